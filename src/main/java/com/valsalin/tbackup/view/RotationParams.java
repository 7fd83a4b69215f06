/*
 * Holds a rotation animation's settings: the view is fixed at construction, duration, degrees and
 * repeat count are set afterwards, and the listener has no setter.
 */
package com.valsalin.tbackup.view;

import android.animation.Animator;
import android.view.View;

/**
 * 旋转动画参数
 */
public class RotationParams {
    private View view;
    private long duration;
    private float startDegrees;
    private float endDegrees;
    private int repeatCount;
    private Animator.AnimatorListener rotationAnimationListener;

    /**
     * All other fields start at zero, so until the setters run the rotation goes from 0 to 0
     * degrees over 0 ms with no repeats.
     */
    public RotationParams(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * Nothing in this class assigns the listener, so without reflection it stays null.
     */
    public Animator.AnimatorListener getRotationAnimationListener() {
        return rotationAnimationListener;
    }
}
