/*
 * Loads invoice history records from a parameter map and shows them on the history screen. The
 * model call runs on an IO thread and its result is delivered on the main thread. A server error
 * shows the empty placeholder, and a network error shows the no-network placeholder. On success
 * the screen shows either the list or, when the result is empty, the empty placeholder. The
 * subscription is kept so that onDestroyPresenter cancels it.
 */
package com.syvero.transportation.presenter;

import com.syvero.transportation.bean.MuGetListInvoiceRecordOutput;
import com.syvero.transportation.contract.InvoiceHistoryContract;

import java.util.List;
import java.util.Map;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceHistoryPresenter extends BaseMuWalletPresenter implements InvoiceHistoryContract.Presenter {

    private InvoiceHistoryContract.View mView;

    public InvoiceHistoryPresenter(InvoiceHistoryContract.View view) {
        mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        super.onDestroyPresenter();
    }

    @Override
    public void getListTransactRecord(final Map<String, String> input) {
        // Needs a live view; the dialog opened here is dismissed by one of the callbacks below.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getListInvoiceRecord(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<List<MuGetListInvoiceRecordOutput>>() {
                    @Override
                    protected void onServerError(String msg, int errorCode) {
                        // processComplete and processNext both only dismiss the dialog, so this
                        // matches the other presenters.
                        processComplete(mView);
                        showNoData(mView);
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        onlyDissmissLoading(mView, error.getException());
                        showNoNet(mView);
                    }

                    @Override
                    protected void onSuccess(List<MuGetListInvoiceRecordOutput> list) {
                        // The empty test reads the "pageSize" entry. With {"pageSize":"1"} and an
                        // empty result, the placeholder shows; with {"pageSize":"10"} and an empty
                        // result, initList gets the empty or null list.
                        if ("1".equalsIgnoreCase(input.get("pageSize")) && (list == null || list.size() < 1)) {
                            // This callback does not dismiss the dialog itself; onCompleted does
                            // that.
                            showNoData(mView);
                        } else {
                            mView.initList(list);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }
                });

        mSubscription.add(subscription);
    }

}
