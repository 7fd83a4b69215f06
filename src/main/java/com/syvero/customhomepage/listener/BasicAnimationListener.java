/*
 * Animation listener whose start and repeat callbacks do nothing, leaving onAnimationEnd to
 * subclasses.
 */
package com.syvero.customhomepage.listener;

import android.view.animation.Animation;

public abstract class BasicAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
