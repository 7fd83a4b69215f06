/*
 * Image view that draws its loading image rotated by an angle in degree. While started, a runnable
 * reposts itself to advance that angle, and stop() or detaching from the window removes the
 * runnable.
 */
package com.syvero.search.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.search.R;

public class MoveRoundView extends ImageView {
	private float degree = 0;
	private int time_step = 40;

	public MoveRoundView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setImageResource(R.drawable.common_bg_loading);
	}

	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			// The angle grows 12 degrees every 40 ms. After 30 steps it is 360, the next step
			// gives 372 and resets to 0, so one turn is 31 steps, about 1.24 s.
			degree += 12;
			if (degree > 360) {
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
		canvas.save();
		// The canvas is rotated about the view's centre before the image is drawn and then
		// restored, so only this drawing turns.
		canvas.rotate(degree, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
		canvas.restore();
	}

}
