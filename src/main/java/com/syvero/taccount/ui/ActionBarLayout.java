/*
 * Provides a bar with a centred title, optional back and right icon buttons, and a one-pixel
 * divider along its bottom edge, coloured from AccountTheme. The title exists from construction.
 * Each icon button is built on the first call to its setter and reused afterwards, so repeated
 * calls only swap the drawable and, when one is given, the click listener.
 */
package com.syvero.taccount.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.syvero.taccount.utils.AccountTheme;
import com.syvero.taccount.utils.LayoutHelper;

public class ActionBarLayout extends FrameLayout {

    private AppCompatTextView titleView;
    private AppCompatImageView backView;
    private AppCompatImageView rightView;
    private FrameLayout backBtn;
    private FrameLayout rightBtn;

    public ActionBarLayout(Context context) {
        this(context, null);
    }

    public ActionBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(AccountTheme.getColor(AccountTheme.COLOR_ACTIONBAR_PRIMARY));
        initTitle();
        // The divider is added after the title and placed at Gravity.BOTTOM with a height of 1
        // pixel.
        View view = new View(getContext());
        view.setBackgroundColor(0xffdddee3);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
        addView(view);
    }

    private void initTitle() {
        titleView = new AppCompatTextView(getContext());
        addView(titleView, LayoutHelper.createFrame(73, 25, Gravity.CENTER));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(AccountTheme.getColor(AccountTheme.COLOR_ACTIONBAR_ACCENT));
    }

    /**
     * The two-argument form overrides the accent colour set in initTitle. The one-argument form
     * keeps whatever colour is current.
     */
    public void setTitle(String text, @ColorInt int color) {
        titleView.setText(text);
        titleView.setTextColor(color);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    /**
     * The surrounding frame, not the icon, takes clicks, so the touch area is wider than the
     * image. A null listener leaves any earlier listener in place.
     */
    public void setBackIcon(@DrawableRes int id, OnClickListener listener) {
        if (backView == null) {
            backView = new AppCompatImageView(getContext());
            backBtn = new FrameLayout(getContext());
            backBtn.addView(backView, LayoutHelper.createFrame(24, 24, Gravity.CENTER_VERTICAL, 12, 0, 0, 0));
            addView(backBtn, LayoutHelper.createFrame(56, LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY));
        }
        Drawable drawable = getResources().getDrawable(id);
        // The drawable is passed to AccountTheme.setThemeDrawable with the action bar accent
        // colour before it is shown, matching the title's default colour.
        AccountTheme.setThemeDrawable(AccountTheme.COLOR_ACTIONBAR_ACCENT, drawable);
        backView.setImageDrawable(drawable);
        if (listener != null) {
            backBtn.setOnClickListener(listener);
        }
    }

    /**
     * Mirrors setBackIcon at the end edge: the icon is inset from the right instead of the left.
     */
    public void setRightIcon(@DrawableRes int id, OnClickListener listener) {
        if (rightView == null) {
            rightView = new AppCompatImageView(getContext());
            rightBtn = new FrameLayout(getContext());
            rightBtn.addView(rightView, LayoutHelper.createFrame(24, 24, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0, 12, 0));
            addView(rightBtn, LayoutHelper.createFrame(56, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        Drawable drawable = getResources().getDrawable(id);
        AccountTheme.setThemeDrawable(AccountTheme.COLOR_ACTIONBAR_ACCENT, drawable);
        rightView.setImageDrawable(drawable);
        if (listener != null) {
            rightBtn.setOnClickListener(listener);
        }
    }
}
