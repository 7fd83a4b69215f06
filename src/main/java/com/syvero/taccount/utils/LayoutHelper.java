/*
 * Every factory passes width and height through getSize and margins through AndroidUtils.dp, so
 * all of them need APP set and share the same rounding up.
 */
package com.syvero.taccount.utils;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Layout params in dp: -1 means MATCH_PARENT and -2 WRAP_CONTENT, other sizes are dp.
 */
public class LayoutHelper {

    private static int getSize(float size) {
        // Negative sizes pass through untouched, so -1 and -2 reach the params as MATCH_PARENT and
        // WRAP_CONTENT, while 48 at density 2 becomes 96 px; a float size is cast after
        // conversion, so -2f becomes -2.
        return (int) (size < 0 ? size : AndroidUtils.dp(size));
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height, int gravity,
                                                       float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getSize(width), getSize(height), gravity);
        // Margins skip getSize, so a negative margin is still converted as dp: -1 at density 2
        // gives -2 px.
        params.setMargins(AndroidUtils.dp(leftMargin), AndroidUtils.dp(topMargin), AndroidUtils.dp(rightMargin), AndroidUtils.dp(bottomMargin));
        return params;
    }

    public static FrameLayout.LayoutParams createFrame(int width, int height, int gravity) {
        return new FrameLayout.LayoutParams(getSize(width), getSize(height), gravity);
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height) {
        return new FrameLayout.LayoutParams(getSize(width), getSize(height));
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height) {
        return new LinearLayout.LayoutParams(getSize(width), getSize(height));
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, int gravity,
                                                         int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getSize(width), getSize(height));
        params.setMargins(AndroidUtils.dp(leftMargin), AndroidUtils.dp(topMargin), AndroidUtils.dp(rightMargin), AndroidUtils.dp(bottomMargin));
        params.gravity = gravity;
        return params;
    }
}
