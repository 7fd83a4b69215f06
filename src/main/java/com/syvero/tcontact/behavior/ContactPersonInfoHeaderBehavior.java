/*
 * Lifts a header view and shrinks it as the base behavior's scroll coefficient mCoefficient grows.
 * From the first Y captured, each scroll step sets Y to that origin minus mCoefficient times 59dp
 * and scales both axes by 1 minus mCoefficient times 0.42857143; at a coefficient of 1 the view
 * rises 59dp to about 0.571 of full size.
 */
package com.syvero.tcontact.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 头像缩小效果
 */

public class ContactPersonInfoHeaderBehavior extends ContactPersonInfoBaseBehavior{
    /**
     * -1 marks an origin not yet recorded; setInitHeaderY replaces it only while it still holds
     * -1.
     */
    float mInitHeaderY = -1;
    final float SCALE = 0.42857143f;//缩放效果系数
    final int HEADER_SCROLL_HEIGHT_DP = 59;
    float mHeaderDisplaceY;

    public ContactPersonInfoHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        mHeaderDisplaceY = dp2px(HEADER_SCROLL_HEIGHT_DP);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        setInitHeaderY(child.getY());
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    void scrollingAction(CoordinatorLayout parent, View child, View dependency) {
        headerMove(parent,child,dependency);
    }

    public void headerMove(CoordinatorLayout parent, View child, View dependency) {
        child.setY(mInitHeaderY - mCoefficient * mHeaderDisplaceY);
        child.setScaleX(1-mCoefficient*SCALE);
        child.setScaleY(1-mCoefficient*SCALE);
    }

    public void setInitHeaderY(float y){
        if (mInitHeaderY == -1){
            mInitHeaderY = y;
        }
    }
}
