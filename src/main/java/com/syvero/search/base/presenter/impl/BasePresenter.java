/*
 * Presenter base that gathers the Rx subscriptions a subclass starts into one
 * CompositeSubscription and cancels them all in destroyView, after the parent's own teardown has
 * run.
 */
package com.syvero.search.base.presenter.impl;

import android.content.Context;

import com.syvero.search.base.model.MvpModel;
import com.syvero.search.base.view.MvpView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V extends MvpView, M extends MvpModel> extends MvpBasePresenter<V, M> {

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public BasePresenter(Context context) {
        super(context);
    }

    /**
     * Subclasses register each subscription here so destroyView can cancel it; one added after the
     * composite has been unsubscribed is unsubscribed at once by RxJava.
     */
    protected void addObserver(Subscription observable) {
        compositeSubscription.add(observable);
    }

    @Override
    public void destroyView() {
        super.destroyView();
        compositeSubscription.unsubscribe();
    }
}
