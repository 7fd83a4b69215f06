package com.calsatec.customView.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A layout around a scrolling view (the refreshable view) that starts a refresh when the user
 * pulls past its start or end, as its Mode allows, and tells the OnRefreshListener(2). It stays
 * refreshing until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which edges may start a refresh; DISABLED permits neither edge.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    /**
     * Pulls from the start refresh by default.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * While true, further pulls are ignored until onRefreshComplete clears it.
     */
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The subclass hook runs inside this constructor, before any subclass field initializers,
        // so it must not rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        // Calls super.addView because the overridden addView redirects children into the
        // refreshable view, which would try to add the view to itself.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Children given to this layout (as in a layout file) go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Only one listener kind is kept; setting one clears the other.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
    }

    /**
     * Called by the subclass when the user pulls on past the start or the end of its view.
     */
    protected final void onPulledPastEdge(boolean fromEnd) {
        // The pull is dropped while a refresh is running or when the mode forbids that edge, for
        // example a start pull under PULL_FROM_END.
        if (mRefreshing || !(fromEnd ? mMode.permitsPullFromEnd() : mMode.permitsPullFromStart())) {
            return;
        }
        // The flag is raised before the listener runs, so a second pull during the callback is
        // ignored.
        mRefreshing = true;
        // The one-method listener is called for both edges; OnRefreshListener2 tells the two edges
        // apart.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromEnd) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }
}
