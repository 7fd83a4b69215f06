/*
 * ImageView that spins its loading drawable by redrawing: start posts a runnable that adds 12
 * degrees, requests a redraw and reschedules itself every 40 ms, onDraw rotates the canvas about
 * the view centre by that angle, and stop or detaching removes the pending runnable so the loop
 * ends.
 */
package com.syvero.toongine.common.utils.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.adapter.R;

public class MoveRoundView extends ImageView {
    private float degree = 0;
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
            // At 12 degrees per 40 ms a full turn takes 30 steps, about 1.2 s; the angle runs 348,
            // 360, then 372 exceeds 360 and is reset to 0, which looks the same as 360.
            degree += 12;
            if (degree > 360) {
                degree = 0;
            }
            postInvalidate();
            postDelayed(refreshRunnable, time_step);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore limit the rotation to this draw, so later drawing on the same canvas is
        // not turned.
        canvas.save();
        canvas.rotate(degree, this.getWidth() / 2, this.getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }
}
