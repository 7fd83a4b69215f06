/*
 * Fetches the user's e-card icons and pushes at most three of them to the auth-level view. The
 * request runs on the IO scheduler and its result is delivered on the main thread. Its
 * subscription is kept in a CompositeSubscription, so onDestroyPresenter can cancel it and then
 * detach the view.
 */
package com.syvero.toonauth.authentication.presenter;

import base.utils.DLog;

import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;
import com.syvero.toonauth.authentication.bean.TNPQueryECardStatusInput;
import com.syvero.toonauth.authentication.contract.AuthLevelContract;
import com.syvero.toonauth.network.Api;
import network.common.AbsApiSubscriber;
import network.common.NetError;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AuthLevelPresenter implements AuthLevelContract.Presenter {

    private AuthLevelContract.View mView;

    private CompositeSubscription mSubscriptions;

    public AuthLevelPresenter(AuthLevelContract.View mOneCardView) {
        this.mView = mOneCardView;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        // With the view cleared, any late callback sees null and skips its UI work.
        mView = null;
    }

    @Override
    public void queryEcardStatus(String attachCardPfid,String toonNo, String toonUserToken) {
        final TNPQueryECardStatusInput input = new TNPQueryECardStatusInput(toonNo, toonUserToken);
        Subscription subscription = Api.getECardService().queryECardIcons(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<AuthenticationCardBean>() {
                    @Override
                    public void onCompleted() {
                        DLog.d("skun", "onCompleted");
                    }

                    @Override
                    protected void onNetworkError(NetError error) {

                    }

                    @Override
                    protected void onServerError(String errorMsg, int errorCode) {
                        DLog.d("AuthLevelPresenter", "error--->" + errorCode + ",msg:" + errorMsg);
                    }

                    @Override
                    protected void onSuccess(AuthenticationCardBean response) {
                        // A null response, a null list or an empty list all leave the view
                        // untouched.
                        if (response == null) return;
                        List eCardIconsInfoList = response.getEcardIconsInfoList();
                        if (eCardIconsInfoList != null && eCardIconsInfoList.size() > 0) {
                            // 最多显示前三个卡片图标
                            if (eCardIconsInfoList.size() > 3) {
                                // Example: five icons become the first three, indices 0 to 2;
                                // subList returns a view backed by the response's list, not a
                                // copy.
                                eCardIconsInfoList = eCardIconsInfoList.subList(0, 3);
                            }
                            if (mView != null) {
                                mView.refreshCardIcon(eCardIconsInfoList);
                            }
                        }
                    }
                });
        // Tracked so that onDestroyPresenter unsubscribes it.
        mSubscriptions.add(subscription);
    }

}
