/*
 * Builds a two-state drawable from two resource ids.
 */
package com.syvero.tframeview.uitls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

/**
 * 生成选中/未选中两种状态的图片
 */
public class DrawableSelectorUtils {

    /**
     * The selected state shows selectedRes, every other state normalRes.
     */
    public static Drawable getDrawableSelector(Context context, int selectedRes, int normalRes) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, selectedRes));
        // The empty state set matches every state and StateListDrawable uses the first match, so
        // this entry must stay after the selected one or it would always win.
        drawable.addState(new int[]{}, ContextCompat.getDrawable(context, normalRes));
        return drawable;
    }
}
