/*
 * Lifts a name TextView and shrinks it slightly as the base behavior's mCoefficient grows. Its
 * first Y and text size are captured once, guarded by the -1 sentinels. Each scroll step then sets
 * Y to that origin minus mCoefficient times 80dp and scales both axes by 1 minus a tenth of
 * mCoefficient, so a coefficient of 1 lifts it 80dp at 0.9 size.
 */
package com.syvero.tcontact.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 姓名缩小效果
 */

public class ContactPersonInfoNameBehavior extends ContactPersonInfoBaseBehavior {
    float mInitNameY = -1;
    float mInitNameSize = -1;//sp
    final float SCALE = 0.1f;//缩放系数
    final int NAME_SCROLL_HEIGHT_DP = 80;
    float mNameDisplaceY;

    public ContactPersonInfoNameBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNameDisplaceY = dp2px(NAME_SCROLL_HEIGHT_DP);
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        setInitNameY(child.getY());
        // The cast requires the child to be a TextView; any other view throws ClassCastException.
        setInitNameSize(((TextView) child).getTextSize());
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    void scrollingAction(CoordinatorLayout parent, View child, View dependency) {
        child.setY(mInitNameY - mCoefficient * mNameDisplaceY);
        child.setScaleX(1-mCoefficient*SCALE);
        child.setScaleY(1-mCoefficient*SCALE);
    }

    public void setInitNameY(float y){
        if (mInitNameY == -1){
            mInitNameY = y;
        }
    }

    public void setInitNameSize(float size){
        if (mInitNameSize == -1){
            mInitNameSize = size/mDensity;
        }
    }
}
