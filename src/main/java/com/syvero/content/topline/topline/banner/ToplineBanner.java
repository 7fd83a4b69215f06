/*
 * Extends the Banner carousel so that, once a parent view group has been set, each touch event it
 * handles asks that parent to stop intercepting, except ACTION_UP. The request is made in
 * dispatch, intercept and touch handling alike, and is always made before Banner's own handling
 * runs.
 */
package com.syvero.content.topline.topline.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.youth.banner.Banner;

public class ToplineBanner extends Banner {

    /**
     * Parent that receives the disallow-intercept request. It stays null until setParentView is
     * called, and while it is null all three touch hooks only defer to Banner.
     */
    private ViewGroup mView;

    public void setParentView(ViewGroup view) {
        this.mView = view;
    }

    public ToplineBanner(Context context) {
        super(context);
    }

    public ToplineBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToplineBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mView != null) {
            // Every action except ACTION_UP renews the request, including ACTION_DOWN, ACTION_MOVE
            // and ACTION_CANCEL. ACTION_UP passes through without one.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The request comes before super, so the parent already holds off while Banner processes
        // this same event.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mView != null) {
            if (ev.getAction() != MotionEvent.ACTION_UP) {
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mView != null) {
            if (ev.getAction() != MotionEvent.ACTION_UP) {
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
