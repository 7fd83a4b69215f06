/*
 * Declares the presenter, model and view for an authentication info screen. The model exposes
 * audit status and audit info as two RxJava Observables, and the presenter receives the screen's
 * forwarded activity results.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Intent;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;

import rx.Observable;

public interface AuthenticationInfoContract {

    interface Presenter extends IBasePresenter {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model {
        Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus();

        Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo();
    }

    /**
     * Adds nothing beyond the base view, so the screen only has to provide what IBaseExtraView
     * declares.
     */
    interface View extends IBaseExtraView<Presenter> {
    }
}
