/*
 * Drives password login. loginWithPwd sends the mobile number, the mapped country code and the
 * password to the model, runs the request on the io scheduler and handles the result on the main
 * thread. An isCanClick flag blocks a second request while one is in flight and is reset on both
 * error and success. Error codes lead to registration, to the code-login screen, to LoginUtils
 * account-close handling, or to a toast. On success LoginUtils.dealAfterLoginSuccess takes over,
 * and its callback stores the password and finishes the activity with RESULT_OK.
 */
package com.syvero.tuser.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.base.view.UserCommonDialogView;
import com.syvero.tuser.common.base.view.UserDialogUtils;
import com.syvero.tuser.common.tnp.LoginInput;
import com.syvero.tuser.common.tnp.RegisterOutput;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.login.contract.UserLoginByPwdContract;
import com.syvero.tuser.login.model.LoginModel;
import com.syvero.tuser.login.mutual.OpenLoginAssist;
import com.syvero.tuser.login.util.LoginUtils;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tutils.ui.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserLoginByPwdPresenter implements UserLoginByPwdContract.Presenter {

    /**
     * Protected rather than private, so subclasses can reach it. onDestroyPresenter sets it to
     * null.
     */
    protected UserLoginByPwdContract.View mView;
    private UserLoginByPwdContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * Starts true. It is cleared when a login is sent and set back in onError or in onNext, so
     * repeated taps send only one request.
     */
    private boolean isCanClick = true;
    //逻辑工具类
    private LoginUtils loginUtils;

    /**
     * The view passed in must also implement UserLoginByPwdContract.View, or the cast throws
     * ClassCastException.
     */
    public UserLoginByPwdPresenter(IBaseView view) {
        this.mView = (UserLoginByPwdContract.View) view;
        this.mModel = new LoginModel();
        this.mSubscription = new CompositeSubscription();

        loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
    }

    @Override
    public void loginWithPwd(String telCode, String mobile, String password) {
        // Returns silently, with no dialog, if the view is gone or a login is already pending.
        if (mView == null || !isCanClick) {
            return;
        }
        isCanClick = false;
        mView.showLoadingDialog(true);
        LoginInput login = new LoginInput();
        login.setMobile(mobile);
        // telCode is mapped through selectTeleCode in the same way as in the code-login requests.
        login.setCountryCode(loginUtils.selectTeleCode(telCode));
        login.setPwd(password);
        Subscription subscription = mModel.loginByPwd(login).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A Throwable that is not an RxError skips every branch and only reaches
                        // the dismiss and the flag reset below.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;

                            // Shows the server's mapped message in a dialog. Its confirm button
                            // goes to registration through openRegister with the typed mobile
                            // number.
                            if (TextUtils.equals(rxError.errorCode, "10601005")) {  //该手机未注册
                                UserDialogUtils userDialogUtils = new UserDialogUtils();
                                userDialogUtils.dialogExistTitleTwoBtnHaveCallBack(
                                        mView.getContext(),
                                        "",
                                        ErrorCodeUtil.getMessage(rxError.errorCode).userMessage,
                                        mView.getContext().getResources().getString(R.string.cancel),
                                        mView.getContext().getResources().getString(R.string.to_register_now),
                                        false,
                                        mView.getContext().getResources().getColor(R.color.c9),
                                        mView.getContext().getResources().getColor(R.color.c1),
                                        new UserCommonDialogView.DialogViews_ask() {
                                            @Override
                                            public void doOk() {
                                                //未注册,跳转注册页
                                                openRegister(mobile);
                                            }
                                            @Override
                                            public void doCancel() {
                                            }

                                            @Override
                                            public void doDismiss() {

                                            }
                                        });

                            } else if (TextUtils.equals(rxError.errorCode, "10601024")) {
                                // For code 10601024, the confirm button opens code login with the
                                // mobile number and FINISH_LAST_ACTIVITY, so that dealBackData can
                                // close this screen afterwards.
                                UserDialogUtils userDialogUtils = new UserDialogUtils();
                                userDialogUtils.dialogExistTitleTwoBtnHaveCallBack(
                                        mView.getContext(),
                                        "",
                                        ErrorCodeUtil.getMessage(rxError.errorCode).userMessage,
                                        mView.getContext().getResources().getString(R.string.cancel),
                                        mView.getContext().getResources().getString(R.string.login_by_code),
                                        false,
                                        mView.getContext().getResources().getColor(R.color.c9),
                                        mView.getContext().getResources().getColor(R.color.c1),
                                        new UserCommonDialogView.DialogViews_ask() {
                                            @Override
                                            public void doOk() {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("phone_num", mobile);
                                                bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
                                                OpenLoginAssist openLoginAssist = new OpenLoginAssist();
                                                openLoginAssist.openLoginByCode((Activity) mView.getContext(), bundle);
                                            }

                                            @Override
                                            public void doCancel() {
                                            }

                                            @Override
                                            public void doDismiss() {

                                            }
                                        });

                            } else if (TextUtils.equals(rxError.errorCode, "10601022")) { //账号已注销
                                // Like the code presenter, this uses a new LoginUtils rather than
                                // the loginUtils field.
                                LoginUtils loginUtils = new LoginUtils();
                                loginUtils.dealAccountClose(mView.getContext());
                            } else {
                                //其它错误码正常error提示
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                        // Runs after every error branch, dialogs included. This lets the user
                        // retry once the dialog closes.
                        mView.dismissLoadingDialog();
                        isCanClick = true;
                    }

                    @Override
                    public void onNext(RegisterOutput registerOutput) {
                        if ((registerOutput != null) && (mView != null)) {
                            // The flag is reset before the hand-off, but the loading dialog stays
                            // until dealAfterLoginSuccess calls back.
                            isCanClick = true;
                            //跳转
                            loginUtils.dealAfterLoginSuccess(false, mobile, (Activity) mView.getContext(), registerOutput,
                                    new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void LoginCallBack() {
                                            if (mView == null) {
                                                return;
                                            }
                                            // The password is saved through putUserNewPwd only on
                                            // this callback path, just before the activity
                                            // finishes with RESULT_OK.
                                            mView.dismissLoadingDialog();
                                            //保存上次登录的密码
                                            UserSharedPreferenceUtils.getInstance().putUserNewPwd(password);
                                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                                            ((Activity) mView.getContext()).finish();

                                        }
                                    });

                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Opens registration with the given mobile number and FINISH_LAST_ACTIVITY, so that a
     * successful registration closes this screen through dealBackData.
     */
    @Override
    public void openRegister(String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("phone_num", mobile);
        bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
        OpenLoginAssist openLoginAssist = new OpenLoginAssist();
        openLoginAssist.openRegisterActivity((Activity) mView.getContext(), bundle);

    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Unlike the code presenter, this passes the returned Intent on together with RESULT_OK.
        if (requestCode == LoginConfigs.FINISH_LAST_ACTIVITY && resultCode == Activity.RESULT_OK) {
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, data);
            ((Activity) mView.getContext()).finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Drops the helper and cancels all pending login requests before releasing the view.
        if (loginUtils != null) {
            loginUtils = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if(mView!=null){
            mView = null;
        }
    }
}
