package com.syvero.toon.view.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted / onScrollingFinished methods are called when Wheel is being scrolled and stopped.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling finished.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);

    /**
     * Called when the wheel snaps onto an item after scrolling, apart from the start and finish
     * callbacks.
     */
    void onScrollingJustify(WheelView wheel);


}
