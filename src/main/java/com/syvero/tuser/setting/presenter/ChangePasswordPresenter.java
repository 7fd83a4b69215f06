/*
 * Validates and submits a password change. setChangePassword checks that the old password is
 * present and that the new one meets the minimum length and passes LoginUtils.isPassword, then
 * calls updatePassword. updatePassword sends the old password, new password and verify token
 * through SettingModel on an io thread. On success, the returned user and person tokens replace
 * the stored ones, a success toast appears, and the activity finishes with RESULT_OK. Two specific
 * error codes open a one-button dialog instead of a toast. The request's subscription is kept in a
 * CompositeSubscription that onDestroyPresenter releases.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.UserCommonDialogView;
import com.syvero.tuser.common.base.view.UserDialogUtils;
import com.syvero.tuser.common.tnp.ChangeUserPwdInput;
import com.syvero.tuser.common.tnp.ChangeUserPwdOutput;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.login.util.LoginUtils;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.setting.contract.ChangePasswordContract;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tutils.ui.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    private ChangePasswordContract.View mView;
    private ChangePasswordContract.Model mModel;
    /**
     * Supplies the password-format check used by setChangePassword.
     */
    private LoginUtils loginUtils;
    private CompositeSubscription mSubscription;

    public ChangePasswordPresenter(ChangePasswordContract.View mView) {
        this.mView = mView;
        mModel = new SettingModel();
        loginUtils = new LoginUtils();
        mSubscription = new CompositeSubscription();
    }

    /**
     * Sends the request without validating anything itself; setChangePassword runs the checks
     * before calling it.
     */
    @Override
    public void updatePassword(String oldPassword, String newPassword, String verifyToken) {
        mView.showLoadingDialog(false);
        ChangeUserPwdInput input = new ChangeUserPwdInput();
        input.setOldPwd(oldPassword);
        input.setNewPwd(newPassword);
        input.setVerifyToken(verifyToken);
        Subscription subscription = mModel.changeUserPwd(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = ((RxError) e);
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Code 10601026 shows the mapped message in a one-button dialog
                                // that takes no action. Code 10601027 also shows a dialog, but its
                                // OK closes the screen. Any other code shows a toast.
                                if (TextUtils.equals(rxError.errorCode, "10601026")){
                                    new UserDialogUtils().showDialogOneBtn(mView.getContext(),"",ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                } else if (TextUtils.equals(rxError.errorCode, "10601027")){
                                    // On OK, the activity finishes with RESULT_OK, the same result
                                    // as success, but no new tokens are stored.
                                    new UserDialogUtils().showDialogOneBtn(mView.getContext(),"",ErrorCodeUtil.getMessage(rxError.errorCode).userMessage,new UserCommonDialogView.DialogViews_ask(){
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
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }

                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The cast assumes the model emits a ChangeUserPwdOutput. A null
                            // payload only closes the dialog, leaving the screen open and the
                            // stored tokens unchanged.
                            ChangeUserPwdOutput data = (ChangeUserPwdOutput) o;
                            if (data != null) {
                                // Both tokens are written before the activity finishes, so they
                                // are in shared preferences by the time the screen closes.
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

    /**
     * Checks run in order, and the first failure shows its prompt and sends nothing. For example,
     * an old password "abc" with a new password "12" that is shorter than the minimum shows the
     * new-password tip. newPassword must not be null, because its length is read directly.
     */
    @Override
    public void setChangePassword(String oldPassword, String newPassword, String verifyToken) {
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.password_old_empty_tip));
        } else if (newPassword.length() < LoginConfigs.PASSWORD_MIN_LENGTH_NEW) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.password_new_empty_tip));
        } else if (!loginUtils.isPassword(newPassword)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.password_illegal_tip));
        } else {
            updatePassword(oldPassword, newPassword, verifyToken);
        }
    }

    /**
     * Cancels a pending change request so its callbacks stop, then drops the helper and the view
     * reference.
     */
    @Override
    public void onDestroyPresenter() {
        if (loginUtils != null) loginUtils = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) mView = null;

    }
}
