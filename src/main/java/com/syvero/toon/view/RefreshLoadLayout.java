/*
 * Vertical container that stacks a header tip, the content view and a footer tip, and drives
 * pull-to-refresh, pull-to-load and scroll-to-bottom auto-load with them. onInterceptTouchEvent
 * uses the first vertical move past the slop to decide whether a pull starts. onTouchEvent then
 * stretches the matching tip to half the finger travel, and on release either starts the work or
 * collapses the tip. A view-tree scroll listener starts auto-load when the content can no longer
 * scroll down. Every state change goes through setState, and callers end work with finishRefresh
 * or finishLoad.
 */
package com.syvero.toon.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载、列表滑到底自动加载的容器。内容是布局里的第一个子View（或setAdapter创建的列表），
 * 上下各有一个随拖动伸展的提示View。状态放在一个flags里：刷新状态在0xFF00，上拉加载在0xFF0000，
 * 自动加载在0xFF000000，每次变化都告诉对应的监听（updateXxxView返回false时由本控件更新提示文字）
 */
public class RefreshLoadLayout extends LinearLayout {

    /**
     * Each state is one bit inside its group's mask, so three independent states share one int;
     * for example 256 is 0x100 and 65536 is 0x10000.
     */
    public static final int PTR_MASK = 0xFF00;
    public static final int PTR_FINISHED = 256;
    public static final int PTR_PULL_TO_REFRESH = 512;
    public static final int PTR_HOLD_TO_REFRESH = 1024;
    public static final int PTR_REFRESHING = 2048;
    public static final int PTL_MASK = 0xFF0000;
    public static final int PTL_FINISHED = 65536;
    public static final int PTL_PULL_TO_LOAD = 131072;
    public static final int PTL_HOLD_TO_LOAD = 262144;
    public static final int PTL_LOADING = 524288;
    public static final int PTLL_MASK = 0xFF000000;
    public static final int PTLL_FINISHED = 16777216;
    public static final int PTLL_LOADING = 33554432;

    private static final int MODE_NONE = 0;
    private static final int MODE_REFRESH = 1;
    private static final int MODE_LOAD = 2;

