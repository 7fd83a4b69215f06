/*
 * Base fragment for a paged list that wires a RefreshLoadLayout and RecyclerView supplied by a
 * subclass to a presenter. Pull gestures flow from the two layout listeners into the presenter's
 * pullDownToGetNew or pullUpToLoadMore. The presenter answers through the IContentList.View
 * callbacks: setHasMoreState records mHasMore, and onPullFinished closes the gesture. mHasMore is
 * shared by both listeners and onPullFinished, and it reaches the footer only when a pull ends, so
 * a state recorded after the finish shows only on a later pull.
 */
package com.syvero.content.business.list.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.content.business.view.ContentFragment;
import com.syvero.toon.view.RefreshLoadLayout;

import java.security.InvalidParameterException;

public abstract class AContentListFragment extends ContentFragment implements IContentList.View {
    private boolean mHasMore = true;

    private RefreshLoadLayout mRefreshLoadLayout;
    private RecyclerView mRecyclerView;
    public abstract AContentListPresenter getPresenter();
    public abstract RefreshLoadLayout getRefreshLoadLayout();
    public abstract RecyclerView getRecyclerView();
    public abstract RecyclerView.LayoutManager getLayoutManager();
    public abstract RecyclerView.ItemDecoration getItemDecoration();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLoadLayout = getRefreshLoadLayout();
        mRecyclerView = getRecyclerView();

        // Both views are required; a subclass that returns null from either getter fails here
        // before any listener is attached.
        if (mRefreshLoadLayout == null ||
                mRecyclerView == null) {
            throw new InvalidParameterException("mRefreshLoadLayout == null " +
                    "|| mRecyclerView == null " +
                    "|| mPresenter == null");
        }

        //初始化下拉刷新
        mRefreshLoadLayout.setRefreshListener(mEmptyRefreshListener);
        //初始化上拉加载
        mRefreshLoadLayout.setLoadListener(mEmptyLoadListener);
        //设置是否支持上拉、下拉
        mRefreshLoadLayout.setIsEnablePtlOrPtll(false);
        // Both directions stay off until onPullFinished calls resetPullEnable, so no gesture can
        // start before the presenter reports a finished pull.
        mRefreshLoadLayout.setIsEnablePtr(false);


        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        // With no item animator, item changes are applied without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(getItemDecoration());
        // The adapter comes from the presenter, so getPresenter must already return a non-null
        // instance when the view is created.
        mRecyclerView.setAdapter(getPresenter().getAdapter());

    }

    /**
     * Maps the presenter's remote flag to mHasMore. HASMORE_TRUE and HASMORE_FALSE are taken as
     * given, while HASMORE_NOT_SUPPORT and any unknown value infer it from the page size, e.g.
     * (-1, 0) gives false and (-1, 20) gives true. The footer itself is not touched here; the
     * value is applied when a pull finishes.
     */
    @Override
    public void setHasMoreState(int remoteState, int dataSize) {
        final boolean hasMore;

        switch (remoteState) {
            case AContentListPresenter.HASMORE_NOT_SUPPORT:
                hasMore = dataSize > 0;
                break;
            case AContentListPresenter.HASMORE_FALSE:
                hasMore = false;
                break;
            case AContentListPresenter.HASMORE_TRUE:
                hasMore = true;
                break;
            default:
                hasMore = dataSize > 0;
                break;
        }

        if (hasMore != mHasMore) {
            mHasMore = hasMore;
        }
    }


    /**
     * Pull-down state PTR_REFRESHING starts a refresh; PTR_FINISHED re-applies "no more" so the footer keeps
     * the end state.
     */
    private RefreshLoadLayout.EmptyRefreshListener mEmptyRefreshListener = new RefreshLoadLayout.EmptyRefreshListener() {
        @Override
        public void onStateChanged(RefreshLoadLayout view, int state, int oldState) {
            switch (state) {
                case RefreshLoadLayout.PTR_FINISHED:
                    if (!mHasMore) {
                        mRefreshLoadLayout.setHasMore(false);
                    }
                    break;
                case RefreshLoadLayout.PTR_REFRESHING:
                    // A new refresh clears any earlier "no more" footer before the presenter
                    // fetches fresh data.
                    resetHasMoreFooterView();
                    getPresenter().pullDownToGetNew();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Restores the default of more data in mHasMore and, once the layout exists, on its footer.
     */
    private void resetHasMoreFooterView() {
        mHasMore = true;
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setHasMore(true);
        }
    }

    /**
     * Pull-up state PTL_LOADING asks for the next page; PTL_FINISHED keeps the footer on "no more" when
     * the list has ended.
     */
    private RefreshLoadLayout.EmptyLoadListener mEmptyLoadListener = new RefreshLoadLayout.EmptyLoadListener() {
        @Override
        public void onStateChanged(RefreshLoadLayout view, int state, int oldState) {
            switch (state) {
                case RefreshLoadLayout.PTL_FINISHED:
                    if (!mHasMore) {
                        mRefreshLoadLayout.setHasMore(false);
                    }
                    break;
                case RefreshLoadLayout.PTL_LOADING:
                    getPresenter().pullUpToLoadMore();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Re-enables both pulls, then closes whichever gesture is still active in the masked state
     * bits. If neither is refreshing nor loading, it only re-applies the "no more" footer.
     * pullDown picks the mask that is read, e.g. true checks only the pull-down bits.
     */
    @Override
    public void onPullFinished(boolean pullDown) {
        resetPullEnable();

        if (mRefreshLoadLayout != null) {
            // mask selects the pull-down or the pull-up state bits
            final int flag = pullDown ? RefreshLoadLayout.PTR_MASK : RefreshLoadLayout.PTL_MASK;
            int currentState = mRefreshLoadLayout.getFlagMasked(flag);

            switch (currentState) {
                case RefreshLoadLayout.PTR_REFRESHING:
                    mRefreshLoadLayout.finishRefresh();
                    break;
                case RefreshLoadLayout.PTL_LOADING:
                    mRefreshLoadLayout.finishLoad(true);
                    break;
                default:
                    if (!mHasMore) {
                        mRefreshLoadLayout.setHasMore(false);
                    }
                    break;
            }
        }

        if (mRecyclerView != null) {
            // Forces item offsets to be recalculated against the current items.
            mRecyclerView.invalidateItemDecorations();
        }
    }

    private void resetPullEnable() {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setIsEnablePtr(true);
            mRefreshLoadLayout.setIsEnablePtlOrPtll(true);
        }
    }

    /**
     * Presenter teardown is tied to the fragment's onDestroy rather than to destruction of the
     * view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }
}
