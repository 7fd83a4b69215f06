/*
 * A FrameLayout that draws its children and then, when mRedPointNum is above zero, a red dot in
 * its top-right corner. setRedPointNum stores the count and requests a redraw.
 */
package com.syvero.content.business.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a title-bar item and draws a red point on its corner while there is something unread.
 */
public class BadgeLayout extends FrameLayout {

    private int mRedPointNum;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeLayout(Context context) {
        this(context, null);
    }

    public BadgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(Color.RED);
    }

    /**
     * Only the sign of num matters: any value above 0 shows the dot, and 0 or less hides it.
     */
    public void setRedPointNum(int num) {
        mRedPointNum = num;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the dot is painted on top of them.
        super.dispatchDraw(canvas);
        if (mRedPointNum > 0) {
            // The radius is 4dp in pixels. At density 3 it is 12px, and the circle is centred at
            // (width - 12, 12), touching the top and right edges.
            float radius = getResources().getDisplayMetrics().density * 4;
            canvas.drawCircle(getWidth() - radius, radius, radius, mPaint);
        }
    }
}
