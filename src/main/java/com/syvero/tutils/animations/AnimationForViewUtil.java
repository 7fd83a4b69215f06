/*
 * Starts a rotation on a view using the settings held in a RotationParams.
 */
package com.syvero.tutils.animations;

import android.animation.ObjectAnimator;

/**
 * View 动画工具
 */
public class AnimationForViewUtil {

    private static final String ROTATION = "rotation";

    /**
     * 旋转Tips; returns the started animator so the caller can cancel a repeating rotation, or
     * null when no params are given.
     */
    public static ObjectAnimator rotationAsy(RotationParams rotationParams) {
        ObjectAnimator objectAnimator = null;
        if (null != rotationParams) {
            // Animates the view's rotation property from start to end degrees. With the defaults
            // that is one full turn, 0 to 360, in 1000 ms.
            objectAnimator = ObjectAnimator.ofFloat(rotationParams.getView(), ROTATION,
                    rotationParams.getStartDegrees(), rotationParams.getEndDegrees());
            // A repeat count of 0 plays once. ValueAnimator.INFINITE keeps it spinning until the
            // returned animator is cancelled.
            objectAnimator.setRepeatCount(rotationParams.getRepeatCount());
            objectAnimator.setDuration(rotationParams.getDuration());
            objectAnimator.start();
        }
        return objectAnimator;
    }
}
