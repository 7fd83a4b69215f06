/*
 * Fills a Rect with a view's bounds in screen coordinates.
 */
package com.syvero.content.business.util;

import android.graphics.Rect;
import android.view.View;

/**
 * View geometry helpers of the content pages.
 */
public class ViewUtils {

    /**
     * Sets rect to the view's bounds on the screen.
     */
    public static void getLocationOnScreen(View view, Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // A view at (10, 20) sized 100 by 50 gives (10, 20, 110, 70).
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
