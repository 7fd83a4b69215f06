/*
 * Validates bank-card details with the server and, on success, opens phone verification with the
 * verify token the server returns. onNext runs the check under a loading dialog. Server error
 * codes choose between three outcomes: a notice dialog, an already-certified dialog that refreshes
 * listeners and returns to the main screen, or a toast. openVerifyPhone hands off to
 * AuthenticationAssist with an empty toon number. Requests are tracked in a CompositeSubscription,
 * which onDestroyPresenter cancels and then discards.
 */
package com.syvero.toonauth.authentication.presenter;

import android.app.Activity;
import android.content.Intent;

import base.utils.CSTAuthModuleAppContextUtils;
import base.view.activity.CSTAuthModuleRxBus;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonauth.authentication.bean.CheckBankInfoOutput;
import com.syvero.toonauth.authentication.contract.AuthenticationBankCardContract;
import com.syvero.toonauth.authentication.mutual.AuthenticationAssist;
import com.syvero.toonauth.authentication.provider.CSTAuthProvider;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;
import com.syvero.toonauth.network.Api;
import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AuthenticationBankCardPresenter implements AuthenticationBankCardContract.Presenter {

    private AuthenticationBankCardContract.View mView;

    private AuthenticationAssist authenticationAssist;

    private CompositeSubscription mSubscriptions;


    public AuthenticationBankCardPresenter(AuthenticationBankCardContract.View authenticationBankCardView) {
        this.mView = authenticationBankCardView;
        this.mSubscriptions = new CompositeSubscription();
        this.authenticationAssist = new AuthenticationAssist();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        // After this mSubscriptions is null, so onNext must not be called again on this presenter.
        mSubscriptions = null;
    }

    @Override
    public void onNext(CheckBankInfoInput checkBankInfoInput, String mobile, String isChange) {
        isOccupancy(checkBankInfoInput, mobile, isChange);
    }

    @Override
    public void openVerifyPhone(Activity activity, String bankToken, String type, String bankMobile, int isChangeCard, String certNo) {
        // This presenter always passes an empty toon number.
        authenticationAssist.openVerifyPhone(activity, "", bankToken, type, bankMobile, isChangeCard, certNo);
    }

    private void isOccupancy(final CheckBankInfoInput input, final String bankMobile, final String isChange) {
        // The view must be attached when this runs, because it is used here without a null check.
        mView.showLoadingDialog(true);
        Subscription subscription = Api.getCSTAuthService().checkBankInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<CheckBankInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        // Closes the loading dialog when the stream completes; onSuccess closes it
                        // as well.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onServerError(String errorMsg, int errorCode) {
                        // Fallback text, used for any error code not listed below.
                        String msg = "银行卡认证校验失败";
                        switch (errorCode) {
                            // 3000003: the server rejected the details, so a one-button notice
                            // asks for real information, and its OK does nothing.
                            case 3000003:
                                mView.showOneButtonNoticeDialog("银行卡认证校验失败，请填写您的真实信息！", "知道了", new AuthErrorDialog.OnDialogClickListener() {
                                    @Override
                                    public void doOk() {

                                    }
                                });
                                break;
                            // Codes 3000004 to 3000006 share one path, where the certified-tip
                            // string is formatted with the certificate number from the input.
                            case 3000004:
                            case 3000005:
                            case 3000006:

                                mView.showOneButtonNoticeDialog(String.format(CSTAuthModuleAppContextUtils.getAppContext().getResources().getString(R.string.auth_l3authed_tip), input.getCertNo()), "知道了", new AuthErrorDialog.OnDialogClickListener() {
                                    @Override
                                    public void doOk() {
                                        // On OK, posts a "refresh_auto_success" Intent on the
                                        // RxBus and then opens the main activity from the view's
                                        // context, which has to be an Activity.
                                        CSTAuthModuleRxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
                                        CSTAuthProvider.openMainActivity((Activity) mView.getContext());
                                    }
                                });

                                break;
                            default:
                                // Every other code shows the fixed message above, not the server's
                                // errorMsg.
                                mView.showToast(msg);
                                break;
                        }

                    }


                    @Override
                    protected void onSuccess(CheckBankInfoOutput checkBankInfoOutput) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                        // isChange "0" maps to isChangeCard 0 and any other value, such as "1",
                        // maps to 1; type is always "0". isChange must not be null.
                        if (isChange.equals("0")) {
                            openVerifyPhone((Activity) mView.getContext(), checkBankInfoOutput.getVerifyToken(), "0", bankMobile, 0, input.getCertNo());
                        } else {
                            openVerifyPhone((Activity) mView.getContext(), checkBankInfoOutput.getVerifyToken(), "0", bankMobile, 1, input.getCertNo());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
}
