/*
 * Holds what a rotation animation needs: the target view, the start and end angles in degrees, the
 * duration, the repeat count and a listener. Only the view is given at construction; the numeric
 * values are set one by one and read back through the getters.
 */
package com.syvero.phoenix.basic.view.dialog;

import android.animation.Animator;
import android.view.View;

/**
 * 旋转动画参数
 */
public class RotationParams {

    private View view;
    private float startDegrees;
    private float endDegrees;
    private long duration;
    /**
     * Defaults to 0 until set, like the angles and the duration; start and end angles that are
     * both 0 describe no turn.
     */
    private int repeatCount;
    private Animator.AnimatorListener rotationAnimationListener;

    public RotationParams(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public float getStartDegrees() {
        return startDegrees;
    }

    public void setStartDegrees(float startDegrees) {
        this.startDegrees = startDegrees;
    }

    public float getEndDegrees() {
        return endDegrees;
    }

    public void setEndDegrees(float endDegrees) {
        this.endDegrees = endDegrees;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public Animator.AnimatorListener getRotationAnimationListener() {
        return rotationAnimationListener;
    }
}
