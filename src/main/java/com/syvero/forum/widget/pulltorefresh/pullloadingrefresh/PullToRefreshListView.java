/*
 * Supplies PullToRefreshBase with a ListView that reports each clamped vertical over-scroll to the
 * base and tells it which edge was passed.
 */
package com.syvero.forum.widget.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullToRefreshBase around a ListView: scrolling on past its top or bottom is the pull.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context) {
            @Override
            protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
                // clampedY is set only when the list hits its top or bottom limit. A positive
                // scrollY means it went past the bottom, so onPulledPastEdge gets true at the
                // bottom and false at the top.
                if (clampedY) {
                    onPulledPastEdge(scrollY > 0);
                }
            }
        };
        // Without OVER_SCROLL_ALWAYS, a list whose content fits on screen would not over-scroll,
        // and no pull would ever be reported.
        listView.setOverScrollMode(OVER_SCROLL_ALWAYS);
        return listView;
    }
}
