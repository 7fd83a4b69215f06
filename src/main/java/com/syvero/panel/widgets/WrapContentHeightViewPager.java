/*
 * A ViewPager that ignores the height its parent offers and always measures to a fixed height
 * computed once at construction. It intercepts touches only for drags that pass the touch slop and
 * are more horizontal than vertical. An IllegalArgumentException from its touch handling is logged
 * rather than thrown.
 */
package com.syvero.panel.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.syvero.panel.utils.PanelHelper;
import com.calsatec.common.util.log.IMLog;

public class WrapContentHeightViewPager extends ViewPager {
    /**
     * Panel container height minus default bottom container height, fixed for the life of the
     * view.
     */
    private int defaultHeight = 0;

    public WrapContentHeightViewPager(Context context) {
        this(context, null);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultHeight = PanelHelper.getPanelContainerHeight(context.getApplicationContext())
                - PanelHelper.getDefaultBottomContainerHeight(getContext().getApplicationContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY spec makes the pager this height whatever the parent's mode or the children's
        // sizes.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Raw screen coordinates of the last down event; each move measures its deltas from this
     * point, not from the previous move.
     */
    private int mLastMotionX, mLastMotionY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept only drags past the touch slop that are mostly horizontal
        boolean isIntercept = false;
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isIntercept = false;
                mLastMotionY = y;
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int detlaY = y - mLastMotionY;
                int deltaX = x - mLastMotionX;
                // For example, if the slop were 8 pixels, a move of 10 across and 4 down gives
                // about 10.8. That is past the slop, and 10 exceeds 4, so the pager takes the
                // gesture. A move of 3 and 3 gives about 4.2 and returns false.
                double distance = Math.sqrt(Math.pow(deltaX, 2) + Math.pow(detlaY, 2));
                if (distance > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (Math.abs(deltaX) > Math.abs(detlaY)) {
                        isIntercept = true;
                    } else {
                        isIntercept = false;
                    }
                } else {
                    return false;
                }
                break;
            default:
                break;
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = false;
        try {
            res = super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            IMLog.log_e("WrapContentHeightViewPager", ex, "onTouchEvent");
        }
        return res;
    }
}
