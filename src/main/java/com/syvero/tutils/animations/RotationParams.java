/*
 * Holds the view and settings for AnimationForViewUtil.rotationAsy. The view is fixed at
 * construction, and the defaults give one full turn played once over 1000 ms.
 */
package com.syvero.tutils.animations;

import android.view.View;

/**
 * 旋转动画参数
 */
public class RotationParams {

    private View view;
    private float startDegrees = 0;
    private float endDegrees = 360;
    /**
     * Plays after the first, as ObjectAnimator.setRepeatCount takes it, so 2 gives three turns in
     * all.
     */
    private int repeatCount = 0;
    /**
     * Milliseconds for one play, not for all repeats together.
     */
    private long duration = 1000;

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

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
