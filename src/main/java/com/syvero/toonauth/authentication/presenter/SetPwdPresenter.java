/*
 * Presenter for a set-password screen that keeps its view and a CompositeSubscription from
 * construction until onDestroyPresenter clears both references.
 */
package com.syvero.toonauth.authentication.presenter;

import com.syvero.toonauth.authentication.contract.SetPwdContract;

import rx.subscriptions.CompositeSubscription;

public class SetPwdPresenter implements SetPwdContract.Presenter {

    private SetPwdContract.View mView = null;
    private CompositeSubscription mSubscription;

    public SetPwdPresenter(SetPwdContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription = null;
        }
        // Once mView is cleared, the view should not call this presenter again.
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void checkLockAndSavePassword(String password, String toonNo, String pwdToken) {
    }

    private void savePwd(String password, String toonNo, String pwdToken) {
    }

}
