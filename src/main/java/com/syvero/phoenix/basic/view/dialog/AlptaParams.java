/*
 * Holds what an alpha fade needs: the target view, the start and end alpha, the duration and an
 * optional listener. The view is fixed at construction; everything else is set through setters and
 * read back by whoever builds the animator.
 */
package com.syvero.phoenix.basic.view.dialog;

import android.animation.Animator;
import android.view.View;

/**
 * 渐变动画参数
 */
public class AlptaParams {

    private View view;
    /**
     * Both alpha values default to 0 until set, so params with only a duration go from 0 to 0.
     */
    private float startAlpha;
    private float endAlpha;
    private long duration;
    private Animator.AnimatorListener alphaAnimationListener;

    public AlptaParams(View view) {
        this.view = view;
    }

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

    public void setStartAlpha(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    public void setEndAlpha(float endAlpha) {
        this.endAlpha = endAlpha;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAlphaAnimationListener(Animator.AnimatorListener alphaAnimationListener) {
        this.alphaAnimationListener = alphaAnimationListener;
    }
}
