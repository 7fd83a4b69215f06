/*
 * Draws a theme-coloured arc clockwise from the top, sweeping the share of 60 seconds given to
 * setCurrent; nothing is drawn at zero.
 */
package com.syvero.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.tutils.ThemeUtil;

/**
 * Ring around the voice key that fills with the seconds recorded, full at the longest voice
 * message (60 s).
 */
public class PanelVoiceProgressView extends View {

    private static final int MAX_SECONDS = 60;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRing = new RectF();
    private int mCurrent;

    public PanelVoiceProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setCurrent(int seconds) {
        // Clamps to 0..60, so -5 draws nothing and 75 draws the full ring.
        mCurrent = Math.max(0, Math.min(MAX_SECONDS, seconds));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCurrent == 0) {
            return;
        }
        // Insetting by half the stroke width keeps the whole stroke inside the view's bounds.
        float inset = mPaint.getStrokeWidth() / 2;
        mRing.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setColor(ThemeUtil.getThemeColor());
        // -90 starts the arc at twelve o'clock; for example, 15 seconds sweep 360 × 15 / 60 = 90
        // degrees.
        canvas.drawArc(mRing, -90, 360f * mCurrent / MAX_SECONDS, false, mPaint);
    }
}
