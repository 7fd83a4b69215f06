/*
 * Swaps an input box's cursor for a solid drawable two pixels wide and as tall as the text size.
 */
package com.calsatec.module.utils;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

/**
 * Gives an input box's cursor the skin colour.
 */
public class CursorColorUtils {

    public static void setCursorColor(EditText editText, int color) {
        // setTextCursorDrawable needs Android 10 (API 29), so older devices and a null box are
        // left alone.
        if (editText == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(color);
        cursor.setSize(2, (int) editText.getTextSize());
        editText.setTextCursorDrawable(cursor);
    }
}
