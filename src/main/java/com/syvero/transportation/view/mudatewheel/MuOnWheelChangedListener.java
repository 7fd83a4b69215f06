package com.syvero.transportation.view.mudatewheel;

/**
 * Listener for wheel item changes, receiving old and new item values.
 */
public interface MuOnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(MuWheelView wheel, int oldValue, int newValue);
}
