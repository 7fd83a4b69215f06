/*
 * Drives a screen that sends verification codes by SMS or email, checks the code the user enters,
 * and on success opens the change-phone, change-password or set-password screen with the returned
 * verify token in a Bundle. Each request shows a loading dialog, subscribes to the model's
 * Observable on an io thread, delivers results on the main thread, and adds the subscription to
 * one CompositeSubscription so onDestroyPresenter can unsubscribe them all at once. A single
 * 60-second countdown is shared by every request: a successful send starts it, and any error
 * cancels it and re-enables the code button. The button text verifyTip starts as the send-message
 * string and switches to the resend string after the first successful send. Every callback checks
 * mView for null because onDestroyPresenter clears it.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.common.tnp.ForgetPwdCheckCodeInput;
import com.syvero.tuser.common.tnp.ForgetPwdCheckCodeOutput;
import com.syvero.tuser.common.tnp.ForgetPwdSendCodeInput;
import com.syvero.tuser.common.tnp.RegisterCheckSMSInput;
import com.syvero.tuser.common.tnp.RegisterCheckSMSOutput;
import com.syvero.tuser.common.tnp.SendCodeInput;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.login.mutual.OpenLoginAssist;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.setting.contract.VerifyCodeContract;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tuser.setting.mutual.OpenSettingAssist;
import com.syvero.tutils.ui.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter behind the verification-code screen; it owns the model, the countdown and all pending
 * subscriptions, and talks back to the screen only through mView.
 */
public class VerifyCodePresenter implements VerifyCodeContract.Presenter {
    /**
     * Screen this presenter updates; set to null in onDestroyPresenter, which is why the callbacks
     * test it before use.
     */
    protected VerifyCodeContract.View mView;
    private VerifyCodeContract.Model mModel;
    /**
     * Collects every request's subscription so one unsubscribe call on destroy stops them all.
     */
    protected CompositeSubscription mSubscription;
    /**
     * One timer shared by the send and check flows, so a failed check also stops a countdown
     * started by an earlier send.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Text shown on the enabled code button; it holds the send-message string until a send
     * succeeds, then the again-verify string for every later reset.
     */
    private String verifyTip;

