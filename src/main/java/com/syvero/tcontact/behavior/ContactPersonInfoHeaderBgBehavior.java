/*
 * Applies the same lift and shrink as the header behavior and also fades the view: alpha is 1
 * minus twice mCoefficient, so it reaches 0 once the coefficient hits 0.5.
 */
package com.syvero.tcontact.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 背景有消失效果
 */
public class ContactPersonInfoHeaderBgBehavior extends ContactPersonInfoHeaderBehavior{
    public ContactPersonInfoHeaderBgBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void headerMove(CoordinatorLayout parent, View child, View dependency) {
        super.headerMove(parent, child, dependency);
        child.setAlpha(1-mCoefficient*2);
    }
}
