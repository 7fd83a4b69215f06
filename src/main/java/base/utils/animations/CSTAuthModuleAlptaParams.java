/*
 * Carries alpha animation settings read through getters: the target view, a start alpha of 0 by
 * default, an end alpha of 1, a duration of 1000 and an optional Animator listener.
 */
package base.utils.animations;

import android.animation.Animator;
import android.view.View;

/**
 * 透明度动画参数
 */
public class CSTAuthModuleAlptaParams {

    private View view;
    private float startAlpha;
    private float endAlpha = 1;
    private long duration = 1000;
    /**
     * Null unless set; readers should allow for no listener.
     */
    private Animator.AnimatorListener alphaAnimationListener;

    public View getView() {
        return view;
    }

    public float getStartAlpha() {
        return startAlpha;
    }

    public float getEndAlpha() {
        return endAlpha;
    }

    public long getDuration() {
        return duration;
    }

    public Animator.AnimatorListener getAlphaAnimationListener() {
        return alphaAnimationListener;
    }
}
