/*
 * Adds an optional Animator listener to the parent's rotation settings; the parent receives the
 * view from the constructor.
 */
package base.utils.animations;

import android.animation.Animator;
import android.view.View;

/**
 * 旋转动画参数 (tutils' RotationParams), with a listener.
 */
public class CSTAuthModuleRotationParams extends com.syvero.tutils.animations.RotationParams {

    private Animator.AnimatorListener rotationAnimationListener;

    public CSTAuthModuleRotationParams(View view) {
        super(view);
    }

    /**
     * May return null.
     */
    public Animator.AnimatorListener getRotationAnimationListener() {
        return rotationAnimationListener;
    }
}
