/*
 * Looks up colours and drawables by key through the SkinResourcesManager singleton and builds
 * tinted drawables and state lists from them. Every colour and drawable overload ends in that
 * manager's getColor or getDrawable, so the skin lookup is the only source. The id of the skin in
 * use is kept through SPUtils, which needs TAppManager's context. getCurrentResId, isSkinChange
 * and isDefaultSkin read it back on every call instead of caching it.
 */
package com.syvero.tutils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.syvero.tutils.skin.SkinResourcesManager;

/**
 * 皮肤配置: colours and drawables by key from the current skin package, falling back to the
 * app's own resource of the same name (or to the given default colour resource) when the skin
 * lacks the key. Also keeps the id of the skin in use.
 */
public class ThemeConfigUtil {

    /**
     * Passed as the default colour to mean "the app's colour of the same name".
     */
    public static final int DEFCOLOR = -1;

    /**
     * Id of the built-in skin.
     */
    private static final String DEFAULT_SKIN_ID = "defColor";
    private static final String KEY_CURRENT_SKIN = "current_skin";
    private static final String KEY_MAIN_COLOR = "mainColor";

    public static int getColor(String colorKey) {
        return getColor(colorKey, DEFCOLOR);
    }

    /**
     * @param defColorId colour resource used when the skin has no colour of that key
     */
    public static int getColor(String colorKey, int defColorId) {
        return SkinResourcesManager.getInstance().getColor(colorKey, defColorId);
    }

    /**
     * 全局主色调
     */
    public static int getThemeColor() {
        return getColor(KEY_MAIN_COLOR);
    }

    public static Drawable getDrawableWithColor(String drawableName, String colorKey) {
        return getDrawableWithColor(SkinResourcesManager.getInstance().getDrawable(drawableName), getColor(colorKey));
    }

    public static Drawable getDrawableWithColor(String drawableName, String colorKey, int defColorId) {
        return getDrawableWithColor(SkinResourcesManager.getInstance().getDrawable(drawableName), getColor(colorKey, defColorId));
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
        // SRC_IN keeps the image's alpha and paints every visible pixel in the colour, so a black
        // arrow on a transparent ground becomes an arrow in that colour.
        tinted.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return tinted;
    }

    /**
     * 选中/未选中两张图的 selector
     */
    public static Drawable getDrawableSelector(String selectedName, String unSelectedName) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. The selected entry must come
        // before the empty set, which matches every state and acts as the fallback.
        drawable.addState(new int[]{android.R.attr.state_selected}, SkinResourcesManager.getInstance().getDrawable(selectedName));
        drawable.addState(new int[]{}, SkinResourcesManager.getInstance().getDrawable(unSelectedName));
        return drawable;
    }

    /**
     * One image in two colours: pressed or selected, and normal.
     */
    public static Drawable getDrawableSelector(String drawableName, String pressedColorKey, String normalColorKey) {
        StateListDrawable drawable = new StateListDrawable();
        // The same ordering rule applies: pressed is tried first, then selected, then the
        // catch-all normal entry. The skin is queried once per entry.
        drawable.addState(new int[]{android.R.attr.state_pressed}, getDrawableWithColor(drawableName, pressedColorKey));
        drawable.addState(new int[]{android.R.attr.state_selected}, getDrawableWithColor(drawableName, pressedColorKey));
        drawable.addState(new int[]{}, getDrawableWithColor(drawableName, normalColorKey));
        return drawable;
    }

    /**
     * 选中/未选中文字颜色
     */
    public static ColorStateList getColorSelectedSelector(String selectedColorKey, String normalColorKey) {
        // ColorStateList also takes the first matching row, so the empty set must stay last or it
        // would hide the selected colour.
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}};
        int[] colors = new int[]{getColor(selectedColorKey), getColor(normalColorKey)};
        return new ColorStateList(states, colors);
    }

    public static void setSkinCurrentResId(String resId) {
        // Only stores the id. Views change colour only when they look their colours up again,
        // which isSkinChange lets them detect.
        SPUtils.getInstance().put(KEY_CURRENT_SKIN, resId);
    }

    /**
     * Id of the skin in use; the built-in skin until another is set.
     */
    public static String getCurrentResId() {
        String resId = SPUtils.getInstance().getString(KEY_CURRENT_SKIN);
        // SPUtils gives "" for a missing key, and both that and a stored empty id map to the
        // built-in id.
        return TextUtils.isEmpty(resId) ? DEFAULT_SKIN_ID : resId;
    }

    /**
     * Whether the skin in use differs from the one the caller last saw (null counts as changed).
     */
    public static boolean isSkinChange(String lastResId) {
        // For example, lastResId "defColor" while nothing is stored gives false, because
        // getCurrentResId falls back to that same id.
        return !TextUtils.equals(lastResId, getCurrentResId());
    }

    public static boolean isDefaultSkin() {
        // Also true when no skin id has ever been stored, or when the stored id is empty.
        return TextUtils.equals(DEFAULT_SKIN_ID, getCurrentResId());
    }
}
