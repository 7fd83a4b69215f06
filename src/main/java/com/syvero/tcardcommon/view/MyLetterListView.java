/*
 * Draws a vertical column of index strings, one per equal slice of the view's height, and turns
 * touches into index changes. A touch's y position is mapped to a slot. Each new slot updates
 * mChooseLetter, which onDraw uses to highlight that slot, and is passed to the listener with a
 * tag of 1 for down, 2 for move and 3 for up. Every change also shows the string in a floating
 * TextView added through WindowManager. That overlay is removed 500 ms after the latest change and
 * re-created on the next one.
 */
package com.syvero.tcardcommon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.tcardcommon.R;
import com.syvero.tcontactcommon.utils.ThemeUtil;

public class MyLetterListView extends View {
	/**
	 * Index entries drawn top to bottom and replaced wholesale by setIndex; the array's length
	 * sets both the row height and the touch mapping.
	 */
	String[] mDefaultIndex = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	private OnTouchingLetterChangedListener mChangedListener;
	/**
	 * Highlighted slot, or -1 for none; it is also the value a touch is compared against, so the
	 * listener hears only changes.
	 */
	private int mChooseLetter = -1;
	private Paint roundPaint;
	private int rangeNum = 2;

	public void setIndex(String[] mIndex) {
		mDefaultIndex = mIndex;
		this.invalidate();
	}

	public int getListViewHight() {
		return this.getHeight();
	}

	/**
	 * Sets the highlight without redrawing; it shows on the next draw.
	 */
	public void setSelectPosition(int Position) {
		mChooseLetter = Position;
	}

	boolean showBkg = false;

	Paint paint = new Paint();

	private void init() {
		paint.setColor(getContext().getResources().getColor(R.color.c28));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyLetterListView(Context context) {
		this(context, null);
	}

	private TextView overView;
	private WindowManager.LayoutParams lp;
	private WindowManager windowManager;

	private void initOverlayerPop() {
		if (overView == null) {
			overView = (TextView) View.inflate(getContext(), R.layout.tc_list_position, null);
			overView.setVisibility(View.GONE);
			windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			// The overlay window cannot take focus or touches, so the gesture keeps going to this
			// view.
			lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			windowManager.addView(overView, lp);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int l = mDefaultIndex.length;
		// Example: a 540 px tall view with 27 entries gives 20 px rows and a text size of about
		// 18.2; at 40 px width, xPos is 20, startH is 8 and endH is 30, so the highlight box is 22
		// px wide.
		int height = getHeight() / l;
		float textSize = height / 1.1f;
		paint.setTextSize(textSize);
		float xPos = getMeasuredWidth() / 2f;
		int startH = (int) (xPos - ((textSize / 2) + rangeNum));
		int endH = startH + height + rangeNum;
		for (int i = 0; i < l; i++) {
			if (i == mChooseLetter) {
				paint.setColor(Color.WHITE);
				paint.setFakeBoldText(true);
				if (roundPaint == null) {
					roundPaint = new Paint();
					roundPaint.setColor(ThemeUtil.getThemeColor());
					roundPaint.setAntiAlias(true);
				}
				// With the numbers above, row 5's box starts at y 100 + 3.6, truncated to 103, and
				// is one row high.
				int startY = (int) (height * i + (height - textSize) * 2);
				int endY = startY + height;
				Rect rect = new Rect(startH, startY, endH, endY);
				RectF rectF = new RectF(rect);
				canvas.drawRoundRect(rectF, 10, 10, roundPaint);
			} else {
				paint.setColor(getContext().getResources().getColor(R.color.c28));
				paint.setFakeBoldText(false);
			}
			// Text uses the row's bottom edge as baseline, so row 0 sits at y 20 in the example.
			float yPos = height * i + height;
			canvas.drawText(String.valueOf(mDefaultIndex[i]), xPos, yPos, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = mChooseLetter;
		// Maps y to a slot by proportion: y 100 in a 540 px view with 27 entries gives 5. Because
		// the cast truncates toward zero, y up to one row above the top still maps to 0, and y
		// past the bottom gives slots at or beyond the length.
		final int c = (int) (y / getHeight() * mDefaultIndex.length);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				showBkg = true;
				// Down and move report only slots that differ from the current one and fall inside
				// the index.
				if (mChangedListener != null && oldChoose != c && c > -1 && c < mDefaultIndex.length) {
					onTouchingLetterChanged(mDefaultIndex[c], 1);
					mChooseLetter = c;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mChangedListener != null && oldChoose != c && c > -1 && c < mDefaultIndex.length) {
					onTouchingLetterChanged(mDefaultIndex[c], 2);
					mChooseLetter = c;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				try {
					// Up reports tag 3 and clears the highlight only when the release slot differs
					// from the current choice; an out-of-range slot throws on the array lookup and
					// is caught, leaving the state as it was.
					if (mChangedListener != null && oldChoose != c) {
						onTouchingLetterChanged(mDefaultIndex[c], 3);
						showBkg = false;
						mChooseLetter = -1;
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				break;
		}
		// Every event is consumed so the view keeps receiving the rest of the gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.mChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s, int tag);
	}

	/**
	 * Called for each new slot; a listener must already be set, since it is called without a
	 * check. Re-posting the close task restarts the 500 ms window, so the overlay stays up while
	 * the touch keeps changing letters.
	 */
	public void onTouchingLetterChanged(String s, int tag) {
		initOverlayerPop();
		overView.setText(s);
		overView.setVisibility(View.VISIBLE);
		overView.removeCallbacks(overlaytvclose);
		overView.postDelayed(overlaytvclose, 500);
		mChangedListener.onTouchingLetterChanged(s, tag);
	}

	Runnable overlaytvclose = new Runnable() {
		public void run() {
			close();
		}
	};

	/**
	 * 关闭悬浮窗
	 */
	private void close() {
		if (overView != null && windowManager != null) {
			overView.removeCallbacks(overlaytvclose);
			// Clearing overView makes initOverlayerPop build and add a new overlay on the next
			// change.
			windowManager.removeViewImmediate(overView);
			this.overView.setVisibility(View.GONE);
			overView = null;
		}
	}
}
