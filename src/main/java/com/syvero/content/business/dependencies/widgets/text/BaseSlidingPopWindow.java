/*
 * Base for a popup as wide as its parent and as tall as its content, which takes focus and is
 * dismissed by touches outside it; the constructor asks the subclass for the background, the
 * content view and whether to animate.
 */
package com.syvero.content.business.dependencies.widgets.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A pop-up that slides up from the bottom: the subclass gives its content view, whether it
 * animates and its background.
 */
public abstract class BaseSlidingPopWindow extends PopupWindow {

    private final Context mContext;

    public BaseSlidingPopWindow(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // These abstract hooks run inside the superclass constructor, before any subclass field is
        // initialised, so overrides must not read their own fields.
        setBackgroundDrawable(getBackgroundDrawable());
        setContentView(getPopWindowContentView());
        if (!haveAnim()) {
            // Style 0 turns animation off; when haveAnim is true the window keeps its default
            // animation.
            setAnimationStyle(0);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public abstract View getPopWindowContentView();

    protected abstract boolean haveAnim();

    protected abstract Drawable getBackgroundDrawable();
}
