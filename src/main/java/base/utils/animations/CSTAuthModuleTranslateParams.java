/*
 * Carries move animation settings read through getters: the target view, a start point of 0,0 by
 * default, an end point and an optional Animator listener.
 */
package base.utils.animations;

import android.animation.Animator;
import android.view.View;

/**
 * 平移动画参数
 */
public class CSTAuthModuleTranslateParams {

    private View view;
    private float startX;
    private float startY;
    /**
     * Both end coordinates default to 360, so with default values the move runs 360 along each
     * axis from the origin.
     */
    private float endX = 360;
    private float endY = 360;
    private Animator.AnimatorListener translateAnimationListener;

    public View getView() {
        return view;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public Animator.AnimatorListener getTranslateAnimationListener() {
        return translateAnimationListener;
    }
}
