/*
 * An ImageView that shows a loading drawable and spins on its own once start() is called. A
 * runnable reposts itself every 40 ms and adds 12 degrees each time, and onDraw rotates the canvas
 * about the view's centre.
 */
package com.calsatec.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tmailview.R;

/**
 * 转圈控件
 */
public class BaseLoadingMoveRoundView extends ImageView {

	private float degree = 0;
	private int time_step = 40;

	public BaseLoadingMoveRoundView(Context context, AttributeSet attr) {
		super(context, attr);
        setImageResource(R.drawable.common_bg_loading);
	}

	public void start() {
		post(refreshRunnable);
	}

	public void stop() {
		removeCallbacks(refreshRunnable);
	}

	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			degree += 12f;
			// For example, 348 becomes 360, which is kept and drawn; the next step gives 372,
			// which resets to 0.
			if (degree > 360) {
				degree = 0;
			}
			postInvalidate();
			postDelayed(this, time_step);
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		// Stopping here keeps the runnable from reposting itself after the view leaves the window.
		stop();
		super.onDetachedFromWindow();
	};

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(degree, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
		canvas.restore();
	}
}
