/*
 * Builds themed drawables and colors for buttons and title bars, and picks a status bar style from
 * the navigation bar color. Button drawables and icons use ThemeUtil color keys. Title bar text
 * colors come from SkinResourcesManager, with a local color resource passed as the fallback
 * argument. smartStatusBar relies on isLightColor to choose which status bar style to apply.
 */
package com.syvero.toonauth.authentication.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import base.utils.CSTAuthModuleImmersedStatusBarUtil;
import base.utils.CSTAuthModuleScreenUtil;

import com.syvero.toonauth.R;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.skin.SkinResourcesManager;

public class CSTThemeUtils {

    /**
     * 主要功能按钮激活态
     */
    public static GradientDrawable getMainActiveColorDrawable() {
        // Both gradient stops share one color, so the linear gradient draws as a flat fill shaped
        // as a rectangle with 4dp corners.
        final int fillColor = ThemeUtil.getColor("mainColor");
        int roundRadius = CSTAuthModuleScreenUtil.dp2px(4f);

        GradientDrawable normalBtn = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{fillColor, fillColor});
        normalBtn.setShape(GradientDrawable.RECTANGLE);
        normalBtn.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        normalBtn.setCornerRadius(roundRadius);
        // The drawable starts with empty bounds; a view that uses it as a background sets the real
        // bounds when it draws.
        normalBtn.setBounds(0, 0, 0, 0);

        return normalBtn;
    }

    /**
     * 主要功能按钮不可用态
     */
    public static GradientDrawable getMainNormalColorDrawable() {
        // Same shape as the active drawable; only the color key differs.
        final int fillColor = ThemeUtil.getColor("button_unableColor");
        int roundRadius = CSTAuthModuleScreenUtil.dp2px(4f);

        GradientDrawable normalBtn = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{fillColor, fillColor});
        normalBtn.setShape(GradientDrawable.RECTANGLE);
        normalBtn.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        normalBtn.setCornerRadius(roundRadius);
        normalBtn.setBounds(0, 0, 0, 0);

        return normalBtn;
    }

    /**
     * titleBar返回按钮
     */
    public static Drawable getTitleBarBackIcon() {
        return ThemeUtil.getDrawableWithColor("common_back_new", "navBar_backButtonTintColor");
    }
    /**
     * titleBar返回按钮 白色
     */
    public static Drawable getTitleBarBackIconWhite() {
        // Same icon as getTitleBarBackIcon, tinted with the "white" theme color key instead.
        return ThemeUtil.getDrawableWithColor("common_back_new", "white");
    }

    /**
     * titleBar statusBar分割线的color
     */
    public static int getTitleBarDividerColor() {
        return ThemeUtil.getColor("navBar_backButtonTintColor");
    }

    /**
     * titleBar关闭按钮
     */
    public static Drawable getTitleBarCloseIcon() {
        return ThemeUtil.getDrawableWithColor("common_close", "title_bar_left_icon_color");
    }

    /**
     * titleBar回退按钮
     */
    public static Drawable getTitleBarActionIndicatorIcon() {
        return ThemeUtil.getDrawableWithColor("common_action_indicator", "title_bar_left_icon_color");
    }

    /**
     * titleBarTxt more
     */
    public static Drawable getTitleBarMoreIcon() {
        return ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new", "title_bar_right_icon_color");
    }

    /**
     * titleBar标题字体颜色
     */
    public static int getTitleTxtColor() {
        int color;
        try {
            // Any exception from the skin lookup falls back to the c12 resource, read through the
            // application context.
            color = SkinResourcesManager.getInstance().getColor("navBar_centerTitleColor", R.color.navBar_centerTitleColor);
        } catch (Exception e) {
            color = TAppManager.getContext().getResources().getColor(R.color.c12);
        }
        return color;
    }

    /**
     * titleBar back字体颜色
     */
    public static int getTitleBarBackTxtColor() {
        return SkinResourcesManager.getInstance().getColor("navBar_leftTitleColor", R.color.navBar_leftTitleColor);
    }

    /**
     * titleBar back字体颜色 白色
     */
    public static int getTitleBarBackTxtColorWhite() {
        return SkinResourcesManager.getInstance().getColor("navBar_leftTitleColor", R.color.white);
    }

    /**
     * titleBar left字体颜色
     */
    public static int getTitleBarLeftTxtColor() {
        return SkinResourcesManager.getInstance().getColor("navBar_leftTitleColor", R.color.navBar_leftTitleColor);
    }

    /**
     * titleBar left字体颜色 白色
     */
    public static int getTitleBarLeftTxtColorWhite() {
        return SkinResourcesManager.getInstance().getColor("navBar_leftTitleColor", R.color.white);
    }

    /**
     * titleBar right字体颜色
     */
    public static int getTitleBarRightTxtColor() {
        return SkinResourcesManager.getInstance().getColor("navBar_rightTitleColor", R.color.navBar_rightTitleColor);
    }

    /**
     * titleBar right字体颜色
     */
    public static int getTitleBarRightTxtColorWhite() {
        return SkinResourcesManager.getInstance().getColor("navBar_rightTitleColor", R.color.navBar_rightTitleColor);
    }

    /**
     * titleBar right icon颜色
     */
    public static int getTitleBarRightIconColor() {
        return SkinResourcesManager.getInstance().getColor("navBar_rightButtonTintColor", R.color.navBar_rightButtonTintColor);

    }

    public static void smartStatusBar(Activity activity) {
        int color = ThemeUtil.getColor("navBar_backgroundColor");

        // A light navigation bar color gets setDarkStatusBar, and any other color gets
        // setLightStatusBar.
        if (isLightColor(color)) {
            CSTAuthModuleImmersedStatusBarUtil.setDarkStatusBar(activity);
        } else {
            CSTAuthModuleImmersedStatusBarUtil.setLightStatusBar(activity);
        }
    }

    // 亮度高且接近灰色时视为浅色
    public static boolean isLightColor(int color) {
        // Masking before shifting keeps the alpha byte out, so the sign of the packed int does not
        // affect the channels.
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0x00ff00) >> 8;
        int b = (color & 0x0000ff);
        // Integer average of the three channels.
        int a = (r + g + b) / 3;
        // A color counts as light when the average is above 170 and every channel pair is within
        // 30 of each other. For example, 0xFFF0F0F0 averages 240 and passes. 0xFF4CAF50 (76, 175,
        // 80) averages 110 and fails. Pure yellow 0xFFFFFF00 averages exactly 170 and fails.
        return a > 170 && Math.abs(r - g) < 30 && Math.abs(r - b) < 30 && Math.abs(g - b) < 30;
    }

}
