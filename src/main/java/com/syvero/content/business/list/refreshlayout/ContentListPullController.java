/*
 * Connects a RefreshLoadLayout to optional header and footer views and an optional pull listener.
 * Each layout state flag is forwarded to the head or foot view for display. Entering the
 * refreshing or loading state calls IPullListener so the caller can fetch data. Callers record the
 * result with setHasMoreState, then call finishRefresh or finishLoad; when either finished state
 * is reached, the stored has-more flag is pushed to the layout. onDestroy nulls every reference,
 * so no other method may be called after it.
 */
package com.syvero.content.business.list.refreshlayout;

import android.view.View;

import com.syvero.toon.view.RefreshLoadLayout;

public class ContentListPullController implements IListPullController {

    private RefreshLoadLayout mRefreshLoadLayout;
    private IPullListener mPullListener;

    private IRefreshHeadView mHeadView;
    private ILoadFootView mFootView;

    /**
     * Starts true and is pushed to the layout only on a finished state or by resetHasMore.
     */
    private boolean mHasMore = true;

    public ContentListPullController(RefreshLoadLayout refreshLoadLayout, IPullListener pullListener) {
        this(refreshLoadLayout, pullListener, null, null);
    }

    public ContentListPullController(RefreshLoadLayout refreshLoadLayout, IPullListener pullListener, IRefreshHeadView headView, ILoadFootView footView) {
        // Only the layout is required; the head view, foot view and pull listener may each be
        // null.
        if (refreshLoadLayout == null) {
            throw new IllegalArgumentException("RefreshLoadLayout cannot be null.");
        }
        mRefreshLoadLayout = refreshLoadLayout;
        mHeadView = headView;
        mFootView = footView;
        mPullListener = pullListener;

        mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public boolean updateLoadView(View v, int flags) {
                // Returns true whenever a foot view is set, including for flags outside the four
                // cases, and false when there is none.
                boolean handled = false;
                if (mFootView != null) {
                    switch (flags) {
                        case RefreshLoadLayout.PTL_HOLD_TO_LOAD: // hold to load
                            mFootView.onHoldToLoad();
                            break;
                        case RefreshLoadLayout.PTL_LOADING: // loading
                            mFootView.onLoading();
                            break;
                        case RefreshLoadLayout.PTL_FINISHED: // load finished
                            mFootView.onLoadFinished();
                            break;
                        case RefreshLoadLayout.PTL_PULL_TO_LOAD: // pull to load
                            mFootView.onPullToLoad();
                            break;

                    }
                    handled = true;
                }
                return handled;
            }

            @Override
            public void onStateChanged(RefreshLoadLayout layout, int newFlags, int oldFlags) {
                switch (newFlags) {
                    case RefreshLoadLayout.PTL_LOADING: // loading
                        if (mPullListener != null) {
                            mPullListener.onLoading();
                        }
                        break;
                    case RefreshLoadLayout.PTL_FINISHED: // load finished
                        // A finished load re-applies the stored flag, so setHasMoreState must be
                        // called before finishLoad for the layout to get the current value.
                        mRefreshLoadLayout.setHasMore(mHasMore);
                        break;
                }
            }

        });

        mRefreshLoadLayout.setRefreshListener(new RefreshLoadLayout.EmptyRefreshListener() {
            @Override
            public boolean updateRefreshView(View v, int flags) {
                boolean handled = false;
                // Same rule as the footer: true whenever a head view exists, false otherwise.
                if (mHeadView != null) {
                    switch (flags) {
                        case RefreshLoadLayout.PTR_HOLD_TO_REFRESH: // hold to refresh
                            mHeadView.onHoldToRefresh();
                            break;
                        case RefreshLoadLayout.PTR_PULL_TO_REFRESH: // pull to refresh
                            mHeadView.onPullToRefresh();
                            break;
                        case RefreshLoadLayout.PTR_FINISHED: // refresh finished
                            mHeadView.onRefreshFinished();
                            break;
                        case RefreshLoadLayout.PTR_REFRESHING: // refreshing
                            mHeadView.onRefreshing();
                            break;
                    }
                    handled = true;
                }
                return handled;
            }

            @Override
            public void onStateChanged(RefreshLoadLayout layout, int newFlags, int oldFlags) {
                switch (newFlags) {
                    case RefreshLoadLayout.PTR_REFRESHING: // refreshing
                        if (mPullListener != null) {
                            mPullListener.onRefreshing();
                        }
                        break;
                    case RefreshLoadLayout.PTR_FINISHED: // refresh finished
                        // A finished refresh also pushes mHasMore, so calling setHasMoreState
                        // before finishRefresh keeps load-more in step with fresh data.
                        mRefreshLoadLayout.setHasMore(mHasMore);
                        break;
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // References are only cleared, not unregistered; the listeners set in the constructor
        // still point at this controller.
        mRefreshLoadLayout = null;
        mPullListener = null;
        mHeadView = null;
        mFootView = null;
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        mRefreshLoadLayout.setIsEnablePtr(enable);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        mRefreshLoadLayout.setIsEnablePtlOrPtll(enable);
    }

    /**
     * 重置加载更多状态
     */
    @Override
    public void resetHasMore() {
        // Clears the no-more state in the field and the layout together. It also re-enables
        // pull-to-load if finishLoad had disabled it.
        mHasMore = true;
        mRefreshLoadLayout.setHasMore(true);
        if (!mRefreshLoadLayout.isEnablePtlOrPtll()) {
            mRefreshLoadLayout.setIsEnablePtlOrPtll(true);
        }
    }

    @Override
    public void setHasMoreState(boolean hasMore) {
        // Only stores the value; the layout sees it at the next finished state or after
        // resetHasMore.
        this.mHasMore = hasMore;
    }

    @Override
    public void finishRefresh() {
        // refresh state mask / refreshing
        if (mRefreshLoadLayout.getFlagMasked(RefreshLoadLayout.PTR_MASK) == RefreshLoadLayout.PTR_REFRESHING) {
            // The masked refresh bits must equal the refreshing state, so calling this while idle
            // does nothing.
            mRefreshLoadLayout.finishRefresh();
        }
    }

    @Override
    public void finishLoad(boolean cannotPullToLoadMore) {
        // load state mask / loading
        if (mRefreshLoadLayout.getFlagMasked(RefreshLoadLayout.PTL_MASK) == RefreshLoadLayout.PTL_LOADING) {
            // Finishes only an active load, and always passes true to the layout.
            mRefreshLoadLayout.finishLoad(true);
        }
        // Both conditions are needed. For example, setHasMoreState(false) followed by
        // finishLoad(true) disables pull-to-load until resetHasMore. finishLoad(false) leaves it
        // enabled.
        if (cannotPullToLoadMore && !mHasMore) {
            mRefreshLoadLayout.setIsEnablePtlOrPtll(false);
        }
    }

    public interface IPullListener {
        void onRefreshing();

        void onLoading();
    }

}
