/*
 * Loads the FAQ list for the help and feedback screen and passes it to the view. One getFAQConfig
 * request runs on the io scheduler and delivers on the main thread. It is held in a
 * CompositeSubscription, which onDestroyPresenter unsubscribes before it drops the view.
 */
package com.syvero.tuser.setting.presenter;

import android.content.Intent;

import com.syvero.tuser.common.tnp.TNPFAQOutput;
import com.syvero.tuser.setting.contract.HelpAndFeedBackContract;
import com.syvero.tuser.setting.model.SettingModel;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * help and feedback present
 */

public class HelpAndFeedBackPresent implements HelpAndFeedBackContract.Presenter{
    private HelpAndFeedBackContract.View mView;
    private HelpAndFeedBackContract.Model mModel;
    private CompositeSubscription mSubscription;

    public HelpAndFeedBackPresent(HelpAndFeedBackContract.View view) {
        this.mView = view;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadData() {
        // The FAQ config is requested with a null input.
        Subscription subscription = mModel.getFAQConfig(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFAQOutput>>() {
                    @Override
                    public void call(List<TNPFAQOutput> tnpfaqOutputs) {
                        // The list is passed on exactly as delivered; nothing here handles empty
                        // or null lists.
                        mView.showData(tnpfaqOutputs);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels an unfinished load so it cannot call the view after teardown.
        mSubscription.unsubscribe();
        mSubscription = null;
        mView = null;
    }
}
