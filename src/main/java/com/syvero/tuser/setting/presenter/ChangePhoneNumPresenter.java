/*
 * Drives the change-phone-number screen: it sends an SMS code to a new number, runs a resend
 * countdown on the view's button, and then submits the code together with the verify token that
 * the SMS call returned. getCode must succeed before updatePhone is called, because onNext of the
 * SMS request stores verifyToken, and updatePhone copies it into the change request. Both requests
 * run on the io scheduler, deliver results on the main thread, and are collected in one
 * CompositeSubscription. On success the new number is saved to preferences, a data refresh is
 * routed, and the hosting Activity finishes with RESULT_OK.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.router.RefreshRouter;
import com.syvero.tuser.common.tnp.ChangeMobileInput;
import com.syvero.tuser.common.tnp.VerifyTokenOutPut;
import com.syvero.tuser.common.tnp.sendSMSToMobileInput;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.login.util.LoginUtils;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.setting.contract.ChangePhoneNumContract;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tutils.ui.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChangePhoneNumPresenter implements ChangePhoneNumContract.Presenter {
    private ChangePhoneNumContract.Model mModel;
    protected ChangePhoneNumContract.View mView;
    /**
     * Holds every request subscription so onDestroyPresenter can cancel them all at once.
     */
    protected CompositeSubscription mSubscription;
    private CountDownTimer mCountDownTimer;
    /**
     * Filled only by a successful getCode response; it stays null until then.
     */
    private String verifyToken;
    public ChangePhoneNumPresenter(ChangePhoneNumContract.View view) {
        this.mView = view;
        // Runs 60,000 ms in total with a tick every 1,000 ms, so the button label counts down in
        // whole seconds from about 60.
        this.mCountDownTimer = new ChangePhoneNumPresenter.CodeCountDownTimer(
                60*1000, 1000);
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }
    /**
     * The class is inner rather than static so it can reach mView; it drives the "get code"
     * button's text, enabled flag and colour.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        CodeCountDownTimer(long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long time) {
            // A remaining time of zero restores the enabled "again" label, the same as onFinish.
            // Any other value disables the button and shows whole seconds through integer
            // division: 42,700 ms gives "42s".
            if(time == 0){
                mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code), true,
                        R.color.color_222222);
            }else{
                mView.updateGetCodeButton(time / 1000 + "s", false,
                        R.color.c9);
            }
        }

        @Override
        public void onFinish() {
            // When the countdown ends the button is enabled again so the user can request a new
            // code.
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code), true,
                    R.color.color_222222);
        }
    }

    @Override
    public void updatePhone(String code, final String phone, final String teleCode) {
        // Every onError and onNext path below dismisses this dialog, but only while the view is
        // still attached.
        mView.showLoadingDialog(true);
        ChangeMobileInput input = new ChangeMobileInput();
        input.setMobile(phone);
        // The raw tele code is converted by LoginUtils.selectTeleCode before it is sent.
        input.setCountryCode(new LoginUtils().selectTeleCode(teleCode));
        // If getCode has not succeeded yet, this sends a null token.
        input.setVerifyToken(verifyToken);
        input.setCode(code);
        Subscription subscription = mModel.changeMobile(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // This one error code gets the local "number already registered"
                                // message; every other RxError code is looked up through
                                // ErrorCodeUtil.
                                if (TextUtils.equals(rxError.errorCode, "10601004")){
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.change_phone_num_registered));
                                } else {
                                    ToastUtil
                                            .showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        if(mView != null ) {
                            mView.dismissLoadingDialog();
                            // The number is stored only after the server accepts it, so later
                            // same-number checks in getCode and setUpdatePhone compare against the
                            // new number.
                            UserSharedPreferenceUtils.getInstance().putMobile(phone);
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.change_phone_num_success));
                            RefreshRouter refreshRouter = new RefreshRouter();
                            refreshRouter.refreshData();
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getCode(final String phone, final String teleCode, String retry) {
        if (TextUtils.equals(phone, UserSharedPreferenceUtils.getInstance().getMobile())){
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.change_phone_same));
        } else {
            sendSMSToMobileInput input = new sendSMSToMobileInput();
            input.setMobile(phone);
            input.setCountryCode(new LoginUtils().selectTeleCode(teleCode));
            input.setAppType("changeMobile");
            input.setVerifyToken(retry);
            Subscription subscription = mModel.sendSMSToMobile(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<VerifyTokenOutPut>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Stops any countdown still running from an earlier successful send.
                            mCountDownTimer.cancel();
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mCountDownTimer.cancel();
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    if (TextUtils.equals(rxError.errorCode, "10601004")){
                                        ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.change_phone_num_registered));
                                    } else {
                                        ToastUtil
                                                .showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(VerifyTokenOutPut data) {
                            // A null response changes nothing: the timer does not start and the
                            // previous token is kept.
                            if (mView != null && data != null) {
                                // The countdown starts only after the server confirms that the SMS
                                // was sent.
                                mCountDownTimer.start();
                                mView.dismissLoadingDialog();
                                // This token is the one that updatePhone attaches to the change
                                // request.
                                verifyToken = data.getVerifyToken();
                            }

                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void setUpdatePhone(String code, String phone, String teleCode, String successSecret) {
        if (TextUtils.equals(phone, UserSharedPreferenceUtils.getInstance().getMobile())){
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.change_phone_same));
        } else {
            updatePhone(code,phone,teleCode);
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mModel != null){
            mModel = null;
        }
        if (mView != null){
            mView = null;
        }
    }
}
