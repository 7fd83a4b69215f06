/*
 * Touch listener that turns vertical drags into scroll-up and scroll-down callbacks for
 * subclasses, while never consuming the touch event itself.
 */
package com.syvero.content.business.dependencies.interfaces;

import android.view.MotionEvent;
import android.view.View;

public abstract class ContentScrollListener implements View.OnTouchListener {


    /**
     * Y position of the previous move event. It is reset to initValue on up or cancel, so the next
     * move records a new starting point instead of comparing against it.
     */
    private int lastY;
    private static final int initValue = -1;

    private boolean handleScroll;


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // While handleScroll is false, nothing is tracked, including lastY.
        if (!handleScroll) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == initValue) {
                    lastY = (int) event.getY();
                    break;
                } else {
                    int currentY = (int) event.getY();
                    int dy = currentY - lastY;
                    // The 8-pixel threshold applies per move event, not per gesture. Moving from y
                    // 100 to 110 gives dy 10 and calls onScrollDown. Steps of 5 pixels never fire,
                    // because lastY advances on every move.
                    if (dy > 8) {
                        onScrollDown();
                    } else if (dy < -8) {
                        onScrollUp();
                    }
                    lastY = currentY;
                }
                break;
            case MotionEvent.ACTION_UP:
                lastY = initValue;
                break;
            case MotionEvent.ACTION_CANCEL:
                lastY = initValue;
                break;
            default:
                break;
        }

        // Always returns false, so the view still receives and handles the touch.
        return false;
    }

    public void setHandleScroll(boolean handleScroll) {
        this.handleScroll = handleScroll;
    }

    public boolean isHandleScroll() {
        return handleScroll;
    }

    protected abstract void onScrollUp();


    protected abstract void onScrollDown();

}
