/*
 * Forwards theme color and drawable requests to ThemeConfigUtil, and the title bar text color
 * request to ThemeUtil, with no logic of its own.
 */
package com.syvero.content.business.util;

import android.graphics.drawable.Drawable;

import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ThemeUtil;

public class ContentSkinUtil {

    public static int getThemeColor(){
        return ThemeConfigUtil.getThemeColor();
    }

    //获得选中状态的Drawable
    public static Drawable getDrawableSelector(String drawableName, String pressedColorKey, String normalColorKey){
        return ThemeConfigUtil.getDrawableSelector(drawableName, pressedColorKey,normalColorKey);
    }

    /**
     * There are three getDrawableWithColor overloads: by drawable name and color key, by Drawable
     * and color key, and by Drawable and int color. Each passes its arguments through unchanged.
     */
    public static Drawable getDrawableWithColor(String drawableId, String colorName) {
        return ThemeConfigUtil.getDrawableWithColor(drawableId, colorName);
    }

    public static int getColor(String colorKey) {
        return ThemeConfigUtil.getColor(colorKey);
    }

    public static int getTitleBarRightTxtColor() {
        return ThemeUtil.getTitleBarRightTxtColor();
    }

    public static Drawable getDrawableWithColor(Drawable drawableId, String colorName) {
        return ThemeConfigUtil.getDrawableWithColor(drawableId, colorName);
    }

    public static Drawable getDrawableWithColor(Drawable drawable, int colorName) {
        return ThemeConfigUtil.getDrawableWithColor(drawable, colorName);
    }
}
