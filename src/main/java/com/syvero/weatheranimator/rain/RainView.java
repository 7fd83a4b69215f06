/*
 * Draws a fixed set of falling raindrop bitmaps on a custom view, moving each drop down and to the
 * left every frame while isStart is true. onDraw advances and draws the drops, then posts
 * runnable, which calls invalidate, so drawing and scheduling form a 5 ms frame loop. In the miss
 * phase, drops that leave the area are no longer recycled to the top, and runnable counts frames
 * until TOTAL_TIME passes, then clears isStart to end the loop. startAnimator runs without end,
 * while startAnimatorAutoStop enters the miss phase after 4 s through the isFirst gate.
 */
package com.syvero.weatheranimator.rain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.syvero.weatheranimator.R;
import com.syvero.weatheranimator.WeatherAnimator;
import com.syvero.weatheranimator.WeatherType;

import java.util.Random;

public class RainView extends View implements WeatherAnimator {

    protected boolean isStart;           //是否开始下雨
    protected boolean isMiss;            //是否移出屏幕
    /**
     * While true, setMiss ignores its argument; startAnimatorAutoStop sets it, and its delayed
     * task or startAnimator clears it.
     */
    protected boolean isFirst;          //是否初次进入

    private int MAX_SNOW_COUNT = 20;  //雨滴个数
    private int MAX_SPEED = 13;         //最大随机附加速度
    private int NORMAL_SPEED = 10;      //基础下降速度
    private static final int DELAY = 5;  //刷新间隔（毫秒）

    /**
     * Sum of DELAY per frame during the miss phase, reset to 0 on each start; it counts scheduled
     * delay, not measured time.
     */
    private int timer;
    private Runnable autoMiss;          //自动停止的延时任务，再次开始时取消
    protected static final int TOTAL_TIME = 2000; //雨滴移出屏幕的时间

    Bitmap bitmap_rain = null; //画雨滴
    private final Paint mPaint = new Paint();
    /**
     * Sized from the initial count of 20; setMaxSnowCount may replace it.
     */
    private Rain[] rains = new Rain[MAX_SNOW_COUNT];
    private static final Random random = new Random();

    private int view_height = 0;
    private int view_width = 0;

    public RainView(Context context) {
        super(context);
        init();
    }

    public RainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The drop area is half the screen height by the full width, taken from display metrics
        // rather than the view's measured size; addRandomSnow then needs view_width to be positive
        // for nextInt.
        setView(dm.heightPixels/2, dm.widthPixels);
        addRandomSnow();

        bitmap_rain = BitmapFactory.decodeResource(getResources(),
               R.drawable.hp_raindrop_l);
    }

    public void setView(int heigth, int width) {
        this.view_height = heigth;
        this.view_width = width;
    }

    /**
     * Only affects drops built by later addRandomSnow calls; the value is a nextInt bound, so it
     * must be positive.
     */
    public void setMaxSpeed(int max_speed) {
        MAX_SPEED = max_speed;
    }

    /**
     * Used as the loop bound in addRandomSnow and onDraw; the array is regrown and refilled
     * when the count exceeds its current size.
     */
    public void setMaxSnowCount(int count) {
        MAX_SNOW_COUNT = count;
        // A smaller count keeps the old array and drops; only the first count entries are moved
        // and drawn.
        if (count > rains.length) {
            rains = new Rain[count];
            addRandomSnow();
        }
    }

    public void addRandomSnow() {
        for (int i = 0; i < MAX_SNOW_COUNT; i++) {
            // Each drop starts at a random x within the width, 0 to 499 px above the top, with an
            // extra speed from 0 to MAX_SPEED minus one.
            rains[i] = new Rain(random.nextInt(view_width), -1
                    * random.nextInt(500), random.nextInt(MAX_SPEED));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isStart()) {
            for (int i = 0; i < MAX_SNOW_COUNT; i++) {
                // 未进入移出阶段时，超出区域的雨滴重新回到顶部
                if (!isMiss() && (rains[i].coordinate.x >= view_width || rains[i].coordinate.y >= view_height)) {
                    rains[i].coordinate.y = -1 * random.nextInt(500);
                    rains[i].coordinate.x = random.nextInt(view_width);
                }

                // Example: a drop with speed 6 falls 16 px and drifts 4 px left in this frame.
                rains[i].coordinate.y += rains[i].speed + NORMAL_SPEED; //下落
                float temp = -1 * ((rains[i].speed + NORMAL_SPEED) / 4.0f); //斜下方吹

                rains[i].coordinate.x += temp;

                canvas.drawBitmap(bitmap_rain, rains[i].coordinate.x,
                        rains[i].coordinate.y, mPaint);
            }
            // The next frame is scheduled only while started, so the loop lives as long as
            // isStart; each invalidate calls onDraw again, which posts again.
            getHandler().postDelayed(runnable, DELAY);

        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // At 5 ms per frame the stop comes on the 401st frame of the miss phase, when timer
            // reaches 2005.
            if (isMiss()) {
                timer += DELAY;
                if (timer > TOTAL_TIME) {
                    setStart(false);
                    // Returning without invalidate ends the loop; the last frame stays until the
                    // view is redrawn, after which onDraw draws nothing.
                    return;
                }
            }
            invalidate();
        }
    };

    public boolean isMiss() {
        return isMiss;
    }

    public void setMiss(boolean isMiss) {
        if(!isFirst){
            this.isMiss = isMiss;
        }
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean isStart) {
        this.isStart = isStart;
    }

    @Override
    public WeatherType getType() {
        return WeatherType.RAIN;
    }

    @Override
    public void startAnimator() {
        removeCallbacks(autoMiss);
        // Resetting timer and clearing isFirst before setMiss(false) lets that call take effect
        // and drops any running miss countdown.
        timer = 0;
        isFirst = false;
        setStart(true);
        setMiss(false);
        invalidate();
    }

    @Override
    public void startAnimatorAutoStop() {
        // isFirst blocks setMiss until the 4 s delay clears it and starts the fade-out; starting
        // again before then cancels the delay.
        isFirst = true;
        removeCallbacks(autoMiss);
        postDelayed(autoMiss = new Runnable() {
            @Override
            public void run() {
                isFirst = false;
                setMiss(true);
            }
        }, 4000);
        timer = 0;
        setStart(true);
        // Assigned directly because setMiss would ignore it while isFirst is true.
        this.isMiss = false;
        invalidate();
    }

    @Override
    public void stopAnimator() {
    }
}
