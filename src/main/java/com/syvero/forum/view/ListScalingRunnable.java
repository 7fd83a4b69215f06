package com.syvero.forum.view;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 *listview缩放动画
 */
public class ListScalingRunnable implements Runnable{

    boolean mIsFinished = true;
    float mScale;
    private View mListView;
    private View headerView;
    private int headerHeight;
    long mStartTime;
    long mDuration;

    /**
     * Quintic ease-out: f(t) = 1 + (t-1)^5, so f(0) = 0 and f(1) = 1, and the motion slows toward
     * the end.
     */
    private final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float paramAnonymousFloat)
        {
            float f = paramAnonymousFloat - 1.0F;
            return 1.0F + f * (f * (f * (f * f)));
        }
    };

    ListScalingRunnable(View listView, View headerView, int headerHeight)
    {
        this.mListView = listView;
        this.headerView = headerView;
        this.headerHeight = headerHeight;
    }
    public void abortAnimation()
    {
        this.mIsFinished = true;
    }
    public boolean isFinished()
    {
        return this.mIsFinished;
    }

    @Override
    public void run() {
        // Does nothing once the animation is finished or the header is at or below its normal
        // height.
        if ((this.mIsFinished) ||(this.mScale<=1.0F))return ;
        // Uses elapsed uptime since the start. The fraction goes past 1 after the duration
        // ends, and f(t) then goes past 1, so scale drops to 1 or below and the loop stops.
        float fraction = ((float)SystemClock.uptimeMillis() - (float)this.mStartTime) / (float)this.mDuration;
        // Goes from mScale down to 1. For example, with mScale 1.5 at halfway (t = 0.5, f =
        // 0.96875), scale is about 1.016.
        float scale = this.mScale - (this.mScale - 1.0F) * this.sInterpolator.getInterpolation(fraction);
        ViewGroup.LayoutParams localLayoutParams = this.headerView.getLayoutParams();
        if (scale > 1.0F)
        {
            localLayoutParams.height = ((int)(scale * this.headerHeight));
            this.headerView.setLayoutParams(localLayoutParams);
            // Re-posts itself every frame until the height is back to normal; the header is not
            // set again on the last step.
            this.mListView.post(this);
            return;
        }
        this.mIsFinished = true;
    }

    public void startAnimation(long duration) {
        this.mStartTime = SystemClock.uptimeMillis();
        this.mDuration = duration;
        // Starting scale is the header's current bottom divided by its normal height, so a 600
        // pixel bottom over a 400 pixel height gives 1.5.
        this.mScale = ((float)this.headerView.getBottom() / this.headerHeight);
        this.mIsFinished = false;
        this.headerView.post(this);
    }
}
