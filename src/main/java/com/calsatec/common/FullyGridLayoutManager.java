/*
 * Lays out a GridLayoutManager with the given span count that never scrolls vertically itself.
 */
package com.calsatec.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that lays out all its rows at their full height, for use inside a scrolling page.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returning false gives vertical scrolling to the page that encloses the grid.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
