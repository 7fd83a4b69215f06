/*
 * Handles bank-card phone verification: it asks the server to text a code to the bank-registered
 * mobile, runs a 60-second countdown that relabels the resend button, and submits the entered code
 * to finish bank certification. Both requests run on the IO scheduler, deliver on the main thread,
 * and are kept in a CompositeSubscription, and their callbacks check mView, which
 * onDestroyPresenter clears. A successful submit refreshes audit info and status through
 * CertificationPresenter, opens a success screen, and closes the current Activity with RESULT_OK.
 * An expired token while sending closes it with RESULT_CANCELED and puts the token in the result
 * Intent. The view's context must be an Activity, because it is cast to one.
 */
package com.syvero.toonauth.authentication.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.SendSmsCodeToBankMobileInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoOutput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.PhoneVerifyContract;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthCheckFaceSuccessActivity;
import com.syvero.toonauth.authentication.view.activity.AuthSuccessActivity;
import com.syvero.toonauth.network.Api;
import network.common.AbsApiSubscriber;
import network.common.NetError;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhoneVerifyAuthenticationPresenter implements PhoneVerifyContract.Presenter {

    /**
     * Countdown length in milliseconds (60 000). With the 1000 ms tick the button counts whole
     * seconds.
     */
    public static final int VERIFY_TIMER_MAX = 60 * 1000;
    private PhoneVerifyContract.View mView;

    private CodeCountDownTimer mCountDownTimer;
    private CompositeSubscription mSubscription;
    /**
     * Set to true only when sending fails with code 6000010, then passed back in the result
     * Intent; nothing resets it.
     */
    private boolean isTokenEffect = false;

    public PhoneVerifyAuthenticationPresenter(PhoneVerifyContract.View view) {
        mView = view;
        mCountDownTimer = new CodeCountDownTimer(VERIFY_TIMER_MAX, 1000);
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        // Only clears references; nothing is unsubscribed or cancelled here. Later request and
        // timer callbacks find mView null and skip their UI work.
        if (mSubscription != null) {
            mSubscription = null;
        }

        if (mCountDownTimer != null) {
            mCountDownTimer = null;
        }

        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void sendSmsCode(String bankMoible) {

    }


    /**
     * Asks the server to send a code to the bank mobile tied to bankToken. Whatever the outcome,
     * it starts the resend countdown while the view is still attached.
     */
    @Override
    public void sendSmsToBankCode(final String bankToken) {
        SendSmsCodeToBankMobileInput buildBankCertInput = new SendSmsCodeToBankMobileInput();
        buildBankCertInput.setVerifyToken(bankToken);
        Subscription subscription = Api.getCSTAuthService().sendSmsCodeToBankMobile(buildBankCertInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<SubmitBankCertInfoOutput>() {

                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onSuccess(SubmitBankCertInfoOutput buildBankCertOutput) {
                        // The countdown also starts on network and server errors, so the resend
                        // button is locked for 60 s even when no code was sent.
                        if (mView != null) {
                            mCountDownTimer.start();
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        if (mView != null) {
                            mCountDownTimer.start();
                        }
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {
                        if (mView != null) {
                            mCountDownTimer.start();
                            // Codes map to actions: 6000007 shows the too-frequent message,
                            // 6000010 ends the screen through a dialog, and any other code shows
                            // the generic send failure.
                            switch (errorCode) {
                                case 6000007: //验证码发送频繁

                                    mView.showErrorMsg("验证码发送过于频繁，请明天再试");
                                    break;
                                case 6000010: {
                                    // Set before the dialog so the Intent built on confirmation
                                    // carries true.
                                    isTokenEffect = true;
                                    CPromise cPromise = mView.showOneButtonNoticeDialog(mView.getContext(), "提示", "认证信息失效，请重新认证 ", "确定");
                                    // Runs when the dialog's button is pressed. It returns
                                    // RESULT_CANCELED with isTokenEffect and bank_token as extras,
                                    // then finishes the Activity.
                                    cPromise.call(new Resolve<Integer>() {
                                        @Override
                                        public void call(Integer integer) {
                                            Intent intent = new Intent();
                                            intent.putExtra("isTokenEffect", isTokenEffect);
                                            intent.putExtra("bank_token", bankToken);
                                            ((Activity) mView.getContext()).setResult(Activity.RESULT_CANCELED, intent);
                                            ((Activity) mView.getContext()).finish();
                                        }
                                    });
                                    break;
                                }
                                default:
                                    mView.showErrorMsg("验证码发送失败");
                                    break;
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void validSmsCode(String smsCode, String realMoible) {

    }

    @Override
    public void validSmsCodeAndIdCard(String realName, String idCard, String realMoible) {

    }

    @Override
    public void submitBankInfo(String smsCode,final String verifyToken,final int isChange) {
        // Shows the dialog before building the request; every callback path below dismisses it.
        mView.showLoadingDialog(true);
        SubmitBankCertInfoInput buildBankSmsCodeInput = new SubmitBankCertInfoInput();
        buildBankSmsCodeInput.setVerifyToken(verifyToken);
        buildBankSmsCodeInput.setSmsCode(smsCode);
        Subscription subscription = Api.getCSTAuthService().submitBankCertInfo(buildBankSmsCodeInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<SubmitBankCertInfoOutput>() {

                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onSuccess(SubmitBankCertInfoOutput submitBankCertInfoOutput) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Same selection as the face check but with other values. isChange 1
                            // gives 6; otherwise L3 requests none, L2 requests 5 and other levels
                            // 3, and with nothing saved the request is 3. For example, level L1
                            // with isChange 0 calls getUserAuditInfo(3).
                            TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                            if (auditInfo != null) {
                                if (isChange == 1) {
                                    CertificationPresenter.getUserAuditInfo(6);
                                } else {
                                    if (!"L3".equals(auditInfo.getCertLevel())) {
                                        if ("L2".equals(auditInfo.getCertLevel())) {
                                            CertificationPresenter.getUserAuditInfo(5);
                                        } else {
                                            CertificationPresenter.getUserAuditInfo(3);
                                        }
                                    }
                                }
                            } else {
                                CertificationPresenter.getUserAuditInfo(3);
                            }
                            CertificationPresenter.getUserAuditStatus();
                            // A user still unauthenticated, or a re-certification (isChange 1),
                            // goes to AuthSuccessActivity with the response's card, password,
                            // name, toon number and card fields. Anyone else goes to
                            // AuthCheckFaceSuccessActivity. Either way the current Activity then
                            // returns RESULT_OK and finishes.
                            if (AuthCheckUtil.checkIsUnAuthed() || isChange == 1) {
                                AuthSuccessActivity.startActivity((Activity) mView.getContext(), submitBankCertInfoOutput.getCardFlag(),submitBankCertInfoOutput.getPasswordFlag(),submitBankCertInfoOutput.getCertName(),submitBankCertInfoOutput.getToonNo() , isChange,submitBankCertInfoOutput.getToonCard());
                            } else {
                                AuthCheckFaceSuccessActivity.startActivityForToonNumber((Activity) mView.getContext(),submitBankCertInfoOutput.getToonNo(),"1","1");
                            }
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showErrorMsg("网络异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            String defErrMsg = "短信验证码校验失败";
                            // Codes map to messages: 6000009 is the too-frequent message, 2000002
                            // is the wrong-code message, and 6000010 or 2000008 is the
                            // expired-code message. 3000006 calls promptIdCardHighAuthed, and
                            // anything else gets "短信验证码校验失败".
                            if (errorCode == 6000009) {
                                mView.showErrorMsg("验证码校验过于频繁，请稍后再试");
                            } else if (errorCode == 2000002) {
                                mView.showErrorMsg("验证码有误，请重新输入");
                            } else if(errorCode==6000010||errorCode==2000008){
                                mView.showErrorMsg("您的验证码已过期，请重新获取");
                            } else if(errorCode==3000006){
                                mView.promptIdCardHighAuthed();
                            } else {
                                mView.showErrorMsg(defErrMsg);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    /**
     * Drives the resend button: it disables the button with a remaining-seconds label each tick
     * and re-enables it when time runs out.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time. For example, 42 999 ms left shows
            // "重新获取(42)", the button is disabled, and the color is R.color.c10.
            if (mView != null)
                mView.updateGetCodeButton("重新获取(" + (millisUntilFinished / 1000) + ")", false, R.color.c10);
        }

        @Override
        public void onFinish() {
            // Restores the original label, enables the button and switches to R.color.c12.
            if (mView != null)
                mView.updateGetCodeButton("获取验证码", true, R.color.c12);
        }
    }
}
