/*
 * Draws a ring of translucent white with a white arc over it. The arc grows clockwise from the top
 * in proportion to a percentage clamped to 0–100. With setAutoFinish(true), the view hides itself
 * on reaching 100.
 */
package com.calsatec.chat.customviews;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;
    private boolean mAutoFinish;

    /**
     * Progress in percent, 0 to 100.
     */
    public void setIntDegree(int progress) {
        // Clamping keeps the arc within one turn, so 150 becomes 100 and −5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        if (mAutoFinish && mProgress >= 100) {
            setVisibility(GONE);
        }
        invalidate();
    }

    public void setDegree(long progress) {
        // The cast happens before clamping, so a long beyond the int range wraps first: 4294967396
        // becomes 100.
        setIntDegree((int) progress);
    }

    public void setDegree(Double progress) {
        // null counts as 0, and intValue truncates, so 99.9 draws as 99.
        setIntDegree(progress == null ? 0 : progress.intValue());
    }

    /**
     * Hides the circle by itself when it reaches 100.
     */
    public void setAutoFinish(boolean autoFinish) {
        mAutoFinish = autoFinish;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is one twelfth of the width, at least 2 px, and the oval is inset by a full
        // stroke. A 48 px wide view gives a 4 px stroke and an oval from 4 to 44.
        float stroke = Math.max(2, getWidth() / 12f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(Color.WHITE);
        // The arc starts at −90 degrees, which is the top, and 25 percent sweeps 90 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
    }
}
