/*
 * Validates an email address, asks the model to send an invoice to it, and on success remembers
 * the address in shared preferences and notifies the view. getCachedMailAddress returns the
 * address from the last successful send so the screen can prefill it. The loading dialog opens
 * before the request and closes in the callbacks. The request subscription joins the shared set so
 * that onDestroyPresenter cancels it.
 */
package com.syvero.transportation.presenter;

import android.text.TextUtils;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuSendInvoiceToMailInput;
import com.syvero.transportation.contract.InvoiceSendMailContract;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ToastUtil;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceSendMailPresenter extends BaseMuWalletPresenter implements InvoiceSendMailContract.Presenter {

    private InvoiceSendMailContract.View mView;

    public InvoiceSendMailPresenter(InvoiceSendMailContract.View view) {
        mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        super.onDestroyPresenter();
    }

    @Override
    public boolean checkInput(String input) {
        // The empty check runs first, so blank input gets the "not empty" prompt, not the format
        // error.
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showTextViewPrompt(R.string.muwallet_common_not_empty);
            return false;
        } else if (!MuWalletUtils.isEmail(input)) {
            ToastUtil.showTextViewPrompt(R.string.muwallet_invoice_send_mail_input_error);
            return false;
        }
        return true;
    }

    @Override
    public void sendMail(final MuSendInvoiceToMailInput input) {
        // Requires a live view; it must not be called after onDestroyPresenter.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.sendInvoiceToMail(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<String>() {

                    @Override
                    protected void onServerError(String msg, int errorCode) {
                        processNext(mView);
                        ToastUtil.showTextViewPrompt(msg);
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        // A network failure goes through processError, which for code 200011 also
                        // clears the stored token.
                        processError(mView, error.getException());
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // After the dialog closes, the address taken from the request input is
                        // cached, and then the view's success callback runs.
                        processNext(mView);
                        // 缓存邮箱地址
                        cacheMailAddress(input.getEmail());
                        // 回调给Activity发送成功
                        mView.onSendSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                });

        mSubscription.add(subscription);
    }

    /**
     * 获取邮箱地址
     */
    @Override
    public String getCachedMailAddress() {
        // Returns whatever the last successful send stored; each success overwrites it.
        return JTCXSharedPreferencesUtil.getInstance().getMuWalletEmailAddress();

    }

    /**
     * 缓存邮箱地址
     */
    private void cacheMailAddress(String address) {
        // Replaces any previously cached address.
        JTCXSharedPreferencesUtil.getInstance().putMuWalletEmailAddress(address);
    }

}
