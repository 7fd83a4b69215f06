/*
 * Checks a new password and sends it to the server, either as a change for a verified user or as a
 * forgot-password reset. The public setPassword validates length and format, then picks the path
 * by enterType. Both paths run on an io thread, report on the main thread, dismiss the view's
 * loading dialog, and show server or generic error prompts. A change stores the returned tokens
 * and closes the screen with RESULT_OK, while a reset opens the password login screen. Pending
 * requests live in mSubscription until onDestroyPresenter cancels them.
 */
package com.syvero.tuser.login.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.UserCommonDialogView;
import com.syvero.tuser.common.base.view.UserDialogUtils;
import com.syvero.tuser.common.tnp.ChangeUserPwdInput;
import com.syvero.tuser.common.tnp.ChangeUserPwdOutput;
import com.syvero.tuser.common.tnp.ForgetPwdToResetPwdInput;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.login.contract.SetPasswordContract;
import com.syvero.tuser.login.mutual.OpenLoginAssist;
import com.syvero.tuser.login.util.LoginUtils;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tutils.ui.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SetPasswordPresenter implements SetPasswordContract.Presenter {

    private SetPasswordContract.View mView;
    private SetPasswordContract.Model mModel;
    protected CompositeSubscription mSubscription;

    /**
     * Takes the contract view type directly, so no cast is needed here.
     */
    public SetPasswordPresenter(SetPasswordContract.View mView) {
        this.mView = mView;
        this.mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void setPassword(String strSetPwd, String enterType,String verifyToken) {
        // Length is checked before format, so a too-short password gets only the length prompt and
        // isPassword is never called. strSetPwd must be non-null.
        if (strSetPwd.length() < LoginConfigs.PASSWORD_MIN_LENGTH_NEW) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.set_password_length));
        } else if (!new LoginUtils().isPassword(strSetPwd)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.set_password_illegal));
        } else {
            // Only the exact value "change_password_type" selects a change. Anything else,
            // including null or "forget_pwd", goes to resetPassword.
            if (TextUtils.equals(enterType, "change_password_type")) {
                setPassword(strSetPwd, verifyToken);
            } else {
                resetPassword(strSetPwd, verifyToken);
            }
        }
    }

    /**
     * Private two-argument overload; the public three-argument setPassword calls it once
     * validation passes.
     */
    private void setPassword(String newPassword, String verifyToken) {
        ChangeUserPwdInput input = new ChangeUserPwdInput();
        input.setNewPwd(newPassword);
        input.setVerifyToken(verifyToken);
        Subscription subscription = mModel.changeUserPwd(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChangeUserPwdOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Error 10601027 shows a one-button dialog with its server
                                // message. Confirming closes the screen with RESULT_OK just as
                                // success does, but without storing tokens, while cancel or
                                // dismiss leave the screen open.
                                if (TextUtils.equals(rxError.errorCode, "10601027")) {
                                    new UserDialogUtils().showDialogOneBtn(mView.getContext(), "", ErrorCodeUtil.getMessage(rxError.errorCode).userMessage, new UserCommonDialogView.DialogViews_ask() {

                                        @Override
                                        public void doOk() {
                                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                                            ((Activity) mView.getContext()).finish();
                                        }

                                        @Override
                                        public void doCancel() {

                                        }

                                        @Override
                                        public void doDismiss() {

                                        }
                                    });
                                } else {
                                    // Any other RxError code shows ErrorCodeUtil's message for
                                    // that code as a toast.
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.operator_fail));
                        }
                    }

                    @Override
                    public void onNext(ChangeUserPwdOutput data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A null result only dismisses the dialog, and the screen stays open.
                            if (data != null) {
                                // Both tokens are saved before setResult and finish, so they are
                                // already stored when the caller handles RESULT_OK.
                                UserSharedPreferenceUtils.getInstance().putToken(data.getUserToken());
                                UserSharedPreferenceUtils.getInstance().putPersonToken(data.getPersonToken());
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.set_password_success));
                                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                                ((Activity) mView.getContext()).finish();
                            }
                        }
                    }

                });
        mSubscription.add(subscription);
    }

    private void resetPassword(String newPassword, String verifyToken) {
        ForgetPwdToResetPwdInput input = new ForgetPwdToResetPwdInput();
        input.setPwd(newPassword);
        // appType is the same "forgetPwd" value that ForgetPwdInputPhoneNumPresenter sends when it
        // looks up the account.
        input.setAppType("forgetPwd");
        input.setVerifyToken(verifyToken);
        Subscription subscription = mModel.changeUserPwdToForgetPwd(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChangeUserPwdOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Unlike the change path, no error code is special-cased here.
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.operator_fail));
                        }
                    }

                    @Override
                    public void onNext(ChangeUserPwdOutput data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (data != null) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.set_password_success));
                                // An empty Bundle has no request_code, so openLoginWithPwd starts
                                // the login screen with plain startActivity; this screen is not
                                // finished here.
                                Bundle mBundleData = new Bundle();
                                new OpenLoginAssist().openLoginWithPwd(mView.getContext(), mBundleData);
                            }
                        }
                    }

                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels a pending change or reset so its callbacks cannot reach the view,
        // which is cleared next.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

}
