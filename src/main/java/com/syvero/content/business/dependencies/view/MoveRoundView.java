/*
 * An ImageView that shows the loading drawable and spins it after start is called. A posted
 * runnable advances the angle and asks for a redraw, and onDraw rotates the canvas around the view
 * centre before drawing the image. stop, which also runs on detach from the window, removes the
 * runnable so it stops reposting itself.
 */
package com.syvero.content.business.dependencies.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.content.business.R;

public class MoveRoundView extends ImageView {
    private float degree = 0;
    private int time_step = 40;

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // At 12 degrees per 40 ms tick a full turn takes 30 ticks, about 1.2 seconds; the
            // angle goes back to 0 once it passes 360.
            degree += 12;
            if (degree > 360) {
                degree = 0;
            }
            postInvalidate();
            // The runnable reposts itself, so it keeps running until removeCallbacks is called in
            // stop.
            postDelayed(this, time_step);
        }
    };

    public MoveRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setImageResource(R.drawable.common_bg_loading);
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

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(degree, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
        // Restoring the canvas keeps the rotation from affecting anything drawn after this view.
        canvas.restore();
    }
}
