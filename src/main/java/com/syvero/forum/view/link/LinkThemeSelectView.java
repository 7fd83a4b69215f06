/*
 * Draws one circle outline sized to the view; setThemeColor changes its colour and redraws.
 */
package com.syvero.forum.view.link;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mark over the chosen link icon: a ring in the theme colour.
 */
public class LinkThemeSelectView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinkThemeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is in pixels, not dp.
        mPaint.setStrokeWidth(4);
    }

    public void setThemeColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taking off the whole stroke width keeps the ring inside the bounds: a 48 by 40 view
        // gives radius 16, so the outer edge is 18 from the centre, within the 20 available.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
