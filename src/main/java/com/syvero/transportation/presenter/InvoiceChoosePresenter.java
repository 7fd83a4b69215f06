/*
 * Loads one page of the invoice list for the choose screen. The model call runs on an IO thread
 * and its result is delivered on the main thread. A server error leads to the empty placeholder, a
 * network error to the no-network placeholder, and success to either the list or, for an empty
 * first page, the empty placeholder. The subscription goes into the shared set so that
 * onDestroyPresenter cancels it.
 */
package com.syvero.transportation.presenter;

import com.syvero.transportation.bean.MuGetListInvoiceInput;
import com.syvero.transportation.bean.MuGetListInvoiceOutput;
import com.syvero.transportation.contract.InvoiceChooseContract;

import java.util.List;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceChoosePresenter extends BaseMuWalletPresenter implements InvoiceChooseContract.Presenter {

    private InvoiceChooseContract.View mView;

    public InvoiceChoosePresenter(InvoiceChooseContract.View view) {
        mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        super.onDestroyPresenter();
    }

    @Override
    public void getListTransactRecord(final MuGetListInvoiceInput input) {
        // mView must still be set; calling this after onDestroyPresenter throws a
        // NullPointerException here.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getListInvoice(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<List<MuGetListInvoiceOutput>>() {
                    @Override
                    protected void onServerError(String msg, int errorCode) {
                        // Server errors are not told apart by code; the screen always shows the
                        // empty placeholder.
                        processNext(mView);
                        showNoData(mView);
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        // Unlike processError, this path keeps the stored token and shows no toast
                        // for other codes; the no-network placeholder follows.
                        onlyDissmissLoading(mView, error.getException());
                        showNoNet(mView);
                    }

                    @Override
                    protected void onSuccess(List<MuGetListInvoiceOutput> list) {
                        processNext(mView);
                        // The placeholder appears only when page "1" returns null or no items. For
                        // example, page "2" with an empty list still goes to initList, so a later
                        // page never replaces rows that are already shown.
                        if ("1".equalsIgnoreCase(input.getPage()) && (list == null || list.size() < 1)) {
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
