/*
 * Makes the grid measure every row instead of scrolling.
 */
package com.syvero.panel.widgets;

import android.content.Context;
import android.widget.GridView;

/**
 * GridView as tall as all its rows, for a page of the function panel.
 */
public class WrapGridView extends GridView {

    public WrapGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a measure spec keeps only 30 bits for the size;
        // AT_MOST with that size lets all rows count.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
