/*
 * Keeps the screen's pixel size and density in static fields. They are filled from the system
 * display metrics when the class loads and replaced by the given context's metrics whenever init
 * runs. dp2px and getViewWidth read those fields, so their results follow whichever metrics were
 * set last.
 */
package com.syvero.tutils.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸: the screen's size and density (from the system until init gives the app's context),
 * dp conversion and sizes given on the 750 px wide design.
 */
public class ScreenUtil {

    /**
     * Width of the design that getViewWidth values are given on.
     */
    private static final float DESIGN_WIDTH = 750f;

    public static int widthPixels;
    public static int heightPixels;
    public static float density;

    static {
        // Filling the fields at class load means the conversions already return values from the
        // system metrics even if init is never called.
        setMetrics(Resources.getSystem().getDisplayMetrics());
    }

    public static void init(Context context) {
        setMetrics(context.getResources().getDisplayMetrics());
    }

    private static void setMetrics(DisplayMetrics metrics) {
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        density = metrics.density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * A length on the 750 px design scaled to this screen's width, e.g. 180 on a 1080 px screen
     * gives 259.
     */
    public static int getViewWidth(int designPx) {
        // The int product is divided by the float width, so 375 on a 1080 px screen is 405000 /
        // 750 = 540.
        return (int) (designPx * widthPixels / DESIGN_WIDTH);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and then the height is
        // reported as 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
