package com.syvero.customhomepage.util;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View helpers of the home page: header colour fading from white (list at top) to dark (scrolled),
 * rounded drawables, text setters and the cloud/light-bar animations.
 */
public class ViewUtil {

    private static final int WHITE = Color.WHITE;
    private static final int DARK = 0xFF333333;

    private static int blend(float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        return (Integer) new ArgbEvaluator().evaluate(f, WHITE, DARK);
    }

    private static void tint(float fraction, View... views) {
        int color = blend(fraction);
        for (View v : views) {
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            } else if (v instanceof ImageView) {
                ((ImageView) v).setColorFilter(color);
            } else if (v != null) {
                v.setBackgroundColor(color);
            }
        }
    }

    public static void turnWhiteToBlaceColor(TextView chooseCity, ImageView handoverIcon, TextView cityText,
                                             View lineView, TextView search, ImageView searchIcon,
                                             ImageView richScan, float fraction) {
        tint(fraction, chooseCity, handoverIcon, cityText, lineView, search, searchIcon, richScan);
    }

    public static void turnWhiteToBlaceColor(TextView chooseCity, ImageView handoverIcon, TextView weatherText,
                                             TextView weatherDescribe, TextView stepToday, ImageView searchIcon,
                                             ImageView richScan, ImageView qrCode, float fraction) {
        tint(fraction, chooseCity, handoverIcon, weatherText, weatherDescribe, stepToday, searchIcon, richScan, qrCode);
    }

    public static void turnNoticeWhiteToBlaceColor(ImageView back, float fraction) {
        tint(fraction, back);
    }

    public static GradientDrawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static StateListDrawable getSelector(Drawable normal, Drawable pressed, Drawable selected) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{android.R.attr.state_selected}, selected);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    public static void setTexts(TextView view, String text) {
        view.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * Groups a number in fours ("1234 5678 9"), as a card number is printed.
     */
    public static void setFormatTexts(TextView view, String number) {
        if (TextUtils.isEmpty(number)) {
            view.setText("");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(number.charAt(i));
        }
        view.setText(sb.toString());
    }

    public static void setCursorColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            cursor.setSize(2, (int) editText.getTextSize());
            editText.setTextCursorDrawable(cursor);
        }
    }

    public static void setTabLine(Context context, TabLayout tabLayout) {
        tabLayout.setSelectedTabIndicatorHeight(DensityUtil.dip2px(context, 2));
    }

    public static TranslateAnimation getTransAnimRight() {
        return cloud(0f, 0.2f);
    }

    public static TranslateAnimation getTransAnimLeft() {
        return cloud(0f, -0.2f);
    }

    /**
     * The light bar sweeping across the certified card, from left outside to right outside.
     */
    public static TranslateAnimation getAuthTransAnimLeft(Context context) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    private static TranslateAnimation cloud(float from, float to) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from,
                Animation.RELATIVE_TO_SELF, to, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(8000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }
}
