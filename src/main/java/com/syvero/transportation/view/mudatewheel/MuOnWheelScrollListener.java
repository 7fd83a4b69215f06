package com.syvero.transportation.view.mudatewheel;

/**
 * Listener for wheel scroll start, end and the bounce at the edges.
 */
public interface MuOnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(MuWheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(MuWheelView wheel);

    /**
     * 滚动到边界有个缓冲动画
     * @param wheel
     */
    void onScrollingJustify(MuWheelView wheel);
}
