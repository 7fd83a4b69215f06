/*
 * Builds themed colors and backgrounds by reading colors from ThemeConfigUtil under string keys,
 * each paired with a default color resource id. Solid rounded shapes and press-state selectors are
 * built in code, not from XML.
 */
package com.syvero.search.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import com.syvero.tutils.ThemeConfigUtil;

public class TSearchSkinUtil {

    /**
     * Theme keys used to look colors up in ThemeConfigUtil.
     */
    public static final String KEY_MAIN_COLOR = "mainColor";
    public static final String KEY_UNABLE_COLOR = "button_unableColor";
    public static final String KEY_CURSOR_COLOR = "com_cursorColor";


    /**
     * 获取全局主色调
     */
    public static int getColor(Context mContext,int defColorId) {
        // The key is fixed to KEY_MAIN_COLOR; only defColorId goes along with it.
        return ThemeConfigUtil.getColor(KEY_MAIN_COLOR,defColorId);
    }

    /**
     * 获取指定颜色
     */
    public static int getColor(Context mContext, String colorNameKey, int defColorId) {
        return ThemeConfigUtil.getColor(colorNameKey,defColorId);
    }

    /**
     * 获取全局主色调背景
     */
    public static Drawable getDrawable(Context mContext, int resId, int defColorId) {
        int colorValue = getColor(mContext,defColorId);
        // The resource drawable is tinted with the main color; if the resource yields null, null
        // is returned.
        Drawable mDrawable = ContextCompat.getDrawable(mContext, resId);
        if (mDrawable != null) {
            mDrawable = ThemeConfigUtil.getDrawableWithColor(mDrawable, colorValue);
        }
        return mDrawable;
    }

    /**
     * 获取指定颜色的圆角背景
     *
     * @param context
     * @param colorNameKey 颜色名
     * @param defColorId 颜色id
     * @param corner       圆角风格
     */
    public static Drawable getDrawable(Context context, String colorNameKey, int defColorId, int corner) {
        int color = getColor(context,colorNameKey,defColorId);
        // corner is used directly as the radius in pixels for all four corners.
        return TSearchSkinUtil.getGradientDrawable(color, corner);

    }

    /**
     * 获取不同状态变色的背景
     *
     * @param mContext
     * @param noPress    未按下的颜色名
     * @param pressName  按下的颜色名
     * @param defNoPress noPress的颜色id
     * @param defPress   pressName的颜色id
     * @param corner     圆角风格
     */
    public static StateListDrawable getSelector(Context mContext, String noPress, String pressName, int defNoPress, int defPress, int corner) {
        int noPressColor = getColor(mContext, noPress, defNoPress);
        int pressColor = getColor(mContext, pressName, defPress);
        GradientDrawable normalDrawable = TSearchSkinUtil.getGradientDrawable(noPressColor, corner);
        // Despite its name, this drawable is the pressed-state background.
        GradientDrawable unableDrawable = TSearchSkinUtil.getGradientDrawable(pressColor, corner);
        return TSearchSkinUtil.addStateListDrawable(normalDrawable, unableDrawable);
    }

    private static GradientDrawable getGradientDrawable(int color, int corner) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(color);
        shapeDrawable.setCornerRadius(corner);
        return shapeDrawable;
    }

    private static StateListDrawable addStateListDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so a view that is both selected and
        // pressed gets the normal drawable, not the pressed one.
        drawable.addState(new int[]{android.R.attr.state_selected}, normal);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // The empty state set matches every state, so it must stay last or it would hide the
        // entries above it.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }


}
