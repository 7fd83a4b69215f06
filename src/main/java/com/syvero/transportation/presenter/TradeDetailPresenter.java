/*
 * Loads the details of one trade, keyed by its flow number and the stored card number, and passes
 * them to the view. The request goes through the MunicipalWalletModel singleton rather than the
 * inherited mModel, runs on the io scheduler and reports on the main thread. Its subscription is
 * kept in mSubscription. onDestroyPresenter clears mView; only the opening loading call checks it
 * for null.
 */
package com.syvero.transportation.presenter;

import com.syvero.transportation.bean.MuGetTransactInfoOutput;
import com.syvero.transportation.contract.TradeDetailContract;
import com.syvero.transportation.model.MunicipalWalletModel;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradeDetailPresenter extends BaseMuWalletPresenter implements TradeDetailContract.Presenter {
    private static final String TAG = TradeDetailPresenter.class.getSimpleName();
    private TradeDetailContract.View mView;

    public TradeDetailPresenter(TradeDetailContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        super.onDestroyPresenter();
    }

    /**
     * Server errors end through processNext and show the message as a toast. Network errors
     * dismiss loading and switch the view to its no-network state instead.
     */
    @Override
    public void getTradeDetail(String flowNo) {
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        Map<String, String> input = new HashMap<>();
        input.put("tradeFlowNo", flowNo);
        input.put("vcardNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());
        Subscription subscription = MunicipalWalletModel.getInstance().getTransactInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuGetTransactInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    protected void onSuccess(MuGetTransactInfoOutput muGetTransactInfoOutput) {
                        processNext(mView);
                        // A null reply leaves the view unchanged apart from processNext.
                        if (muGetTransactInfoOutput != null) {
                            mView.initDetail(muGetTransactInfoOutput);
                        }
                    }

                    @Override
                    protected void onServerError(String errMsg, int errCode) {
                        processNext(mView);
                        ToastUtil.showTextViewPrompt(errMsg);
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        onlyDissmissLoading(mView, error.getException());
                        showNoNet(mView);
                    }

                });
        mSubscription.add(subscription);
    }
}
