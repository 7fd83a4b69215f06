/*
 * Confirms or cancels a login tied to a key, using SettingModel's QR-code key calls. dealLogin
 * sends the key with status "login" and then either closes the current activity on success or
 * calls the view's dealLoginFail on error. dealCancel deletes the key and ignores every outcome.
 * Requests run on an io thread, report on the main thread, and are collected in mSubscription for
 * onDestroyPresenter to cancel.
 */
package com.syvero.tuser.login.presenter;

import android.app.Activity;

import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.common.tnp.PcToLoginInput;
import com.syvero.tuser.common.tnp.PcToLoginOutput;
import com.syvero.tuser.login.contract.PCToLoginContract;
import com.syvero.tuser.setting.model.SettingModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PcToLoginPresenter implements PCToLoginContract.Presenter {

    protected PCToLoginContract.View mView;
    protected PCToLoginContract.Model mModel;
    protected CompositeSubscription mSubscription;

    public PcToLoginPresenter(IBaseView mView) {
        this.mView = (PCToLoginContract.View) mView;
        this.mModel = new SettingModel();
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void dealLogin(String key) {
        PcToLoginInput input = new PcToLoginInput();
        input.setKey(key);
        input.setStatus("login");
        Subscription subscription = mModel.changeQrCodeKeyStatus(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PcToLoginOutput>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // Delivery stops once onDestroyPresenter unsubscribes, and that happens
                        // before mView is cleared, so mView is still set whenever this runs.
                        mView.dealLoginFail();
                    }

                    @Override
                    public void onNext(PcToLoginOutput o) {
                        ((Activity) mView.getContext()).finish();
                    }

                });
        mSubscription.add(subscription);
    }


    @Override
    public void dealCancel(String key) {
        PcToLoginInput input = new PcToLoginInput();
        input.setKey(key);
        // Fire-and-forget: the empty callbacks mean neither success nor failure changes the UI.
        Subscription subscription = mModel.delQrCodeKey(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing comes first so that no callback runs against the nulled view.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
