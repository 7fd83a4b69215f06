/*
 * Tracks whether a pre-load or a pull-load of a paged list is running and holds the RxJava
 * subscriptions of those loads, so that one reset both cancels pending requests and clears the two
 * flags.
 */
package com.syvero.content.business.list.base.core;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理分页状态
 */
public final class LoadRequstRecord {
    private boolean onPreLoading;
    private boolean onPullLoading;
    /**
     * clear() unsubscribes and drops the held subscriptions but keeps the composite usable, so
     * loads can be added again after a reset.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void onPreLoading() {
        onPreLoading = true;
    }

    public void onPullLoading() {
        onPullLoading = true;
    }

    public boolean isLoading() {
        return onPreLoading || onPullLoading;
    }

    public void resetLoadingState() {
        clearLoadSubscription();
        onPreLoading = false;
        onPullLoading = false;
    }

    public void clearLoadSubscription() {
        subscriptions.clear();
    }

    public void addLoadSubscription(Subscription sub) {
        subscriptions.add(sub);
    }
}
