/*
 * Particle canvas for the dust effect: each size change builds 20 DustFlake objects, 15 small and
 * 5 large, and every draw advances and paints all of them. While started, each draw posts a
 * runnable 10 ms later that invalidates again, forming the frame loop. Setting miss stops
 * respawning and makes the runnable count time until about 2000 ms have passed, when the loop
 * ends. startAnimFirst holds miss off for 4000 ms by way of isFirst.
 */
package com.syvero.weatheranimator.dust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DustView extends View {
    private int width;
    private int height;
    private static final int DELAY = 10;
    private static final int NUM_SNOWFLAKES = 20;
    private DustFlake[] mSnowFlakes;

    private static final int NUM_SMALL = 15;
    protected static final int TOTAL_TIME = 2000;

    private int timer;
    private boolean isFirst;
    protected boolean isMiss;
    protected boolean isStart;
    /** The pending fade-out of startAnimFirst; a later start cancels it. */
    private Runnable autoMiss;

    public DustView(Context context) {
        super(context);
    }

    public DustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
                width = w;
                height = h;
                initSnow(width, height);//生成初始的粒子数组
        }
    }
    private void initSnow(int w, int h) {
        Paint mSnowPaint = new Paint();
        // This colour never reaches the screen, since DustFlake.draw sets the brown with alpha
        // before every circle.
        mSnowPaint.setColor(Color.red(0xa0522d));
        mSnowPaint.setStyle(Paint.Style.FILL);
        // Indexes 0 to 14 become small flakes, 15 to 19 large ones.
        mSnowFlakes = new DustFlake[NUM_SNOWFLAKES];
        for (int i = 0; i < NUM_SNOWFLAKES; i++) {
            if (i < NUM_SMALL) {
                mSnowFlakes[i] = DustFlake.create(w, h, mSnowPaint,true);//设置距离的范围还有得到所有的对象
            } else {
                mSnowFlakes[i] = DustFlake.create(w, h, mSnowPaint,false);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Passing the miss flag stops flakes from respawning once the fade-out begins.
        for (DustFlake s : mSnowFlakes) {
            s.draw(canvas, isMiss());
        }
        // The runnable only invalidates; this draw is what posts it again, so the loop ends as
        // soon as isStart is false.
        if (isStart()){
            getHandler().postDelayed(runnable,DELAY);

        }

    }
    public void startAnim(){
        removeCallbacks(autoMiss);
        // Resetting timer gives a full 2000 ms fade later, and clearing isFirst lets setMiss take
        // effect.
        timer = 0;
        isFirst = false;
        setStart(true);
        setMiss(false);
        invalidate();
    }

    public void startAnimFirst(){
        isFirst = true;
        // After TOTAL_TIME * 2 (4000 ms), isFirst is cleared and miss is forced on, starting the
        // fade-out, unless the animation is started again before then.
        removeCallbacks(autoMiss);
        postDelayed(autoMiss = new Runnable() {
            @Override
            public void run() {
                isFirst = false;
                setMiss(true);
            }
        },TOTAL_TIME * 2);

        timer = 0;
        setStart(true);
        // Assigned directly because setMiss is ignored while isFirst is true.
        isMiss = false;
        invalidate();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick adds DELAY, so counting from zero the loop stops on the 201st tick after
            // miss, when timer reaches 2010.
            if (isMiss()){
                timer += DELAY;
                if (timer > TOTAL_TIME){
                    setStart(false);
                    return;
                }
            }

            invalidate();

        }
    };


    public boolean isMiss() {
        return isMiss;
    }

    /**
     * Ignored while isFirst is set, so outside callers cannot fade startAnimFirst's particles
     * before its 4000 ms have passed.
     */
    public void setMiss(boolean miss) {
        if (!isFirst){
            isMiss = miss;
        }
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }


}
