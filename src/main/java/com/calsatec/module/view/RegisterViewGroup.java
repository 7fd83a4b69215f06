/*
 * A LinearLayout that hands its touch-interception decision to an optional InterceptTouchListener,
 * whose boolean replaces the default result; with no listener set, LinearLayout's normal behaviour
 * applies.
 */
package com.calsatec.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 *
 * 触摸RegisterViewGroup时,由设置的InterceptTouchListener决定是否拦截事件
 */
public class RegisterViewGroup extends LinearLayout{

    public interface InterceptTouchListener{
        boolean setInterceptTouchListener(MotionEvent ev);
    }
    private InterceptTouchListener mListener;

    /**
     * Passing null restores the default interception.
     */
    public void setInterceptTouchListener(InterceptTouchListener listener){
        this.mListener = listener;
    }
    public RegisterViewGroup(Context context) {
        // Both shorter constructors chain to the three-argument one with null attributes and style
        // 0.
        this(context,null);
    }

    public RegisterViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RegisterViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mListener != null){
            return mListener.setInterceptTouchListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
