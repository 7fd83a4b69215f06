/*
 * Keeps the screen width, height and density in static fields. They are filled when the class
 * loads if an app context exists, or later by init. Until then the sizes are 0 and density is 1,
 * so dp conversions pass values through unchanged.
 */
package com.syvero.content.business.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.syvero.content.business.app.AppContextUtils;

/**
 * Screen sizes of the device and dp conversions; the sizes are read once the screen is known.
 */
public class ScreenUtils {

    public static int widthPixels;
    public static int heightPixels;
    private static float density = 1f;

    static {
        if (AppContextUtils.getAppContext() != null) {
            init(AppContextUtils.getAppContext());
        }
    }

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        density = dm.density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5,
        // giving 28.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / density + 0.5f);
    }

    /** A height given in dp for a 750 px wide design, scaled to this screen. */
    public static int getViewHeight(int height) {
        // Multiplying before dividing keeps integer precision: 100 on a 1080 px wide screen gives
        // 108000 / 375 = 288.
        return widthPixels * height / 375;
    }

    public static int getStatusBarHeight() {
        return dimen(AppContextUtils.getAppContext(), "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // An id of 0 means the system has no such dimension, which gives 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
