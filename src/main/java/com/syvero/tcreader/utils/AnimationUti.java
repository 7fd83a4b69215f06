/*
 * Builds 300 ms vertical TranslateAnimations over 50 dp converted to pixels: moveToViewBottom
 * slides a view down from above into its place, and moveToViewLocation slides it up out of its
 * place.
 */
package com.syvero.tcreader.utils;

import android.view.animation.TranslateAnimation;

import com.syvero.tcontactcommon.utils.ScreenUtil;

public class AnimationUti {
    private static final String TAG = AnimationUti.class.getSimpleName();
    public static TranslateAnimation moveToViewBottom() {
        float dp100 = ScreenUtil.dp2px(50.0F);
        // Y runs from -dp100 to 0, so the view starts 50 dp above its laid-out position and ends
        // on it.
        TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, -dp100, 0);
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }

    public static TranslateAnimation moveToViewLocation() {
        float dp100 = ScreenUtil.dp2px(50.0F);
        TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, -dp100);
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }

}
