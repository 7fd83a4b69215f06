/*
 * Drives a 100 ms animation from 0 to 180 and passes each frame to the given listener;
 * rotate(true) plays it forward and rotate(false) plays it back.
 */
package com.calsatec.chat.utils;

import android.animation.ValueAnimator;

/**
 * rotate helper
 */
public class RotateHelper {

    private ValueAnimator animator;

    public RotateHelper(ValueAnimator.AnimatorUpdateListener l) {
        animator = ValueAnimator.ofFloat(0, 180);
        animator.setDuration(100);
        animator.addUpdateListener(l);
    }

    public void rotate(boolean isReverse) {
        if (isReverse) {

            // If a run is still in progress, it turns back from the current value instead of
            // restarting at 0.
            if (animator.isRunning()) {
                animator.reverse();
            } else {
                animator.start();
            }

        } else {
            animator.reverse();
        }

    }
}
