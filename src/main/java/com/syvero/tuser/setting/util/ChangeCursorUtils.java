/*
 * Tints the shape_cursor drawable with the theme's mainColor at alpha 127 out of 255, then uses
 * reflection to write that drawable's resource id into a TextView's private mCursorDrawableRes
 * field.
 */
package com.syvero.tuser.setting.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tutils.ThemeUtil;

import java.lang.reflect.Field;

public class ChangeCursorUtils {

    public static void setCursorDrawableColor(Context context, TextView textView) {
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            GradientDrawable backDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.shape_cursor);
            backDrawable.setColor(ThemeUtil.getColor("mainColor"));
            backDrawable.setAlpha(127);
            f.set(textView, R.drawable.shape_cursor);
        } catch (Exception e) {
            // Any failure, such as the field being absent, is only printed, and the cursor is left
            // unchanged.
            e.printStackTrace();
        }
    }
}
