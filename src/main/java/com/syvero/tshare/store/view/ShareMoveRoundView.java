/*
 * Shows a fixed loading drawable that spins about its center once start() is called. A runnable
 * adds 12 degrees, requests a redraw and reposts itself every 40 ms. stop(), or detaching from the
 * window, removes the runnable so the loop ends.
 */
package com.syvero.tshare.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.tshare.R;

public class ShareMoveRoundView extends ImageView {
    private float degree = 0;
    private int time_step = 40;

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            degree += 12f;
            // Example: 348 becomes 360 and is still drawn; the next step gives 372, which is over
            // 360, so the angle resets to 0.
            if (degree > 360) {
                degree = 0;
            }
            postInvalidate();
            // At 40 ms per 12-degree step, one full turn takes about 1.2 s.
            postDelayed(this, time_step);
        }
    };

    public ShareMoveRoundView(Context context, AttributeSet attrs) {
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
        // The runnable is removed before detaching so it does not keep reposting on a view that is
        // off screen.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The pivot is the view's center, found by integer division of its size.
        canvas.rotate(degree, getWidth()/2, getHeight()/2);
        super.onDraw(canvas);
        canvas.restore();
    }
}
