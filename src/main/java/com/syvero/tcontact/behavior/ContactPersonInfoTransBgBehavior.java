/*
 * Fades a translucent background in as scrolling proceeds: alpha is twice mCoefficient, the mirror
 * of the header background fade, so it is fully opaque at a coefficient of 0.5.
 */
package com.syvero.tcontact.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 半透明背景，随滚动渐显
 */

public class ContactPersonInfoTransBgBehavior extends ContactPersonInfoBaseBehavior {
    public ContactPersonInfoTransBgBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void scrollingAction(CoordinatorLayout parent, View child, View dependency) {
        child.setAlpha(mCoefficient*2);
    }
}
