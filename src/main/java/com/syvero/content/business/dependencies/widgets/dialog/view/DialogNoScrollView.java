/*
 * A ListView that is measured with an AT_MOST height of Integer.MAX_VALUE >> 2 instead of the
 * parent's height, so it grows to fit all its rows and does not scroll on its own.
 */
package com.syvero.content.business.dependencies.widgets.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class DialogNoScrollView extends ListView {
    public DialogNoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogNoScrollView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size inside the 30 bits that MeasureSpec reserves for
        // size, since the top two bits hold the mode.
        int mExpandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }
}