    /**
     * The view must also implement VerifyCodeContract.View, or the cast throws ClassCastException;
     * setPresenter is called last so the view receives a fully built presenter.
     */
    public VerifyCodePresenter(IBaseView view) {
        mView = (VerifyCodeContract.View) view;
        verifyTip = mView.getContext().getResources().getString(R.string.user_send_message);
        mModel = new SettingModel();
        // 60 * 1000 gives 60,000 ms in total with one tick every 1,000 ms, so the button counts
        // down from about 60s.
        mCountDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    /**
     * Requests an SMS code for the given app type; the email, change-password send and check
     * methods below follow the same show-dialog, subscribe, add-to-composite pattern.
     */
    @Override
    public void getMobileAuthCode(String type) {
        // The dialog is dismissed in both onError and onNext, so each outcome that reaches the
        // view hides it again.
        mView.showLoadingDialog(true);
        SendCodeInput input = new SendCodeInput();
        input.setAppType(type);
        Subscription subscription = mModel.sendSMS(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the countdown stops and the button becomes clickable again
                        // with the current tip in the normal colour; only RxError carries an error
                        // code, so other throwables get no toast.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.cancel();
                            mView.updateGetCodeButton(verifyTip, true, R.color.color_222222);
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // The server error code is mapped through ErrorCodeUtil to the
                                // message shown to the user.
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        if (mView != null) {
                            // Switching the tip here means the timer's finish and any later error
                            // both re-enable the button with the resend text rather than the
                            // first-send text.
                            verifyTip = mView.getContext().getString(R.string.again_verify_code);
                            mView.dismissLoadingDialog();
                            // The countdown starts only after the server accepted the send,
                            // keeping the button disabled for the next 60 seconds.
                            mCountDownTimer.start();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Email counterpart of getMobileAuthCode; it differs only in calling sendEMS on the model.
     */
    @Override
    public void getEmailCode(String type) {
        mView.showLoadingDialog(true);
        SendCodeInput input = new SendCodeInput();
        input.setAppType(type);
        Subscription subscription = mModel.sendEMS(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.cancel();
                            mView.updateGetCodeButton(verifyTip, true, R.color.color_222222);
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        if (mView != null) {
                            verifyTip = mView.getContext().getString(R.string.again_verify_code);
                            mView.dismissLoadingDialog();
                            mCountDownTimer.start();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Checks an SMS code; the type string both goes to the server as app type and decides which
     * screen opens on success.
     */
    @Override
    public void checkSMSCode(String verifyCode,String type) {
        mView.showLoadingDialog(true);
        RegisterCheckSMSInput input = new RegisterCheckSMSInput();
        input.setCode(verifyCode);
        input.setAppType(type);
        Subscription subscription = mModel.checkSMSByChangePhone(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterCheckSMSOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A failed check cancels the countdown and re-enables the button with
                            // the current tip text, so the user can request a new code.
                            mCountDownTimer.cancel();
                            mView.updateGetCodeButton(verifyTip, true, R.color.color_222222);
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(RegisterCheckSMSOutput data) {
                        // A null result leaves the callback without navigating.
                        if (data != null && mView != null) {
                            mView.dismissLoadingDialog();
                            // For "changePwd" the token leads into a password flow; any other type
                            // is treated as a phone change.
                            if (TextUtils.equals(type, "changePwd")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
                                bundle.putString("verify_token", data.getVerifyToken());
                                // A user with no stored password is sent to the set-password
                                // screen marked with the change_password_type entry type, while a
                                // user who has one goes to the change-password screen.
                                if (!UserSharedPreferenceUtils.getInstance().isSetPassword()) {
                                    bundle.putString("enter_type", "change_password_type");
                                    new OpenLoginAssist().openSetPasswordActivity((Activity) mView.getContext(),bundle);
                                } else {
                                    new OpenSettingAssist().openChangePwd((Activity) mView.getContext(),bundle);
                                }
                            } else {
                                // Any type other than "changePwd" falls through to the
                                // change-phone screen.
                                openChangePhone(data);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Checks an email code for a phone change; the app type is fixed to "changeMobile" and the
     * stored mobile number is sent along with the code.
     */
    @Override
    public void checkEMSCode(String verifyCode) {
        mView.showLoadingDialog(true);
        RegisterCheckSMSInput input = new RegisterCheckSMSInput();
        input.setCode(verifyCode);
        input.setAppType("changeMobile");
        input.setMobile(UserSharedPreferenceUtils.getInstance().getMobile());
        Subscription subscription = mModel.checkEMSByChangePhone(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterCheckSMSOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.cancel();
                            mView.updateGetCodeButton(verifyTip, true, R.color.color_222222);
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(RegisterCheckSMSOutput data) {
                        if (data != null && mView != null) {
                            mView.dismissLoadingDialog();
                            // On success the verify token is passed on to the change-phone screen
                            // exactly as in the SMS flow.
                            openChangePhone(data);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Builds the Bundle for the change-phone screen; callers must ensure mView is non-null and its
     * context is an Activity, since the context is cast directly.
     */
    public void openChangePhone(RegisterCheckSMSOutput data) {
        Bundle bundle = new Bundle();
        bundle.putString("verify_token", data.getVerifyToken());
        // FINISH_LAST_ACTIVITY is passed as the request code so the opened screen can tell it was
        // started from this flow.
        bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
        new OpenSettingAssist().openChangePhone((Activity) mView.getContext(),bundle);
    }

    /**
     * Sends an SMS code in the forgot-password flow; the app type is fixed to "forgetPwd" and the
     * argument named type is sent as the verify token.
     */
    @Override
    public void getMobileAuthCodeToChangePwd(String type) {
        mView.showLoadingDialog(true);
        ForgetPwdSendCodeInput input = new ForgetPwdSendCodeInput();
        input.setAppType("forgetPwd");
        input.setVerifyToken(type);
        Subscription subscription = mModel.sendSMSByVerifyToken(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.cancel();
                            mView.updateGetCodeButton(verifyTip, true, R.color.color_222222);
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        if (mView != null) {
                            verifyTip = mView.getContext().getString(R.string.again_verify_code);
                            mView.dismissLoadingDialog();
                            mCountDownTimer.start();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Email counterpart of getMobileAuthCodeToChangePwd, using sendEMSByVerifyToken with the same
     * "forgetPwd" app type and token.
     */
    @Override
    public void getEmailCodeToChangePwd(String type) {
        mView.showLoadingDialog(true);
        ForgetPwdSendCodeInput input = new ForgetPwdSendCodeInput();
        input.setAppType("forgetPwd");
        input.setVerifyToken(type);
        Subscription subscription = mModel.sendEMSByVerifyToken(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.cancel();
                            mView.updateGetCodeButton(verifyTip, true, R.color.color_222222);
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        if (mView != null) {
                            verifyTip = mView.getContext().getString(R.string.again_verify_code);
                            mView.dismissLoadingDialog();
                            mCountDownTimer.start();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Checks an email code in the forgot-password flow, sending the code together with the verify
     * token from the earlier step.
     */
    @Override
    public void checkEMSCodeToChangePwd(String verifyCode, String verifyToken) {
        mView.showLoadingDialog(true);
        ForgetPwdCheckCodeInput input = new ForgetPwdCheckCodeInput();
        input.setAppType("forgetPwd");
        input.setVerifyToken(verifyToken);
        input.setCode(verifyCode);
        Subscription subscription = mModel.checkEMSByVerifyToken(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForgetPwdCheckCodeOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.cancel();
                            mView.updateGetCodeButton(verifyTip, true, R.color.color_222222);
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(ForgetPwdCheckCodeOutput data) {
                        if (mView != null) {
                            // Navigation happens only when the response carries a non-empty new
                            // token; with a null or empty token the screen stays put but the
                            // dialog is still dismissed below.
                            if (data != null && !TextUtils.isEmpty(data.getVerifyToken())) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
                                bundle.putString("verify_token", data.getVerifyToken());
                                bundle.putString("enter_type", "forget_pwd");
                                // The set-password screen receives the new token and the
                                // forget_pwd entry type, which distinguishes it from the
                                // change_password_type entry used in checkSMSCode.
                                new OpenLoginAssist().openSetPasswordActivity((Activity) mView.getContext(),bundle);
                            }
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * SMS counterpart of checkEMSCodeToChangePwd, identical apart from calling
     * checkSMSByVerifyToken.
     */
    @Override
    public void checkSMSCodeToChangePwd(String verifyCode, String verifyToken) {
        mView.showLoadingDialog(true);
        ForgetPwdCheckCodeInput input = new ForgetPwdCheckCodeInput();
        input.setAppType("forgetPwd");
        input.setVerifyToken(verifyToken);
        input.setCode(verifyCode);
        Subscription subscription = mModel.checkSMSByVerifyToken(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForgetPwdCheckCodeOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.cancel();
                            mView.updateGetCodeButton(verifyTip, true, R.color.color_222222);
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(ForgetPwdCheckCodeOutput data) {
                        if (mView != null) {
                            if (data != null && !TextUtils.isEmpty(data.getVerifyToken())) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
                                bundle.putString("verify_token", data.getVerifyToken());
                                bundle.putString("enter_type", "forget_pwd");
                                new OpenLoginAssist().openSetPasswordActivity((Activity) mView.getContext(),bundle);
                            }
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Lets the view stop the countdown on its own; the null check covers calls made after
     * onDestroyPresenter has released the timer.
     */
    @Override
    public void cancelCountDownTimer() {
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
    }

    /**
     * Unsubscribing first stops pending requests from delivering callbacks, then the timer is
     * cancelled so no further ticks run, and finally the view reference is dropped.
     */
    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            // Setting these fields to null means the request methods must not be called after
            // destroy, since they use mSubscription and mView without checks.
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
     * Non-static inner class so each tick can read the presenter's current mView and verifyTip.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Shows the remaining whole seconds on a disabled button, for example 42,500 ms left gives
         * 42,500 / 1000 = 42 and the text "42s"; integer division truncates, so 59,999 ms shows
         * "59s".
         */
        @Override
        public void onTick(long time) {
            // A zero remaining time is treated like the finish and restores the clickable button
            // with the tip text.
            if (time == 0) {
                mView.updateGetCodeButton(verifyTip, true, R.color.color_222222);
            } else {
                mView.updateGetCodeButton(time / 1000 + "s", false, R.color.c9);
            }
        }

        /**
         * When the 60 seconds run out the button is re-enabled with verifyTip, which after a
         * successful send holds the again-verify text.
         */
        @Override
        public void onFinish() {
            mView.updateGetCodeButton(verifyTip, true, R.color.color_222222);
        }
    }
}
