/*
 * Reads the system screen brightness on the 0–255 scale and sets brightness for a single activity
 * window. Setting it does not change the system setting.
 */
package com.syvero.toongine.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度：读系统亮度（0-255），设置当前页面的亮度
 */
public class BrightnessHelper {

    private static final int MAX_BRIGHTNESS = 255;
    private final Context context;

    public BrightnessHelper(Context context) {
        this.context = context;
    }

    public int getBrightness() {
        // When the setting cannot be read, the default of 255 is returned.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);
    }

    public void setAppBrightness(int brightness, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The value is clamped to 0–255, then scaled to the window's 0–1 range. For example, 128
        // becomes about 0.502, 300 becomes 1.0 and -5 becomes 0.
        lp.screenBrightness = Math.max(0, Math.min(brightness, MAX_BRIGHTNESS)) / (float) MAX_BRIGHTNESS;
        activity.getWindow().setAttributes(lp);
    }
}
