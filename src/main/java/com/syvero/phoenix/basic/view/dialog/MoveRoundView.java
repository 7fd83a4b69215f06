/*
 * ImageView that spins its loading image by rotating the canvas about its centre before drawing.
 * start posts a Runnable that steps the angle and reposts itself. stop and detaching from the
 * window both remove that Runnable.
 */
package com.syvero.phoenix.basic.view.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.phoenix.R;

public class MoveRoundView extends ImageView {

    private float degree = 0.0f;
    private int time_step = 40;

    public MoveRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.common_bg_loading);
    }

    public void start() {
        post(refreshRunnable);
    }

    public void stop() {
        removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            // The angle grows 12 degrees every 40 ms. Thirty steps reach 360, and the next step
            // gives 372, which resets to 0, so one turn takes 31 ticks, about 1240 ms.
            degree += 12;
            if (degree > 360) {
                degree = 0;
            }
            postInvalidate();
            postDelayed(this, time_step);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(degree, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }
}
