/*
 * Looks up platform resources by name to learn whether a navigation bar is shown and how tall it
 * is.
 */
package com.syvero.transportation.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * The system navigation bar, which the wallet's full-screen pop-up keeps clear of.
 */
public class ScreenUtil {

    /** Whether the system shows an on-screen navigation bar. */
    public static boolean checkDeviceHasNavigationBar() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 for a missing resource, which is read here as no bar.
        return id > 0 && res.getBoolean(id);
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // A missing dimension gives a height of 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
