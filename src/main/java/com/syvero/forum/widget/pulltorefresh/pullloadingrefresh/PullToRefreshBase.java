/*
 * Keeps one state per direction: onPulledPastEdge sets it to REFRESHING and calls the listener,
 * and further pulls that way are ignored until the matching complete method sets RESET. The
 * subclass builds the scrolling view in createRefreshableView and reports edge pulls; the caller
 * enables directions and listens through OnRefreshListener.
 */
package com.syvero.forum.widget.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A layout around a scrolling view (the refreshable view): pulling past its top refreshes, pulling
 * past its end (or, with scroll loading, reaching its end) loads more, each only when enabled.
 * A refresh or load stays in progress until its onPull...RefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled;
    private boolean mScrollLoadEnabled;
    /**
     * The pull-down and pull-up states are separate, so a refresh and a load can run at the same
     * time.
     */
    private ILoadingLayout.State mPullDownState = ILoadingLayout.State.NONE;
    private ILoadingLayout.State mPullUpState = ILoadingLayout.State.NONE;
    private OnRefreshListener<T> mRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Called from the constructor, so a subclass's own fields are not yet initialised when it
        // runs.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public void onPullDownRefreshComplete() {
        // Must be called when the refresh ends, or later pulls down never reach the listener
        // again; onPullUpRefreshComplete does the same for loading.
        mPullDownState = ILoadingLayout.State.RESET;
    }

    public void onPullUpRefreshComplete() {
        mPullUpState = ILoadingLayout.State.RESET;
    }

    /**
     * Called by the subclass when the user pulls on past the start or the end of its view, or
     * scrolls to its end with scroll loading on.
     */
    protected void onPulledPastEdge(boolean fromEnd) {
        // Without a listener a pull changes no state.
        if (mRefreshListener == null) {
            return;
        }
        if (fromEnd) {
            // Example: two pulls past the end before onPullUpRefreshComplete call
            // onPullUpToRefresh only once; either pull load or scroll load turns this direction
            // on.
            if ((mPullLoadEnabled || mScrollLoadEnabled) && mPullUpState != ILoadingLayout.State.REFRESHING) {
                mPullUpState = ILoadingLayout.State.REFRESHING;
                mRefreshListener.onPullUpToRefresh(this);
            }
        } else if (mPullRefreshEnabled && mPullDownState != ILoadingLayout.State.REFRESHING) {
            mPullDownState = ILoadingLayout.State.REFRESHING;
            mRefreshListener.onPullDownToRefresh(this);
        }
    }
}
