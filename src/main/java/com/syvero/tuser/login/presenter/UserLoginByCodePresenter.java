/*
 * Drives the verification-code login screen. It asks the model to send a code by SMS or by voice
 * call, and once a send succeeds it runs a 60-second countdown that updates the view's get-code
 * button. It then submits the phone number and the entered code to log in. Each request shows a
 * loading dialog, runs on the io scheduler and reports back on the main thread. All three requests
 * share the same error handling: an unregistered phone leads to registration, and other codes
 * become a toast. Every subscription goes into one CompositeSubscription so that
 * onDestroyPresenter can cancel them together.
 */
package com.syvero.tuser.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.base.view.UserCommonDialogView;
import com.syvero.tuser.common.tnp.RegisterCheckSMSInput;
import com.syvero.tuser.common.tnp.RegisterOutput;
import com.syvero.tuser.common.tnp.SendVerifyCodeInput;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.login.contract.UserLoginByCodeContract;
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

public class UserLoginByCodePresenter implements UserLoginByCodeContract.Presenter {

    /**
     * Set to null by onDestroyPresenter; the network callbacks check for null so that results
     * arriving after destroy are dropped.
     */
    private UserLoginByCodeContract.View mView;
    private UserLoginByCodeContract.Model mModel;

    /**
     * One timer shared by getMobileAuthCode and getVoiceCode, so both kinds of send drive the same
     * button countdown.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Collects the subscription of every request made here, so one unsubscribe call cancels them
     * all.
     */
    private CompositeSubscription mSubscription;
    //逻辑工具类
    private LoginUtils loginUtils;

    /**
     * The view passed in must also implement UserLoginByCodeContract.View, or the cast throws
     * ClassCastException. The timer runs 60000 ms in total and ticks every 1000 ms.
     */
    public UserLoginByCodePresenter(IBaseView view) {
        this.mView = (UserLoginByCodeContract.View) view;
        mCountDownTimer = new CodeCountDownTimer(60000, 1000);
        this.mModel = new LoginModel();
        this.mSubscription = new CompositeSubscription();

        // Obtained by class through SpecialStartActivitiesUtil. It maps country codes in every
        // request and handles the steps after a successful login.
        loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
    }

