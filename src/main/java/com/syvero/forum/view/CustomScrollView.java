/*
 * A ScrollView that passes every scroll change to a ScrollViewListener and reports reaching the
 * top or bottom of its first child. It also takes over touch gestures once the finger has moved
 * more than 20 pixels vertically from where it went down, so inner views keep taps but lose longer
 * drags.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.syvero.forum.listener.ScrollViewListener;
import com.syvero.tlog.TLog;

public class CustomScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;
    private boolean isScrolledToTop = false;
    private boolean isScrolledToBottom = false;
    private int downY;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        View view = getChildAt(0);
        if (view != null) {
            // diff is the child's bottom minus the visible bottom; for example a bottom of 2000,
            // height 800 and scrollY 1200 gives 0, the bottom edge.
            int diff = (view.getBottom() - (getHeight() + getScrollY()));

            // Each flag is set only when it was false, so a second event at the same edge falls to
            // the reset branch and the edge callbacks fire on alternate events.
            if (diff == 0 && isScrolledToBottom == false) {
                isScrolledToBottom = true;
            } else if (getScrollY() == 0 && isScrolledToTop == false) {
                isScrolledToTop = true;
            } else {
                isScrolledToBottom = false;
                isScrolledToTop = false;
            }

            if (scrollViewListener != null) {
                scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
                if (isScrolledToBottom) {
                    scrollViewListener.onScrolledToBottom();
                }
                if (isScrolledToTop) {
                    scrollViewListener.onScrolledToTop();
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen Y is kept so the distance stays correct while the content itself
                    // scrolls.
                    downY = (int) ev.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int moveY = (int) ev.getRawY();
                    // Only vertical distance is checked: a move of 21 pixels or more returns true
                    // and takes the gesture from the children. Exceptions are logged and fall
                    // through to the normal handling.
                    if (Math.abs(moveY - downY) > 20) {
                        return true;
                    }
                    break;
            }
        } catch (Exception e) {
            TLog.logE("error",e.toString());
        }

        return super.onInterceptTouchEvent(ev);
    }
}
