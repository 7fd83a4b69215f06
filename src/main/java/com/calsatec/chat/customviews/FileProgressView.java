/*
 * Draws a horizontal bar: a light grey track across the view, with a blue part whose width is the
 * clamped percentage of the view width. autoProgress makes the bar creep forward by itself.
 */
package com.calsatec.chat.customviews;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FileProgressView extends View {

    public FileProgressView(Context context) {
        super(context);
    }

    public FileProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mCurrent;

    /**
     * Progress in percent, 0 to 100.
     */
    public void setCurrent(long current) {
        // Clamped to 0–100, so 120 fills the whole width.
        mCurrent = Math.max(0, Math.min(100, current));
        invalidate();
    }

    public void setCurrent(int current) {
        setCurrent((long) current);
    }

    /**
     * Moves the bar on by itself (one step each 100 ms) up to 99, while the real progress is not
     * known.
     */
    public void autoProgress() {
        // Each step adds 1 and posts the next step 100 ms later, stopping at 99, so starting from
        // 0 the bar reaches 99 after about 9.8 s. A setCurrent call in between moves the starting
        // point, and a value of 99 or more ends the chain.
        if (mCurrent < 99) {
            setCurrent(mCurrent + 1);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoProgress();
                }
            }, 100);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(Color.parseColor("#3395FF"));
        // A view 300 px wide at 40 percent fills 0 to 120.
        canvas.drawRect(0, 0, getWidth() * mCurrent / 100f, getHeight(), mPaint);
    }
}
