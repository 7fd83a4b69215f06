/*
 * Tints a drawable with the current theme color through ThemeUtil.
 */
package com.calsatec.emoji.util;

import android.graphics.drawable.Drawable;

import com.syvero.tutils.ThemeUtil;

/**
 * The emoji screens' theme tints.
 */
public class IMThemeUtil extends ThemeUtil {

    public static Drawable getDrawableWithThemeColor(Drawable drawable) {
        return getDrawableWithColor(drawable, getThemeColor());
    }
}
