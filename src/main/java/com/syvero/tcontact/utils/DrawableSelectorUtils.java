/*
 * Builds state drawables in code: a selector that picks selected/pressed or normal, and a text
 * cursor coloured at runtime.
 */
package com.syvero.tcontact.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.widget.TextView;

/**
 * Selectors of the contact tab and pages, and the text cursor in the theme colour.
 */
public class DrawableSelectorUtils {

    /**
     * The selected drawable shows when the view is selected or pressed, the normal one otherwise.
     */
    public static Drawable getDrawableSelector(Context context, Drawable selected, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the empty set, which matches
        // every state, must be added last.
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * The cursor becomes a 2dp bar of the colour where the platform lets it be set (API 29+).
     */
    public static void setCursorDrawableColor(TextView textView, int color) {
        // Below API 29 there is no setter for the cursor drawable, so the call does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            // The width is 2dp in pixels, e.g. 6 px at density 3.0; a height of 0 leaves the
            // height to the bounds the TextView gives it.
            cursor.setSize((int) (2 * textView.getResources().getDisplayMetrics().density), 0);
            textView.setTextCursorDrawable(cursor);
        }
    }
}
