/*
 * Callbacks for showing each header pull-to-refresh state forwarded from the layout.
 */
package com.syvero.content.business.list.refreshlayout;

public interface IRefreshHeadView {
    void onHoldToRefresh();

    void onPullToRefresh();

    void onRefreshFinished();

    void onRefreshing();
}
