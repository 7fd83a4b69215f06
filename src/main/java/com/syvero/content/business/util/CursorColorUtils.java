/*
 * Tints an edit field's text cursor with a colour filter on Android 10 (API 29) and later; on
 * older versions the call does nothing.
 */
package com.syvero.content.business.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

/**
 * Gives an edit field's cursor the skin's colour.
 */
public class CursorColorUtils {

    public static void setCursorColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable cursor = editText.getTextCursorDrawable();
            if (cursor == null) {
                // Without a cursor drawable, a new one 2 px wide and as tall as the text size
                // carries the tint.
                cursor = new GradientDrawable();
                ((GradientDrawable) cursor).setSize(2, (int) editText.getTextSize());
            }
            // mutate keeps the filter from reaching other fields that share the same drawable.
            cursor.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            editText.setTextCursorDrawable(cursor);
        }
    }
}
