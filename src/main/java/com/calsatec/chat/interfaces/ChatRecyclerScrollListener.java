/*
 * Subclasses override the two empty hooks. After each pull-down load the owner must call
 * resetLoadStatus or closeLoading, because until then mIsLoading stays true and no further pull
 * down starts.
 */
package com.calsatec.chat.interfaces;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of the chat list: reaching the top loads older messages (pull down), reaching
 * the bottom reports a pull up. One load at a time; resetLoadStatus allows the next one and
 * closeLoading stops loading when there is nothing more.
 */
public class ChatRecyclerScrollListener extends RecyclerView.OnScrollListener {

    private static final int PAGE_COUNT = 20;

    private final LinearLayoutManager mLayoutManager;
    private boolean mIsLoading;
    private boolean mHasMore = true;

    public ChatRecyclerScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A null layout manager turns the listener off.
        if (mLayoutManager == null) {
            return;
        }
        // A negative dy is a scroll toward earlier rows. The flag is set before the hook so that
        // later scroll steps do not ask for the same page again.
        if (dy < 0 && mHasMore && !mIsLoading && mLayoutManager.findFirstVisibleItemPosition() == 0) {
            mIsLoading = true;
            onLoadPullDown(PAGE_COUNT);
        } else if (dy > 0 && mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
            onLoadPullUp();
        }
    }

    protected void onLoadPullDown(int count) {
    }

    protected void onLoadPullUp() {
    }

    public void resetLoadStatus() {
        mIsLoading = false;
        mHasMore = true;
    }

    public void closeLoading() {
        mIsLoading = false;
        mHasMore = false;
    }
}
