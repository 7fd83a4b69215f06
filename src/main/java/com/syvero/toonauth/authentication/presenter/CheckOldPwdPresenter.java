/*
 * Presenter for checking an old password; onDestroyPresenter drops its view and subscription
 * references, and validPassword does nothing.
 */
package com.syvero.toonauth.authentication.presenter;

import com.syvero.toonauth.authentication.contract.CheckOldPwdContract;

import rx.subscriptions.CompositeSubscription;

public class CheckOldPwdPresenter implements CheckOldPwdContract.Presenter {
    private CheckOldPwdContract.View mView;
    private CompositeSubscription mSubscription;

    public CheckOldPwdPresenter(CheckOldPwdContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            // The container is released by reference only, and no request is ever added to it
            // here.
            mSubscription = null;
        }
        if (mView != null) {
            mView = null;
        }

    }

    @Override
    public void validPassword(String password, String toonNo) {
    }
}
