package com.syvero.toonauth.authentication.utils;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

/**
 * Colours a field's cursor.
 */
public class CSTViewUtils {

    /**
     * Below Android Q nothing happens, because setTextCursorDrawable exists only from that level.
     * From Q on, a new solid drawable is built on each call and given a width of 2dp converted to
     * pixels on the field's own density.
     */
    public static void setCursorColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            cursor.setSize(DensityUtils.dip2px(editText.getContext(), 2), 0);
            editText.setTextCursorDrawable(cursor);
        }
    }
}
