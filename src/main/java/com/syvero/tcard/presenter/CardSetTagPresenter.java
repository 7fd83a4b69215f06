/*
 * Holds the view and a CompositeSubscription for the card tag screen. loadData has an empty body,
 * and onDestroyPresenter unsubscribes the composite.
 */
package com.syvero.tcard.presenter;

import com.syvero.tcard.contract.CardSetTagContract;

import rx.subscriptions.CompositeSubscription;

public class CardSetTagPresenter implements CardSetTagContract.Presenter {
    private CompositeSubscription mSubscription;
    private CardSetTagContract.View mView;

    public CardSetTagPresenter(CardSetTagContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyPresenter() {
        // In RxJava 1, an unsubscribed CompositeSubscription also cancels anything added to it
        // later.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    }
