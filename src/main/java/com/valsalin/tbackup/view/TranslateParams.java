/*
 * Read-only holder of a view, start and end coordinates and a listener for a move animation.
 * Nothing here assigns the fields, so without reflection the getters return null or 0.
 */
package com.valsalin.tbackup.view;

import android.animation.Animator;
import android.view.View;

/**
 * 位移动画参数
 */
public class TranslateParams {
    private View view;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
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
