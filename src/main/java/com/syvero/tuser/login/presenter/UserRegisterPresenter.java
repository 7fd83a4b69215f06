/*
 * Drives the phone-number registration screen: each request method shows a loading dialog, runs a
 * model call on the io scheduler and delivers the outcome on the main thread to the view held in
 * mView. Every subscription goes into one CompositeSubscription so that onDestroyPresenter can
 * cancel them all, together with the 60-second resend timer that a successful code send starts.
 * checkSMS submits the number with the received code, and on success hands the result to
 * LoginUtils, which stores the session before the screen closes. For an already-registered number,
 * the error paths offer a jump to password login, whose result comes back through dealBackData.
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
import com.syvero.tuser.common.tnp.UserProtocolInput;
import com.syvero.tuser.common.tnp.UserProtocolOutput;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.login.contract.UserRegisterContract;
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

public class UserRegisterPresenter implements UserRegisterContract.Presenter{

    /**
     * Resend countdown shared by the SMS and voice paths; it ticks once per second for 60 seconds
     * and is cancelled and set to null on destroy.
     */
    private CountDownTimer mCountDownTimer;
    private UserRegisterContract.Model mModel;
    /**
     * Holds every request subscription; it becomes null after onDestroyPresenter, so the request
     * methods must not be called after that.
     */
    private CompositeSubscription mSubscription;
    /**
     * Set to null on destroy, which is why callbacks that can arrive later check it before use.
     */
    private UserRegisterContract.View mView;
    /**
     * Supplies country-code conversion and post-registration handling; the object returned by
     * getCurrentVersionObj is cast, so it must be a LoginUtils.
     */
    private LoginUtils loginUtils;

    /**
     * The view passed in must implement UserRegisterContract.View, or the cast throws
     * ClassCastException.
     */
    public UserRegisterPresenter(IBaseView baseView){
        mView = (UserRegisterContract.View)baseView;
        // 60000 ms in total with 1000 ms steps gives about 60 ticks, each reporting the whole
        // seconds left.
        mCountDownTimer = new CodeCountDownTimer(60000L, 1000L);
        mModel = new LoginModel();
        mSubscription = new CompositeSubscription();
        loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
    }

    public void getUserAgreement(){
        mView.showLoadingDialog(true);
        UserProtocolInput input = new UserProtocolInput();
        input.setAgreementType("user");
        input.setVersion("1.0");
        Subscription subscription = mModel.getUserAgreement(input).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<UserProtocolOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed agreement fetch only closes the loading dialog; no message is
                        // shown.
                        if(null != mView){
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(UserProtocolOutput data) {
                        if(null != data && null != mView){
                            mView.dismissLoadingDialog();
                            // The returned head becomes the dialog title and content its body,
                            // shown after the loading dialog is closed.
                            mView.showProtocolDialog(data.getHead(), data.getContent());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * phoneNum is final because the OK handler of the already-registered dialog passes it on to
     * the login screen.
     */
    @Override
    public void getMobileAuthCode(final String phoneNum, String countryCode){
        mView.showLoadingDialog(true);
        SendVerifyCodeInput input = new SendVerifyCodeInput();
        // The country code is sent in 00 form, e.g. "+86" becomes "0086"; a code without a plus
        // becomes an empty string.
        input.setCountryCode(loginUtils.selectTeleCode(countryCode));
        input.setMobile(phoneNum);
        // getVoiceCode and checkSMS send the same app type "regist".
        input.setAppType("regist");
        Subscription subscription = mModel.sendSMSToMobile(input).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After destroy, mView is null and there is nothing left to update, so the
                        // handler stops here.
                        if(null != mView){
                            mView.dismissLoadingDialog();
                        }else{
                            return;
                        }
                        // Errors that are not RxError only close the loading dialog.
                        if(e instanceof  RxError){
                            String errorCode = ((RxError)e).errorCode;
                            // This one error code gets a two-button dialog built from
                            // phone_registered_tip, whose OK button opens password login prefilled
                            // with the number; every other code shows the user message that
                            // ErrorCodeUtil maps it to through ToastUtil.
                            if(TextUtils.equals(errorCode, "10601004")){
                                mView.showTwoButton(mView.getContext().getResources().getString(R.string.phone_registered_tip),
                                        mView.getContext().getResources().getString(R.string.cancel),
                                        mView.getContext().getResources().getString(R.string.to_login_now),
                                        0,
                                        mView.getContext().getResources().getColor(R.color.c1),
                                        new UserCommonDialogView.DialogViews_ask() {
                                            @Override
                                            public void doOk() {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("phone_num", phoneNum);
                                                // FINISH_LAST_ACTIVITY is the request code
                                                // dealBackData checks; if login returns RESULT_OK
                                                // this screen also finishes, so the two values must
                                                // stay equal.
                                                bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
                                                new OpenLoginAssist().openLoginWithPwd(mView.getContext(), bundle);
                                            }

                                            @Override
                                            public void doCancel() {

                                            }

                                            @Override
                                            public void doDismiss() {

                                            }
                                        });
                            }else{
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }

                    }

                    @Override
                    public void onNext(Object data) {
                        if(null != data && null != mView){
                            // The countdown starts only after the server accepts the send, so a
                            // failed request leaves the timer idle.
                            mCountDownTimer.start();
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Same flow as getMobileAuthCode, but it asks the model for a voice message instead of an SMS;
     * both paths share one timer, so either success starts the same 60-second countdown.
     */
    @Override
    public void getVoiceCode(final String phoneNum, String countryCode){
        mView.showLoadingDialog(true);
        SendVerifyCodeInput input = new SendVerifyCodeInput();
        input.setCountryCode(loginUtils.selectTeleCode(countryCode));
        input.setMobile(phoneNum);
        input.setAppType("regist");
        Subscription subscription = mModel.sendVoiceMsgToMobile(input).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(null != mView){
                            mView.dismissLoadingDialog();
                        }else{
                            return;
                        }
                        if(e instanceof  RxError){
                            String errorCode = ((RxError)e).errorCode;
                            if(TextUtils.equals(errorCode, "10601004")){
                                // Same already-registered handling as in getMobileAuthCode,
                                // including the request code rule noted there.
                                mView.showTwoButton(mView.getContext().getResources().getString(R.string.phone_registered_tip),
                                        mView.getContext().getResources().getString(R.string.cancel),
                                        mView.getContext().getResources().getString(R.string.to_login_now),
                                        0,
                                        mView.getContext().getResources().getColor(R.color.c1),
                                        new UserCommonDialogView.DialogViews_ask() {
                                            @Override
                                            public void doOk() {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("phone_num", phoneNum);
                                                bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
                                                new OpenLoginAssist().openLoginWithPwd(mView.getContext(), bundle);
                                            }

                                            @Override
                                            public void doCancel() {

                                            }

                                            @Override
                                            public void doDismiss() {

                                            }
                                        });
                            }else{
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }

                    }

                    @Override
                    public void onNext(Object data) {
                        if(null != data && null != mView){
                            mCountDownTimer.start();
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Submits the number and code to registerWithoutPwd; the RegisterOutput it returns carries the
     * user id and tokens that LoginUtils stores.
     */
    @Override
    public void checkSMS(final String phoneNum, final String verifyCode, String countryCode){
        mView.showLoadingDialog(true);
        RegisterCheckSMSInput input = new RegisterCheckSMSInput();
        input.setCountryCode(loginUtils.selectTeleCode(countryCode));
        input.setMobile(phoneNum);
        input.setAppType("regist");
        input.setCode(verifyCode);
        Subscription subscription = mModel.registerWithoutPwd(input).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<RegisterOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(null != mView){
                            mView.dismissLoadingDialog();
                        }else{
                            return;
                        }
                        if(e instanceof RxError){
                            String errorCode = ((RxError)e).errorCode;
                            // Same already-registered handling as the code-sending paths.
                            if(TextUtils.equals(errorCode, "10601004")){
                                mView.showTwoButton(mView.getContext().getResources().getString(R.string.phone_registered_tip),
                                        mView.getContext().getResources().getString(R.string.cancel),
                                        mView.getContext().getResources().getString(R.string.to_login_now),
                                        0,
                                        mView.getContext().getResources().getColor(R.color.c1),
                                        new UserCommonDialogView.DialogViews_ask() {
                                            @Override
                                            public void doOk() {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("phone_num", phoneNum);
                                                bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
                                                new OpenLoginAssist().openLoginWithPwd(mView.getContext(), bundle);
                                            }

                                            @Override
                                            public void doCancel() {

                                            }

                                            @Override
                                            public void doDismiss() {

                                            }
                                        });
                            }else{
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(RegisterOutput data) {
                        if(null != data && null != mView){
                            mView.dismissLoadingDialog();
                            // The view's context is cast to Activity, so the view must be hosted
                            // by one. dealAfterLoginSuccess saves the session before it invokes
                            // this callback, so the result is set only after the token is stored.
                            loginUtils.dealAfterLoginSuccess(true, phoneNum, (Activity) mView.getContext(), data, new LoginUtils.LoginCallBack() {
                                @Override
                                public void LoginCallBack() {
                                    if(null != mView){
                                        mView.dismissLoadingDialog();
                                        Intent intent = new Intent();
                                        // The extra isRegister=true distinguishes this result from
                                        // the one dealBackData sends, which carries no data.
                                        intent.putExtra("isRegister", true);
                                        ((Activity)mView.getContext()).setResult(Activity.RESULT_OK, intent);
                                        ((Activity)mView.getContext()).finish();
                                    }
                                }
                            });
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data){
        // Only a successful return from the login screen opened with request code
        // FINISH_LAST_ACTIVITY closes registration.
        if(requestCode == LoginConfigs.FINISH_LAST_ACTIVITY && resultCode == Activity.RESULT_OK){
            ((Activity)mView.getContext()).setResult(Activity.RESULT_OK);
            ((Activity)mView.getContext()).finish();
        }
    }

    /**
     * Must run when the view goes away. Unsubscribing stops pending callbacks, and cancelling the
     * timer stops onTick, which calls mView without a null check and would otherwise fail once
     * mView is cleared.
     */
    @Override
    public void onDestroyPresenter() {
        if(null != mSubscription){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if(null != mCountDownTimer){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if(null != mView){
            mView = null;
        }
    }

    /**
     * An inner class so that it can reach mView. onTick reports whole seconds, e.g. 45300 ms left
     * gives 45, and onFinish reports 0 as the end state.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long time) {
            mView.updateGetCodeButton(time / 1000);
        }

        @Override
        public void onFinish() {
            mView.updateGetCodeButton(0);
        }
    }
}
