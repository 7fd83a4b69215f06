/*
 * Drops clicks that come less than 650 ms after the last accepted click and forwards the rest to
 * onClickBack.
 */
package com.calsatec.module.utils;

import android.view.View;

public abstract class OnClickListenerThrottle implements View.OnClickListener{
    public abstract void onClickBack(View view);

    private static long clickSleepTime = 650L;
    /**
     * Static, so all throttled listeners share one window; a click on one view blocks clicks on
     * the others.
     */
    private static long upClickTime;

    @Override
    public void onClick(View v) {
        if((System.currentTimeMillis()-upClickTime)>=clickSleepTime){
            onClickBack(v);
            // The timestamp is taken after onClickBack returns, so a slow handler extends the
            // blocked window.
            upClickTime = System.currentTimeMillis();
        }
    }
}
