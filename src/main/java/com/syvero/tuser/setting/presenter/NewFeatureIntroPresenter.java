/*
 * Fetches the list of feature descriptions from a SettingModel on an IO thread and hands it to the
 * view on the Android main thread. The subscription is held in a CompositeSubscription so that
 * onDestroyPresenter can cancel it. After that call the view, model and subscription fields are
 * null, so loadData must not run again.
 */
package com.syvero.tuser.setting.presenter;

import com.syvero.tuser.common.tnp.TNPUserGetFunDescInput;
import com.syvero.tuser.setting.contract.NewFeatureIntroContract;
import com.syvero.tuser.setting.model.SettingModel;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewFeatureIntroPresenter implements NewFeatureIntroContract.Presenter{

    private NewFeatureIntroContract.View mView;
    private NewFeatureIntroContract.Model mModel;
    private CompositeSubscription mSubscription;

    public NewFeatureIntroPresenter(NewFeatureIntroContract.View mView) {
        this.mView = mView;
        this.mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadData() {
        // A failed request reaches the view as showData(null) rather than as a list, so the view's
        // showData must accept null.
        Subscription loadDataSubscription = mModel.getFunDesc()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPUserGetFunDescInput>>() {
                    @Override
                    public void call(List<TNPUserGetFunDescInput> descInputs) {
                        // Delivery is skipped once onDestroyPresenter has cleared the view.
                        if(mView != null) {
                            mView.showData(descInputs);
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showData(null);
                    }
                });
        mSubscription.add(loadDataSubscription);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        mSubscription.unsubscribe();
        mSubscription = null;
    }
}
