/*
 * Banner that, once a parent is given through setParentView, asks that parent not to intercept
 * touches on every event except ACTION_UP. The request is made at dispatch, at intercept and at
 * touch handling. With no parent set, it only defers to BaseBanner.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class HomepageBanner extends BaseBanner {
    private ViewGroup mView;

    /**
     * Holds the view whose touch interception is disabled; it may stay null.
     */
    public void setParentView(ViewGroup view) {
        mView = view;
    }

    public HomepageBanner(Context context) {
        super(context);
    }

    public HomepageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomepageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (null != mView) {
            // Compares the raw action, so ACTION_DOWN, ACTION_MOVE and ACTION_CANCEL all make the
            // request and only ACTION_UP skips it.
            boolean intercepted = e.getAction() != MotionEvent.ACTION_UP;
            if (intercepted) {
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (null != mView) {
            boolean intercepted = e.getAction() != MotionEvent.ACTION_UP;
            if (intercepted) {
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (null != mView) {
            boolean intercepted = e.getAction() != MotionEvent.ACTION_UP;
            if (intercepted) {
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
