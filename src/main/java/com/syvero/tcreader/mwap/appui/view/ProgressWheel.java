/*
 * Draws a 90-degree arc that, once spin() sets the flag, moves forward 8 degrees per frame,
 * because each onDraw schedules the next one with postInvalidateOnAnimation. The arc is inset by
 * the stroke width so the stroke stays inside the view.
 */
package com.syvero.tcreader.mwap.appui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading spinner of a card page: an arc turning round while spin() is on.
 */
public class ProgressWheel extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean spinning;
    private float angle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width of 3 dp, converted to pixels by the display density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF3395FF);
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, angle, 90, false, paint);
        if (spinning) {
            // Keeps angle within 0 to 352: e.g. 352 + 8 wraps to 0.
            angle = (angle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
