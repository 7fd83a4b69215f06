/*
 * Loads the e-card title and image for the success screen. getEcardPic shows the loading dialog,
 * queries on the IO scheduler and delivers on the main thread. On success it fills in the title
 * and the Base64 image, while each error path only closes the dialog. onDestroyPresenter cancels
 * pending requests and detaches the view.
 */
package com.syvero.toonauth.authentication.presenter;

import com.syvero.toonauth.authentication.bean.AuthSuccessGetPicOutput;
import com.syvero.toonauth.authentication.bean.TNPQueryECardPicInput;
import com.syvero.toonauth.authentication.contract.AuthSuccessContract;
import com.syvero.toonauth.network.Api;
import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AuthSuccessPresenter implements AuthSuccessContract.Presenter {

    private AuthSuccessContract.View mView;

    private CompositeSubscription mSubscriptions;

    public AuthSuccessPresenter(AuthSuccessContract.View mOneCardView) {
        this.mView = mOneCardView;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mView = null;
    }

    @Override
    public void getEcardPic(String personToken, String toonNo) {
        // Nothing is requested once the view has been detached.
        if (mView != null) {
            mView.showLoadingDialog(true);
            TNPQueryECardPicInput tNPQueryECardPicInput = new TNPQueryECardPicInput(personToken,toonNo);
            Subscription subscription = Api.getECardService().getECardPic(tNPQueryECardPicInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsApiSubscriber<AuthSuccessGetPicOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        protected void onSuccess(AuthSuccessGetPicOutput getPicOutput) {
                            // Each callback rechecks the view, because onDestroyPresenter may null
                            // it while the request is in flight.
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Order on success: close the dialog, show the title, then render
                                // the Base64 image.
                                mView.showSuccessNoteText(getPicOutput.getEcardTittle());
                                mView.renderECardImageForBase64(getPicOutput.getOneCardBase64());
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
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }
}
