/*
 * Animates falling snow as an Android view that redraws itself in a self-rescheduling loop. Each
 * onDraw draws every flake and posts a runnable DELAY ms later, and that runnable calls
 * invalidate, which brings the next onDraw. Once isMiss is set, the runnable adds DELAY to timer
 * on each step and ends the loop by clearing isStart after TOTAL_TIME. startAnimatorAutoStop locks
 * isMiss through isFirst until its delayed autoMiss releases it. The two start methods and
 * stopAnimator share these flags and run on the view's thread.
 */
package com.syvero.weatheranimator.snow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.weatheranimator.WeatherAnimator;
import com.syvero.weatheranimator.WeatherType;

/**
 * Falling snow: flakes drawn every few milliseconds while started; once it is told to miss, the
 * flakes fall away and the drawing stops after TOTAL_TIME.
 */
public class SnowView extends View implements WeatherAnimator {

    /**
     * Of these 60 flakes, the first NUM_SMALL (40) get true for create's last argument and the
     * other 20 get false.
     */
    private static final int NUM_SNOWFLAKES = 60;
    private static final int NUM_SMALL = 40;
    private static final int DELAY = 10;
    protected static final int TOTAL_TIME = 2000;

    private SnowFlake[] mSnowFlakes;
    private int timer;
    /** The pending fade-out of startAnimatorAutoStop; a later start cancels it. */
    private Runnable autoMiss;
    private boolean isFirst;
    /**
     * Passed to every flake's draw, and it makes the runnable count timer toward the stop.
     */
    protected boolean isMiss;
    protected boolean isStart;

    public SnowView(Context context) {
        super(context);
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Flakes are rebuilt only when the size really changes, so all 60 share one Paint made
        // here.
        if (w != oldw || h != oldh) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            mSnowFlakes = new SnowFlake[NUM_SNOWFLAKES];
            for (int i = 0; i < NUM_SNOWFLAKES; i++) {
                mSnowFlakes[i] = SnowFlake.create(w, h, paint, i < NUM_SMALL);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSnowFlakes != null && isStart) {
            for (SnowFlake flake : mSnowFlakes) {
                flake.draw(canvas, isMiss);
            }
            // Each frame schedules the next one, so the loop lasts only while onDraw keeps seeing
            // isStart true.
            getHandler().postDelayed(runnable, DELAY);
        }
    }

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isMiss) {
                // timer counts posted steps rather than wall-clock time: at 10 ms a step it passes
                // 2000 on the 201st step (2010).
                timer += DELAY;
                if (timer > TOTAL_TIME) {
                    isStart = false;
                    return;
                }
            }
            invalidate();
        }
    };

    /**
     * Ignored until the auto-stop delay has run.
     */
    public void setMiss(boolean miss) {
        // During the auto-stop period isFirst is true, so stopAnimator's setMiss(true) has no
        // effect until autoMiss clears isFirst.
        if (!isFirst) {
            isMiss = miss;
        }
    }

    @Override
    public void startAnimator() {
        // Cancels any pending auto-stop and clears isFirst before setMiss(false), so that call
        // takes effect.
        removeCallbacks(autoMiss);
        timer = 0;
        isFirst = false;
        isStart = true;
        setMiss(false);
        invalidate();
    }

    @Override
    public void startAnimatorAutoStop() {
        isFirst = true;
        removeCallbacks(autoMiss);
        // The flakes start to fall away 4000 ms (TOTAL_TIME * 2) after the start, and drawing ends
        // about TOTAL_TIME later.
        postDelayed(autoMiss = new Runnable() {
            @Override
            public void run() {
                isFirst = false;
                setMiss(true);
            }
        }, TOTAL_TIME * 2);
        timer = 0;
        isStart = true;
        // Set directly because setMiss would ignore the call while isFirst is true.
        isMiss = false;
        invalidate();
    }

    @Override
    public void stopAnimator() {
        setMiss(true);
    }

    @Override
    public WeatherType getType() {
        return WeatherType.SNOW;
    }
}
