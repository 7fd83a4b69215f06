/*
 * Extends TabLayout so an owner can observe the raw touch stream: each down, move, up, cancel or
 * outside event is reported to an optional DispatchTouchEventCallback before normal dispatch. The
 * callback only observes and cannot consume or change events, since the super result is always
 * returned. Register it with setDispatchTouchEventCallback; with none set, the class behaves
 * exactly like TabLayout.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Description: 切屏的控件
 */

public class MyTabLayout extends TabLayout {

    /**
     * Null means no reporting; each case checks it before calling.
     */
    private DispatchTouchEventCallback mDispatchTouchEventCallback;

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The action is compared unmasked, so a pointer action such as a second finger's
        // ACTION_POINTER_DOWN (5 | 1 << 8 = 261) matches no case and falls to default.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mDispatchTouchEventCallback != null) {
                    mDispatchTouchEventCallback.actionDown();
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                if (mDispatchTouchEventCallback != null) {
                    mDispatchTouchEventCallback.actionOutside();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDispatchTouchEventCallback != null) {
                    mDispatchTouchEventCallback.actionMove();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDispatchTouchEventCallback != null) {
                    mDispatchTouchEventCallback.actionUp();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDispatchTouchEventCallback != null) {
                    mDispatchTouchEventCallback.actionCancel();
                }
                break;
            default:
                break;
        }
        // The callback has already run by the time the tabs see the event, so it observes the
        // gesture first without affecting the returned result.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * One callback at a time; a later call replaces the earlier one, and null stops reporting.
     */
    public void setDispatchTouchEventCallback(DispatchTouchEventCallback dispatchTouchEventCallback) {
        mDispatchTouchEventCallback = dispatchTouchEventCallback;
    }

    /**
     * One method per reported action, each called from dispatchTouchEvent with no event data.
     */
    public interface DispatchTouchEventCallback {

        void actionUp();

        void actionOutside();

        void actionMove();

        void actionDown();

        void actionCancel();
    }
}
