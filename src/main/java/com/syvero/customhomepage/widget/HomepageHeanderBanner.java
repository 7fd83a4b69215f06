/*
 * Wraps the library Banner so that, once a parent ViewGroup is supplied through setParentView,
 * every touch event other than ACTION_UP asks that parent and its ancestors not to intercept the
 * gesture, leaving horizontal swipes to the banner. The same check runs in dispatchTouchEvent,
 * onInterceptTouchEvent and onTouchEvent, and each then defers to Banner's own handling. Until
 * setParentView is called, the class behaves exactly like Banner.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.youth.banner.Banner;

/**
 * @Description: 头部banner
 */

public class HomepageHeanderBanner extends Banner {

    /**
     * Must be called before touches arrive for the intercept blocking to take effect; passing null
     * switches it off again.
     */
    public void setParentView(ViewGroup view) {
        mView = view;
    }

    private ViewGroup mView;

    public HomepageHeanderBanner(Context context) {
        super(context);
    }

    public HomepageHeanderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomepageHeanderBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is not masked, so pointer actions carrying an index, such as a second
        // finger's down, also count as "not ACTION_UP" and trigger the request.
        if (mView != null) {
            int action = ev.getAction();
            // ACTION_UP is skipped because the framework clears the disallow flag when a gesture
            // ends; every other action, including CANCEL, re-asserts it.
            if (action != MotionEvent.ACTION_UP) {
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mView != null) {
            int action = ev.getAction();
            if (action != MotionEvent.ACTION_UP) {
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mView != null) {
            int action = ev.getAction();
            if (action != MotionEvent.ACTION_UP) {
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
