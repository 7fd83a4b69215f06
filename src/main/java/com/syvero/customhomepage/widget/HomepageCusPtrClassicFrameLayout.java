/*
 * Turns on disableWhenHorizontalMove for every way of constructing this HomePtrClassicFrameLayout,
 * so sideways drags reach the child.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's pull-to-refresh frame: a sideways drag (banners, horizontal lists) is left to
 * the child and does not start a pull.
 */
public class HomepageCusPtrClassicFrameLayout extends HomePtrClassicFrameLayout {

    public HomepageCusPtrClassicFrameLayout(Context context) {
        super(context);
        // This call is repeated in all three constructors because inflation or code may use any of
        // them; a constructor without it would let horizontal drags start a pull again.
        disableWhenHorizontalMove(true);
    }

    public HomepageCusPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableWhenHorizontalMove(true);
    }

    public HomepageCusPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableWhenHorizontalMove(true);
    }
}
