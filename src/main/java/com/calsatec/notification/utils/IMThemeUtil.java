/*
 * Static helpers that colour drawables and views with the current skin's theme colour. Colour
 * lookup and tinting go to ThemeConfigUtil, and looking up a drawable by name goes to
 * SkinResourcesManager. The two view setters build on getDrawableWithThemeColor and getThemeColor,
 * and do nothing when handed a null view.
 */
package com.calsatec.notification.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.skin.SkinResourcesManager;

/**
 * The message module's theme helpers: pictures and backgrounds tinted with the skin's colours.
 */
public class IMThemeUtil {

    public static int getThemeColor() {
        return ThemeConfigUtil.getThemeColor();
    }

    public static Drawable getDrawableWithColor(Drawable drawable, String colorKey) {
        return ThemeConfigUtil.getDrawableWithColor(drawable, colorKey);
    }

    public static Drawable getDrawableWithThemeColor(Drawable drawable) {
        // Uses the int overload of getDrawableWithColor with the resolved colour rather than a
        // colour key.
        return ThemeConfigUtil.getDrawableWithColor(drawable, getThemeColor());
    }

    /**
     * Selected / normal pictures of a tab icon.
     */
    public static Drawable getDrawableSelector(Drawable selected, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        // The empty state set matches every state, and StateListDrawable picks the first entry
        // that matches. So this entry must be added after the selected one, or the selected
        // picture would never show.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * Sets the skin's picture of that name, tinted with the theme colour, as the view's background
     * (as the picture of an ImageView).
     */
    public static void setDrawableBGWithThemeColor(View view, String drawableName) {
        if (view == null) {
            return;
        }
        Drawable drawable = getDrawableWithThemeColor(SkinResourcesManager.getInstance().getDrawable(drawableName));
        if (drawable == null) {
            return;
        }
        // An ImageView gets the picture as its content, so its scale type applies; any other view
        // gets it as a stretched background.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static void setColorBGWithThemeColor(TextView view) {
        if (view == null) {
            return;
        }
        // A new GradientDrawable defaults to a plain rectangle, so this replaces any existing
        // background with a flat fill of the theme colour.
        GradientDrawable background = new GradientDrawable();
        background.setColor(getThemeColor());
        view.setBackground(background);
    }
}
