/*
 * Controls for a list's pull-to-refresh and pull-to-load: enabling each gesture, setting the
 * more-data state, finishing each operation, and release.
 */
package com.syvero.content.business.list.refreshlayout;

public interface IListPullController {

    void setRefreshEnable(boolean enable);

    void setPullLoadEnable(boolean enable);

    void resetHasMore();

    void setHasMoreState(boolean hasMore);

    void finishRefresh();

    void finishLoad(boolean cannotPullToLoadMore);

    void onDestroy();
}
