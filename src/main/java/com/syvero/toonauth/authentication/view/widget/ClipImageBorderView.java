/*
 * Paints four rectangles around an inner frame, defined by horizontal and vertical offsets from
 * the view's edges. Each setter stores its offset and asks for a redraw.
 */
package com.syvero.toonauth.authentication.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框外的遮罩: darkens the picture outside the crop frame, whose offsets the crop page sets.
 */
public class ClipImageBorderView extends View {

    private final Paint mPaint = new Paint();
    private int mHorizontalPadding;
    private int mVerticalPadding;

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is parsed once here and not on every draw.
        mPaint.setColor(Color.parseColor("#aa000000"));
    }

    /**
     * invalidate makes the new offset show on the next draw.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
        invalidate();
    }

    public void setVerticalPadding(int verticalPadding) {
        mVerticalPadding = verticalPadding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The top and bottom strips span the full width, while the side strips cover only the rows
        // between them. No pixel is painted twice, so the translucent paint does not darken the
        // corners more. For example, with w = 1080, h = 1920, horizontal = 40 and vertical = 420,
        // the strips cover rows 0–420 and 1500–1920 and columns 0–40 and 1040–1080, leaving a 1000
        // × 1080 frame.
        canvas.drawRect(0, 0, w, mVerticalPadding, mPaint);
        canvas.drawRect(0, h - mVerticalPadding, w, h, mPaint);
        canvas.drawRect(0, mVerticalPadding, mHorizontalPadding, h - mVerticalPadding, mPaint);
        canvas.drawRect(w - mHorizontalPadding, mVerticalPadding, w, h - mVerticalPadding, mPaint);
    }
}
