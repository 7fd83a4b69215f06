/*
 * ImageView whose applyAnimation starts a fresh endless rotation about its own centre; the caller
 * stops it with clearAnimation.
 */
package com.syvero.tuser.common.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Image that turns round while a page loads.
 */
public class LoadingPageView extends ImageView {

    public LoadingPageView(Context context) {
        super(context);
    }

    public LoadingPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyAnimation() {
        // One full turn every 1000 ms at constant speed because of the linear interpolator, with
        // RELATIVE_TO_SELF 0.5 placing the pivot at the view's centre. Each call replaces any
        // animation already running.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }
}
