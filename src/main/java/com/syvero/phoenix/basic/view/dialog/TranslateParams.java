/*
 * Holds what a move animation needs: the target view, its start and end x and y, and a listener,
 * all read through getters.
 */
package com.syvero.phoenix.basic.view.dialog;

import android.animation.Animator;
import android.view.View;

/**
 * 移动动画参数
 */
public class TranslateParams {

    private View view;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private Animator.AnimatorListener translateAnimationListener;

    /**
     * The view is given only here, and nothing replaces it later.
     */
    public TranslateParams(View view) {
        this.view = view;
    }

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