    /**
     * Starts with all three groups finished, so getFlagMasked(PTR_MASK) returns 256.
     */
    private int flags = PTR_FINISHED | PTL_FINISHED | PTLL_FINISHED;
    private final TextView headerView;
    private final TextView footerView;
    private View contentView;
    /**
     * Pull distance of 60dp in pixels that switches a pull to its release state; it is also the
     * tip height kept while the work runs.
     */
    private final int threshold;
    private final int touchSlop;
    private float downY;
    private int mode = MODE_NONE;
    private boolean hasMore = true;
    private boolean enablePtr = true;
    /**
     * One switch covers both pull-to-load and auto-load.
     */
    private boolean enablePtlOrPtll = true;
    private boolean allowRefreshWhenLoading;
    private boolean allowLoadWhenRefreshing;
    private RefreshListener refreshListener;
    private LoadListener loadListener;
    private ListLoadListener listLoadListener;
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // This fires on every scroll in the window, so the PTLL_LOADING check keeps one
            // arrival at the bottom from starting auto-load again while it is still running. The
            // footer is opened to threshold height to show the loading tip.
            if (listLoadListener != null && enablePtlOrPtll && hasMore && contentView != null
                    && getFlagMasked(PTLL_MASK) != PTLL_LOADING && canLoad() && !contentView.canScrollVertically(1)) {
                footerView.getLayoutParams().height = threshold;
                footerView.requestLayout();
                setState(PTLL_MASK, PTLL_LOADING);
                listLoadListener.onLoad(RefreshLoadLayout.this);
            }
        }
    };

    public RefreshLoadLayout(Context context) {
        this(context, null);
    }

    public RefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = tipView(context);
        footerView = tipView(context);
        addView(headerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView tipView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // More than two children means the layout supplied at least one child of its own; the
        // first of them becomes the content.
        if (getChildCount() > 2) {
            // children from the layout come after the header, before them the footer is moved last
            removeView(footerView);
            setContent(getChildAt(1));
            addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    private void setContent(View view) {
        contentView = view;
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        // Zero height with weight 1 lets the content take whatever space the header and footer
        // leave as they grow and shrink.
        params.height = 0;
        params.weight = 1;
        view.setLayoutParams(params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so auto-load checks stop once the view leaves the
        // window.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // A RecyclerView with a vertical LinearLayoutManager is created only when the content is
        // not already one; otherwise only the adapter changes.
        if (!(contentView instanceof RecyclerView)) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            addContent(recyclerView);
        }
        ((RecyclerView) contentView).setAdapter(adapter);
    }

    public void setAdapter(ListAdapter adapter) {
        if (!(contentView instanceof ListView)) {
            addContent(new ListView(getContext()));
        }
        ((ListView) contentView).setAdapter(adapter);
    }

    private void addContent(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        // Index 1 keeps the content between the header at 0 and the footer.
        addView(view, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setContent(view);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void setListLoadListener(ListLoadListener listener) {
        listLoadListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Updates the footer text at once; while pull-to-load is finished, it shows the no-more
        // text only when hasMore is false.
        updateTip(footerView, getFlagMasked(PTL_MASK));
    }

    public void setIsEnablePtr(boolean enable) {
        enablePtr = enable;
    }

    public boolean isEnablePtr() {
        return enablePtr;
    }

    public void setIsEnablePtlOrPtll(boolean enable) {
        enablePtlOrPtll = enable;
    }

    public boolean isEnablePtlOrPtll() {
        return enablePtlOrPtll;
    }

    public void setAllowRefreshWhenLoading(boolean allow) {
        allowRefreshWhenLoading = allow;
    }

    public void setAllowLoadWhenRefreshing(boolean allow) {
        allowLoadWhenRefreshing = allow;
    }

    public int getFlagMasked(int mask) {
        return flags & mask;
    }

    /**
     * 刷新结束，收起头部
     */
    public void finishRefresh() {
        // Also the path taken when a pull is released short of the threshold.
        setHeight(headerView, 0);
        setState(PTR_MASK, PTR_FINISHED);
    }

    /**
     * 加载结束，收起底部
     *
     * @param hasMore 是否还有更多
     */
    public void finishLoad(boolean hasMore) {
        // hasMore is set before the states change, so the finished footer tip already reflects it.
        this.hasMore = hasMore;
        setHeight(footerView, 0);
        if (getFlagMasked(PTLL_MASK) == PTLL_LOADING) {
            setState(PTLL_MASK, PTLL_FINISHED);
        }
        setState(PTL_MASK, PTL_FINISHED);
    }

    private boolean canRefresh() {
        // A refresh starts only from the finished state, and while a pull load or auto-load runs
        // only if allowRefreshWhenLoading is set.
        return getFlagMasked(PTR_MASK) == PTR_FINISHED && (allowRefreshWhenLoading || !isLoading());
    }

    private boolean canLoad() {
        // Shared by pull-to-load and auto-load: both need the pull-to-load group finished, and a
        // running refresh blocks them unless allowLoadWhenRefreshing is set.
        return getFlagMasked(PTL_MASK) == PTL_FINISHED
                && (allowLoadWhenRefreshing || getFlagMasked(PTR_MASK) != PTR_REFRESHING);
    }

    private boolean isLoading() {
        return getFlagMasked(PTL_MASK) == PTL_LOADING || getFlagMasked(PTLL_MASK) == PTLL_LOADING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (contentView == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // downY is kept from the down event, so later distances include the slop already
                // moved.
                downY = event.getY();
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // A downward pull counts as refresh only when the content is already at its top;
                // an upward pull counts as load only at its bottom and only with a load listener
                // set.
                if (dy > touchSlop && enablePtr && canRefresh() && !contentView.canScrollVertically(-1)) {
                    mode = MODE_REFRESH;
                } else if (dy < -touchSlop && enablePtlOrPtll && hasMore && loadListener != null && canLoad()
                        && !contentView.canScrollVertically(1)) {
                    mode = MODE_LOAD;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the content, so onTouchEvent receives
        // it.
        return mode != MODE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MODE_NONE) {
            return super.onTouchEvent(event);
        }
        // Tips grow at half the finger travel. Example at density 2 with a 120px threshold: a
        // 200px pull gives 100 and the pull text, while a 240px pull reaches 120 and the release
        // text.
        int distance = (int) Math.abs(event.getY() - downY) / 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_REFRESH) {
                    setHeight(headerView, distance);
                    setState(PTR_MASK, distance >= threshold ? PTR_HOLD_TO_REFRESH : PTR_PULL_TO_REFRESH);
                } else {
                    setHeight(footerView, distance);
                    setState(PTL_MASK, distance >= threshold ? PTL_HOLD_TO_LOAD : PTL_PULL_TO_LOAD);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == MODE_REFRESH) {
                    // Only a release in the hold state starts a refresh; the header then stays at
                    // threshold height until finishRefresh.
                    if (getFlagMasked(PTR_MASK) == PTR_HOLD_TO_REFRESH) {
                        setHeight(headerView, threshold);
                        setState(PTR_MASK, PTR_REFRESHING);
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    } else {
                        finishRefresh();
                    }
                } else if (getFlagMasked(PTL_MASK) == PTL_HOLD_TO_LOAD) {
                    setHeight(footerView, threshold);
                    setState(PTL_MASK, PTL_LOADING);
                    // loadListener is non-null here because load mode is only entered when one is
                    // set.
                    loadListener.onLoad(this);
                } else {
                    setHeight(footerView, 0);
                    setState(PTL_MASK, PTL_FINISHED);
                }
                // Clearing mode returns later touches to normal handling until the next intercept.
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    private void setHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    private void setState(int mask, int state) {
        int old = flags & mask;
        // Moves set the same state many times, so returning early means listeners and tip text see
        // only real changes.
        if (old == state) {
            return;
        }
        // Clears the group's bits and puts in the new state, leaving the other groups untouched.
        flags = (flags & ~mask) | state;
        if (mask == PTR_MASK) {
            // A listener that returns true from updateRefreshView draws the header itself, and the
            // default text is skipped.
            if (refreshListener == null || !refreshListener.updateRefreshView(headerView, state)) {
                updateTip(headerView, state);
            }
            if (refreshListener != null) {
                refreshListener.onStateChanged(this, state, old);
            }
        } else if (mask == PTL_MASK) {
            if (loadListener == null || !loadListener.updateLoadView(footerView, state)) {
                updateTip(footerView, state);
            }
            if (loadListener != null) {
                loadListener.onStateChanged(this, state, old);
            }
        } else {
            // Any other mask is the auto-load group, which has no view callback and always uses
            // the footer text.
            updateTip(footerView, state);
            if (listLoadListener != null) {
                listLoadListener.onStateChanged(this, state, old);
            }
        }
    }

    private void updateTip(TextView tip, int state) {
        int text;
        switch (state) {
            case PTR_PULL_TO_REFRESH:
                text = R.string.refresh_pull_to_refresh;
                break;
            case PTR_HOLD_TO_REFRESH:
                text = R.string.refresh_release_to_refresh;
                break;
            case PTR_REFRESHING:
                text = R.string.refresh_refreshing;
                break;
            case PTL_PULL_TO_LOAD:
                text = R.string.refresh_pull_to_load;
                break;
            case PTL_HOLD_TO_LOAD:
                text = R.string.refresh_release_to_load;
                break;
            case PTL_LOADING:
            case PTLL_LOADING:
                text = R.string.refresh_loading;
                break;
            default:
                // Finished states land here: the header is blanked, and the footer shows the
                // no-more text when hasMore is false and is blank otherwise.
                tip.setText(hasMore || tip == headerView ? "" : getResources().getString(R.string.refresh_no_more));
                return;
        }
        tip.setText(text);
    }

    public interface RefreshListener {
        void onRefresh(RefreshLoadLayout layout);

        void onStateChanged(RefreshLoadLayout layout, int state, int oldState);

        /**
         * @return true when the listener drew the head view itself
         */
        boolean updateRefreshView(View headerView, int state);
    }

    public interface LoadListener {
        void onLoad(RefreshLoadLayout layout);

        void onStateChanged(RefreshLoadLayout layout, int state, int oldState);

        /**
         * @return true when the listener drew the foot view itself
         */
        boolean updateLoadView(View footerView, int state);
    }

    public interface ListLoadListener {
        void onLoad(RefreshLoadLayout layout);

        void onStateChanged(RefreshLoadLayout layout, int state, int oldState);
    }

    /**
     * No-op listener whose updateRefreshView returns false, so the default header text still
     * shows; extend it to override only what is needed.
     */
    public static class EmptyRefreshListener implements RefreshListener {
        @Override
        public void onRefresh(RefreshLoadLayout layout) {
        }

        @Override
        public void onStateChanged(RefreshLoadLayout layout, int state, int oldState) {
        }

        @Override
        public boolean updateRefreshView(View headerView, int state) {
            return false;
        }
    }

    /**
     * Same for loading: returning false keeps the default footer text.
     */
    public static class EmptyLoadListener implements LoadListener {
        @Override
        public void onLoad(RefreshLoadLayout layout) {
        }

        @Override
        public void onStateChanged(RefreshLoadLayout layout, int state, int oldState) {
        }

        @Override
        public boolean updateLoadView(View footerView, int state) {
            return false;
        }
    }

    /**
     * No-op auto-load listener.
     */
    public static class EmptyListLoadListener implements ListLoadListener {
        @Override
        public void onLoad(RefreshLoadLayout layout) {
        }

        @Override
        public void onStateChanged(RefreshLoadLayout layout, int state, int oldState) {
        }
    }
}
