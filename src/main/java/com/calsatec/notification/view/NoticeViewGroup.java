/*
 * FrameLayout whose touch interception can be decided entirely by an external callback, so a
 * parent screen can take swipe gestures away from its children.
 */
package com.calsatec.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 首页viewGroup ，主要是处理进行滑动操作，针对滑动过程中对手势的处理
 */
public class NoticeViewGroup extends FrameLayout {
    private InterceptTouchListener mListener;

    public void setInterceptTouchListener(InterceptTouchListener l) {
        mListener = l;
    }

    public interface InterceptTouchListener {
         boolean setInterceptTouchListener(MotionEvent ev);
    }

    public NoticeViewGroup(Context context) {
        this(context, null);
    }

    public NoticeViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When a listener is set, its return value alone decides interception for every event, and
        // true makes this group take the gesture from its children; without a listener the default
        // FrameLayout behaviour applies.
        if (mListener != null) {
            return mListener.setInterceptTouchListener(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
