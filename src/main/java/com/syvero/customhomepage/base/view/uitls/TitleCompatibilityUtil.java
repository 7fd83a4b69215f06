/*
 * Below Lollipop both methods do nothing. From Lollipop on, the content is laid out under the
 * status bar, which takes the given colour (transparent by default).
 */
package com.syvero.customhomepage.base.view.uitls;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays the window out under a see-through status bar, tinted with the given colour.
 */
public class TitleCompatibilityUtil {

    public static void full(Window window) {
        full(window, Color.TRANSPARENT);
    }

    public static void full(Window window, int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag would override setStatusBarColor, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the colour to be drawn at all.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }
    }
}
