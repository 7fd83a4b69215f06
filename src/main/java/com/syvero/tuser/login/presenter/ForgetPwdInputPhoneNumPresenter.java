/*
 * Looks up an account's security settings for the forgot-password flow and forwards the user to
 * the screen that picks a verification way. openForgetWay builds the request from the phone number
 * and a country code derived from the area code, runs it on an io thread and handles the answer on
 * the main thread. A result stores the phone number and passes the token, questions and email
 * details on in a Bundle, while errors become prompts. Each request is kept in mSubscription so
 * onDestroyPresenter can cancel it before dropping the view and model.
 */
package com.syvero.tuser.login.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.tnp.ForgetPwdInput;
import com.syvero.tuser.common.tnp.ForgetPwdOutput;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.login.contract.ForgetPwdInputPhoneNumContract;
import com.syvero.tuser.login.model.LoginModel;
import com.syvero.tuser.login.util.LoginUtils;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.setting.mutual.OpenSettingAssist;
import com.syvero.tutils.ui.ToastUtil;

import java.io.Serializable;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForgetPwdInputPhoneNumPresenter implements ForgetPwdInputPhoneNumContract.Presenter {

    protected ForgetPwdInputPhoneNumContract.View mView;
    private ForgetPwdInputPhoneNumContract.Model mModel;
    protected LoginUtils loginUtils;
    protected CompositeSubscription mSubscription;

    /**
     * The given view must implement ForgetPwdInputPhoneNumContract.View, otherwise this cast
     * throws at construction.
     */
    public ForgetPwdInputPhoneNumPresenter(IBaseView mView) {
        this.mView = (ForgetPwdInputPhoneNumContract.View) mView;
        this.mModel = new LoginModel();
        this.loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void openForgetWay(final String phoneNum, String areaCode) {
        ForgetPwdInput input = new ForgetPwdInput();
        input.setMobile(phoneNum);
        input.setCountryCode(new LoginUtils().selectTeleCode(areaCode));
        input.setAppType("forgetPwd");
        // Callbacks are delivered on the main thread, which is why they can touch the view and
        // show toasts directly.
        Subscription subscription = mModel.getUserSecurityInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForgetPwdOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that are not RxError dismiss the loading dialog and show a plain
                        // failure message.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            // Each branch first dismisses the loading dialog; once the view has
                            // been cleared, nothing is shown at all.
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Three error codes get their own handling: 10601022 goes to
                                // LoginUtils.dealAccountClose, and the next two show fixed prompt
                                // text. Any other code falls back to the userMessage that
                                // ErrorCodeUtil holds for it.
                                if (TextUtils.equals(rxError.errorCode, "10601022")) {
                                    new LoginUtils().dealAccountClose(mView.getContext());
                                } else if (TextUtils.equals(rxError.errorCode, "10601005")) {
                                    ToastUtil.showTextViewPrompt("\u8be5\u5e10\u53f7\u5c1a\u672a\u6ce8\u518c");
                                } else if (TextUtils.equals(rxError.errorCode, "10601024")) {
                                    ToastUtil.showTextViewPrompt("\u8be5\u5e10\u53f7\u5c1a\u672a\u8bbe\u7f6e\u5bc6\u7801");
                                } else {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.operator_fail));
                        }
                    }

                    @Override
                    public void onNext(ForgetPwdOutput data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A null result only closes the dialog and leaves the user on this
                            // screen.
                            if (data != null) {
                                // The number is saved to shared preferences before the next screen
                                // opens.
                                UserSharedPreferenceUtils.getInstance().putMobile(phoneNum);
                                Bundle mBundleData = new Bundle();
                                mBundleData.putString("enter_type", "forget_pwd");
                                mBundleData.putString("verify_token", data.getVerifyToken());
                                // getQuestions must return a Serializable value, or this cast
                                // throws inside onNext.
                                mBundleData.putSerializable("question_detail_", (Serializable) data.getQuestions());
                                mBundleData.putInt("question_state", data.getQuestionState());
                                mBundleData.putString("email_detail_", data.getEmail());
                                mBundleData.putInt("email_state", data.getEmailState());
                                // The view's context must be an Activity for this cast to succeed.
                                new OpenSettingAssist().openChangeWays((Activity) mView.getContext(), mBundleData);
                            }
                        }
                    }
                });
        // Registering the subscription lets onDestroyPresenter cancel a request that is still in
        // flight.
        mSubscription.add(subscription);
    }


    @Override
    public void onDestroyPresenter() {
        if (loginUtils != null) {
            loginUtils = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
