/*
 * Wraps a click listener and drops any click that arrives within the double-tap timeout of the
 * last accepted click. Dropped clicks do not move the timer.
 */
package com.syvero.taccount.interfaces;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * 点击监听代理，双击间隔内的重复点击被忽略
 *
 * @see View.OnClickListener 点击事件监听接口
 */
public class NoClickTwiceWrapper implements View.OnClickListener {

    private final View.OnClickListener click;
    /**
     * 用来保存点击事件触发的时间
     */
    private long preClickTime;

    public NoClickTwiceWrapper(View.OnClickListener click) {
        this.click = click;
    }

    @Override
    public void onClick(View v) {
        long nowClickTime = System.currentTimeMillis();
        long timeInterval = nowClickTime - preClickTime;
        // A zero time means no click has been accepted yet, so the first click always passes. With
        // a 300 ms timeout, clicks at 1000, 1200 and 1400 ms give two calls.
        if (preClickTime != 0 && timeInterval <= ViewConfiguration.getDoubleTapTimeout()) {
            return;
        }
        preClickTime = System.currentTimeMillis();
        click.onClick(v);
    }
}