    @Override
    public void getMobileAuthCode(final String phoneNum, String countryCode) {
        // The loading dialog stays up until onNext or onError dismisses it.
        mView.showLoadingDialog(true);

        SendVerifyCodeInput sendVerifyCodeInput = new SendVerifyCodeInput();
        // The raw countryCode is not sent as it is; it goes through selectTeleCode first. The app
        // type "login" marks this as a login send.
        sendVerifyCodeInput.setCountryCode(loginUtils.selectTeleCode(countryCode));
        sendVerifyCodeInput.setMobile(phoneNum);
        sendVerifyCodeInput.setAppType("login");
        // subscribeOn(io) keeps the request off the main thread, and observeOn(mainThread) lets
        // the callbacks touch the view directly.
        Subscription subscription = mModel.sendSMSToMobile(sendVerifyCodeInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView is null once onDestroyPresenter has run, so a late error is
                        // ignored.
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            String errorCode = ((RxError) e).errorCode;
                            // For code 10601005, a two-button dialog shows phone_unregister_tip,
                            // with cancel and to_register_now buttons.
                            if (TextUtils.equals(errorCode, "10601005")) {
                                mView.showTwoButton(
                                        mView.getContext().getResources().getString(R.string.phone_unregister_tip),
                                        mView.getContext().getResources().getString(R.string.cancel),
                                        mView.getContext().getResources().getString(R.string.to_register_now),
                                        0,
                                        mView.getContext().getResources().getColor(R.color.c1),
                                        new UserCommonDialogView.DialogViews_ask() {
                                            @Override
                                            public void doOk() {
                                                // Registration is opened with the typed number and
                                                // FINISH_LAST_ACTIVITY, so that dealBackData can
                                                // close this screen when registration returns
                                                // RESULT_OK.
                                                Bundle bundle = new Bundle();
                                                bundle.putString("phone_num", phoneNum);
                                                bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
                                                OpenLoginAssist openLoginAssist = new OpenLoginAssist();
                                                openLoginAssist.openRegisterActivity((Activity) mView.getContext(), bundle);

                                            }

                                            @Override
                                            public void doCancel() {

                                            }

                                            @Override
                                            public void doDismiss() {

                                            }
                                        });
                            } else {
                                // Any other RxError code is shown as a toast with the message from
                                // ErrorCodeUtil. A Throwable that is not an RxError only closes
                                // the dialog.
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The countdown starts only when the model emits a non-null result and the
                        // view is still attached.
                        if (o != null) {
                            if(mView!=null) {
                                mCountDownTimer.start();
                                mView.dismissLoadingDialog();
                            }
                        }
                    }
                });
        // Without this, onDestroyPresenter could not cancel a send that is still pending.
        mSubscription.add(subscription);
    }

    /**
     * Same flow as getMobileAuthCode except for the model call. It starts the same shared
     * countdown.
     */
    @Override
    public void getVoiceCode(final String phoneNum, String countryCode) {
        mView.showLoadingDialog(true);
        SendVerifyCodeInput sendVerifyCodeInput = new SendVerifyCodeInput();
        sendVerifyCodeInput.setCountryCode(loginUtils.selectTeleCode(countryCode));
        sendVerifyCodeInput.setMobile(phoneNum);
        sendVerifyCodeInput.setAppType("login");

        // sendVoiceMsgToMobile takes the same SendVerifyCodeInput as the SMS send, with app type
        // "login".
        Subscription subscription = mModel.sendVoiceMsgToMobile(sendVerifyCodeInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            String errorCode = ((RxError) e).errorCode;
                            if (TextUtils.equals(errorCode, "10601005")) {
                                mView.showTwoButton(
                                        mView.getContext().getResources().getString(R.string.phone_unregister_tip),
                                        mView.getContext().getResources().getString(R.string.cancel),
                                        mView.getContext().getResources().getString(R.string.to_register_now),
                                        0,
                                        mView.getContext().getResources().getColor(R.color.c1),
                                        new UserCommonDialogView.DialogViews_ask() {
                                            @Override
                                            public void doOk() {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("phone_num", phoneNum);
                                                bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
                                                OpenLoginAssist openLoginAssist = new OpenLoginAssist();
                                                openLoginAssist.openRegisterActivity((Activity) mView.getContext(), bundle);

                                            }

                                            @Override
                                            public void doCancel() {

                                            }

                                            @Override
                                            public void doDismiss() {

                                            }
                                        });
                            } else {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o != null) {
                            if(mView!=null) {
                                mCountDownTimer.start();
                                mView.dismissLoadingDialog();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Sends the mapped country code, the phone number and the typed code to loginBySms. A non-null
     * RegisterOutput is handed to loginUtils.dealAfterLoginSuccess, which calls back when this
     * screen should finish.
     */
    @Override
    public void checkSMS(final String phoneNum, String verifyCode, String countryCode) {
        mView.showLoadingDialog(true);
        RegisterCheckSMSInput registerCheckSMSInput = new RegisterCheckSMSInput();
        registerCheckSMSInput.setCountryCode(loginUtils.selectTeleCode(countryCode));
        registerCheckSMSInput.setMobile(phoneNum);
        registerCheckSMSInput.setCode(verifyCode);
        // Uses the same io/main-thread scheduling and the same CompositeSubscription as the send
        // methods.
        Subscription subscription =  mModel.loginBySms(registerCheckSMSInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            String errorCode = ((RxError) e).errorCode;
                            // Same unregistered-phone dialog as the send methods, leading to
                            // registration with FINISH_LAST_ACTIVITY.
                            if (TextUtils.equals(errorCode, "10601005")) {
                                mView.showTwoButton(
                                        mView.getContext().getResources().getString(R.string.phone_unregister_tip),
                                        mView.getContext().getResources().getString(R.string.cancel),
                                        mView.getContext().getResources().getString(R.string.to_register_now),
                                        0,
                                        mView.getContext().getResources().getColor(R.color.c1),
                                        new UserCommonDialogView.DialogViews_ask() {
                                            @Override
                                            public void doOk() {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("phone_num", phoneNum);
                                                bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
                                                OpenLoginAssist openLoginAssist = new OpenLoginAssist();
                                                openLoginAssist.openRegisterActivity((Activity) mView.getContext(), bundle);

                                            }

                                            @Override
                                            public void doCancel() {

                                            }

                                            @Override
                                            public void doDismiss() {

                                            }
                                        });
                            } else if (TextUtils.equals(errorCode, "10601022")) { //账号已注销
                                // Account-close handling runs on a newly created LoginUtils, not
                                // on the instance held in the loginUtils field.
                                LoginUtils loginUtils = new LoginUtils();
                                loginUtils.dealAccountClose(mView.getContext());
                            } else {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(RegisterOutput registerOutput) {
                        // The loading dialog is dismissed before the hand-off, and only when the
                        // view is still attached.
                        if (registerOutput != null && mView != null) {
                            mView.dismissLoadingDialog();
                            //跳转
                            loginUtils.dealAfterLoginSuccess(false, phoneNum, (Activity) mView.getContext(), registerOutput,
                                    new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void LoginCallBack() {
                                            // The callback can fire after the presenter was
                                            // destroyed, so it checks mView again before using the
                                            // activity.
                                            if (mView == null) {
                                                return;
                                            }
                                            mView.dismissLoadingDialog();
                                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                                            ((Activity) mView.getContext()).finish();
                                        }
                                    });
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Reacts only when a screen opened with FINISH_LAST_ACTIVITY returns RESULT_OK. It then
        // passes RESULT_OK on and closes this screen; any other request or result code is ignored.
        if (requestCode == LoginConfigs.FINISH_LAST_ACTIVITY && resultCode == Activity.RESULT_OK) {
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
            ((Activity) mView.getContext()).finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The timer is cancelled before the view is dropped, because onTick and onFinish call
        // mView without a null check. The request callbacks do check mView themselves.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

    /**
     * Inner class so that its ticks can reach the presenter's mView.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, with the fraction dropped: for example, 42700 ms left shows 42.
            mView.updateGetCodeButton(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // Sends 0 once the 60 seconds have run out.
            mView.updateGetCodeButton(0);
        }
    }
}
