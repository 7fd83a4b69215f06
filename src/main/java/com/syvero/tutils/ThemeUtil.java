/*
 * Reads theme colours and drawables by name through ToonResourcesManager and builds tinted icons,
 * colour filters and state lists, mostly for the title bar and the bottom tab bar. Every call goes
 * through manager(), which asks ToonResourcesManager.getInstance with TAppManager's context, so
 * nothing is cached here. Tinting always goes through getColorFilter with SRC_IN, so an icon keeps
 * its shape and takes the colour whole.
 */
package com.syvero.tutils;

import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.syvero.tutils.skin.ToonResourcesManager;

/**
 * 主题: colours and drawables by name from the current theme package (ToonResourcesManager),
 * which falls back to the app's resource of the same name; plus the title bar's theme values.
 */
public class ThemeUtil {

    private static ToonResourcesManager manager() {
        // TAppManager must be able to give a context before any method of this class is called.
        return ToonResourcesManager.getInstance(TAppManager.getContext());
    }

    public static int getColor(String colorKey) {
        return manager().getColor(colorKey);
    }

    public static int getThemeColor() {
        return getColor("mainColor");
    }

    public static Drawable getDrawableWithColor(String drawableName, String colorKey) {
        return getDrawableWithColor(manager().getDrawable(drawableName), getColor(colorKey));
    }

    public static Drawable getDrawableWithColor(Drawable drawable, String colorKey) {
        return getDrawableWithColor(drawable, getColor(colorKey));
    }

    /**
     * Tints a mutated copy so other users of the same drawable keep their colour; null stays null.
     */
    public static Drawable getDrawableWithColor(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = drawable.mutate();
        // This is the same SRC_IN filter that getIconColorFilter returns, so for one colour key an
        // icon tinted here matches one filtered there.
        tinted.setColorFilter(getColorFilter(color));
        return tinted;
    }

    /**
     * 按压/常态两张图的 selector
     */
    public static Drawable getDrawableSelector(String pressedName, String normalName) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed entry must come before the empty state set, which matches everything. In the
        // reverse order the pressed image would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, manager().getDrawable(pressedName));
        drawable.addState(new int[]{}, manager().getDrawable(normalName));
        return drawable;
    }

    public static ColorFilter getIconColorFilter(String colorKey) {
        // A new filter is made on each call, with the colour read at that moment. A filter made
        // before a theme change keeps the old colour.
        return getColorFilter(getColor(colorKey));
    }

    private static ColorFilter getColorFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * 底部tab文字颜色: selected and normal
     */
    public static ColorStateList getTabTextSelector() {
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}};
        // Colours pair with states by position: the highlight colour goes with selected and the
        // normal colour is the catch-all. The empty set must stay last.
        int[] colors = new int[]{getColor("tabbar_itemTitleHightLightColor"), getColor("tabbar_itemTitleNormalColor")};
        return new ColorStateList(states, colors);
    }

    /**
     * titleBar背景色
     */
    public static int getTitleBgColor() {
        return getColor("navBar_backgroundColor");
    }

    /**
     * titleBar标题字体颜色
     */
    public static int getTitleTxtColor() {
        return getColor("navBar_centerTitleColor");
    }

    /**
     * titleBar back字体颜色
     */
    public static int getTitleBarBackTxtColor() {
        // Reads the same key as getTitleBarLeftTxtColor, so back text and left text always share
        // one colour.
        return getColor("navBar_leftTitleColor");
    }

    public static int getTitleBarLeftTxtColor() {
        return getColor("navBar_leftTitleColor");
    }

    public static int getTitleBarRightTxtColor() {
        return getColor("navBar_rightTitleColor");
    }

    public static int getTitleBarRightIconColor() {
        return getColor("navBar_rightButtonTintColor");
    }

    /**
     * titleBar返回按钮
     */
    public static Drawable getTitleBarBackIcon() {
        // The image and its tint are looked up under separate names, so a theme can recolour the
        // arrow without shipping a new image.
        return getDrawableWithColor("common_back_new", "navBar_backButtonTintColor");
    }

    /**
     * titleBar回退按钮
     */
    public static Drawable getTitleBarActionIndicatorIcon() {
        return getDrawableWithColor("common_action_indicator", "title_bar_left_icon_color");
    }
}
