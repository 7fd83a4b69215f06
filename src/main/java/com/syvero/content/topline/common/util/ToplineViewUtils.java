/*
 * Blends text and icon colours between white and a target grey as an alpha value moves from 0 to
 * 1.
 */
package com.syvero.content.topline.common.util;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

public class ToplineViewUtils {
    public static final int blaceColor = 0x8E8E93;
    public static final int grayColor = 0x8E8E93;//灰色
    public static final int whiteColor = 0xFFFFFF;
    /**
     * This is a mutable static, so a change made here affects every later call of
     * turnWhiteToBlaceColor.
     */
    public static int blackColorNow = 0x8E8E93;//文字渐变的目标颜色，可修改

    public static void turnWhiteToBlaceColor(TextView textView, ImageView imageView, float alpha) {
        // Values outside 0 to 1 leave the views unchanged, and so does NaN, because both
        // comparisons fail for it.
        if (!(alpha >= 0 && alpha <= 1.0)) {
            return;
        }
        // With alpha 0 the amount is 1, which gives white; with alpha 1 the amount is 0, which
        // gives the target colour.
        textView.setTextColor(interpolateColor(whiteColor, blackColorNow, 1.0f - alpha));
        imageView.setColorFilter(interpolateColor(whiteColor, grayColor, 1.0f - alpha));
    }

    /**
     * Returns color2 plus (color1 - color2) times amount for each channel. For example, white to
     * 0x8E at 0.5 gives (255-142)*0.5+142 = 198.5, which becomes 198.
     */
    public static int interpolateColor(int color1, int color2, float amount) {
        int red = (int) ((Color.red(color1) - Color.red(color2)) * amount + Color.red(color2));
        int green = (int) ((Color.green(color1) - Color.green(color2)) * amount + Color.green(color2));
        int blue = (int) ((Color.blue(color1) - Color.blue(color2)) * amount) + Color.blue(color2);
        // The inputs have no alpha bits, so the result is forced fully opaque.
        return Color.argb(255, red, green, blue);
    }


}
