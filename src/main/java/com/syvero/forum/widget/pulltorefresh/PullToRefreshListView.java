/*
 * Supplies the ListView that the imported base class wraps and forwards the adapter and click
 * setters to it, since the outer view is a layout, not an AdapterView. The list reports clamped
 * over-scrolls to the base's onPulledPastEdge.
 */
package com.syvero.forum.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calsatec.customView.pulltorefresh.PullToRefreshBase;

/**
 * PullToRefreshBase around a ListView: scrolling on past its top or bottom is the pull; adapter
 * and item clicks go to the list.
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
                // clampedY means the scroll hit the limit of its range; a positive scrollY is
                // taken as the end, anything else as the top.
                if (clampedY) {
                    onPulledPastEdge(scrollY > 0);
                }
            }
        };
        // ALWAYS lets the list over-scroll even when its items fit on one screen, so a short list
        // can still be pulled.
        listView.setOverScrollMode(OVER_SCROLL_ALWAYS);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        // false switches the list to OVER_SCROLL_NEVER; true restores the mode set in
        // createRefreshableView.
        getRefreshableView().setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }
}
