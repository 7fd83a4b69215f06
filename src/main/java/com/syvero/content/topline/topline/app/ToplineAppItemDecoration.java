/*
 * Only top and bottom offsets are set; left and right stay 0, and the column count only decides
 * which items form the first row.
 */
package com.syvero.content.topline.topline.app;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of a grid of apps: the rows apart by the given space, the edge rows too when asked.
 */
public class ToplineAppItemDecoration extends RecyclerView.ItemDecoration {

    private final int mColumns;
    private final int mSpacing;
    private final boolean mIncludeEdge;

    public ToplineAppItemDecoration(int columns, int spacing, boolean includeEdge) {
        mColumns = columns;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With columns 4 and includeEdge false, items 0 to 3 get no top space and items from 4 on
        // get mSpacing; RecyclerView.NO_POSITION (-1) also gets none.
        if (mIncludeEdge || position >= mColumns) {
            outRect.top = mSpacing;
        }
        if (mIncludeEdge) {
            outRect.bottom = mSpacing;
        }
    }
}
