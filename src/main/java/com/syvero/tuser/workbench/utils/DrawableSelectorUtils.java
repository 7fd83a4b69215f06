/*
 * One static factory; nothing is cached, so each call gives a new drawable.
 */
package com.syvero.tuser.workbench.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds a drawable that shows one image when its view is selected or pressed and another
 * otherwise.
 */
public class DrawableSelectorUtils {

    public static Drawable getDrawableSelector(Context context, Drawable selected, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        // Must stay last. StateListDrawable uses the first state set that matches, and the empty
        // set matches every state, so placed earlier it would hide the selected image.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
