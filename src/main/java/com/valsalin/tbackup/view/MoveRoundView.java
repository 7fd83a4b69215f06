/*
 * Draws a fixed loading image rotated about its centre; start() begins a self-reposting runnable
 * that advances the angle, and stop() or detachment removes every queued copy of it.
 */
package com.valsalin.tbackup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valsalin.tbackup.R;

public class MoveRoundView extends ImageView {

	private float degree = 0.0f;
	private int time_step = 40;
	public MoveRoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.common_bg_loading);
	}
	
	private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Angles run 12, 24 … 360, then 372 wraps to 0, so one cycle takes 31 steps of 40 ms,
            // or 1240 ms.
            degree += 12.0f;
            if (degree > 360.0f) {
            	degree = 0;
            }   
            postInvalidate();
            postDelayed(this, time_step);
        }
    };
    
    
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
         // save/restore keeps the rotation from affecting anything drawn after the image.
         canvas.save();
         canvas.rotate(degree,this.getWidth()/2,this.getHeight()/2);
        super.onDraw(canvas);
         canvas.restore();
    }
}
