/*
 * Creates a recharge pay order for the web flow from an auth code and an amount, and hands the
 * server's reply to the view. The request runs on the io scheduler and reports on the main thread,
 * and its subscription is kept in mSubscription. onDestroyPresenter clears mView before the base
 * class tears down.
 */
package com.syvero.transportation.presenter;

import com.syvero.transportation.bean.MuCreatePayOrderInput;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.contract.WebRechargeContract;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.tutils.ui.ToastUtil;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebRechargePresenter extends BaseMuWalletPresenter implements WebRechargeContract.Presenter {

    private String TAG = WebRechargePresenter.class.getSimpleName();

    private WebRechargeContract.View mView;

    public WebRechargePresenter(WebRechargeContract.View view) {
        this.mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        super.onDestroyPresenter();
    }

    /**
     * Fills the order with the same constant texts as RechargePresenter.createPayOrder but sets no
     * sysSign. The reply reaches the view without any signature check, even when it is null.
     */
    @Override
    public void createPayOrder(String code, String amount) {
        MuCreatePayOrderInput input = new MuCreatePayOrderInput();
        input.setAmount(amount);
        input.setOrderBrief("充值");
        input.setOrderDesc("充值");
        input.setOrderTemplate("充值");
        input.setOrderTitle("充值");
        input.setUserPlatAuthCode(code);
        input.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.createPayOrder(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuCreatePayOrderOutput>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    protected void onSuccess(MuCreatePayOrderOutput muCreatePayOrderOutput) {
                        processNext(mView);
                        mView.onCreatePayOrderSuccess(muCreatePayOrderOutput);
                    }

                    @Override
                    protected void onServerError(String errMsg, int errCode) {
                        processNext(mView);
                        ToastUtil.showTextViewPrompt(errMsg);
                    }

                    // Network failures go through processError here, not the no-network state that
                    // the balance and detail screens show.
                    @Override
                    protected void onNetworkError(NetError error) {
                        processError(mView, error.getException());
                    }

                });
        mSubscription.add(subscription);
    }

}
