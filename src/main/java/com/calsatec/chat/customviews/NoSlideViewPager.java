/*
 * A ViewPager that takes no part in touch handling, so its pages still get touches while the pager
 * never swipes.
 */
package com.calsatec.chat.customviews;

import android.view.MotionEvent;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class NoSlideViewPager extends ViewPager {

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pages change only by code (tabs), not by swiping.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every touch to the page's children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach the pager are not consumed, so they pass back up to its parent.
        return false;
    }
}
