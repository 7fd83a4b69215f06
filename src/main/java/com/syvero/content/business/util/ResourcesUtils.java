/*
 * Looks up a string, a colour or a dimension by resource id. ContextCompat gives the colour on
 * every API level, and the dimension is rounded to whole pixels.
 */
package com.syvero.content.business.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Resource look-ups by id.
 */
public class ResourcesUtils {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static int getDimen(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}
