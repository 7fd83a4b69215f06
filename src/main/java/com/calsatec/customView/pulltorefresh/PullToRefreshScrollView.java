/*
 * Wraps a ScrollView in PullToRefreshBase and turns its over-scroll at the top or bottom into a
 * pull from the start or the end.
 */
package com.calsatec.customView.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * PullToRefreshBase around a ScrollView: scrolling on past its top or bottom is the pull.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
                // clampedY means the scroll hit a vertical limit. A positive scrollY there is the
                // bottom, the end, and zero is the top, the start.
                if (clampedY) {
                    onPulledPastEdge(scrollY > 0);
                }
            }
        };
        // Over-scroll is always allowed, so onOverScrolled fires even when the content fits
        // without scrolling.
        scrollView.setOverScrollMode(OVER_SCROLL_ALWAYS);
        return scrollView;
    }
}
