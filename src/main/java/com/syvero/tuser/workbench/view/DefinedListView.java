/*
 * Changes only measurement; rows, adapters and clicks behave as in ListView.
 */
package com.syvero.tuser.workbench.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that is as tall as all its rows, for use inside a scrolling page.
 */
public class DefinedListView extends ListView {

    public DefinedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height limit of Integer.MAX_VALUE >> 2, the largest size left once the mode takes the
        // top two bits, combined with AT_MOST makes the list measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
