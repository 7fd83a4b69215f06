/*
 * Routes every tap through ClickDelayUtil.timeCountdownEnd with a shared delay value, and
 * subclasses only see the tap in onClickBack once that utility calls back.
 */
package com.syvero.content.business.listener;

import android.view.View;

import com.syvero.content.business.util.ClickDelayUtil;

/**
 * Click listener that delivers clicks through a delay countdown to throttle repeated taps.
 */
public abstract class OnClickListenerThrottle implements View.OnClickListener {


    /**
     * Static, so one value governs every instance; changing it affects all of these listeners at
     * once.
     */
    private static long clickSleepTime = 650;

    public abstract void onClickBack(View v);

    @Override
    public void onClick(final View v) {
        ClickDelayUtil.timeCountdownEnd(clickSleepTime, new ClickDelayUtil.IClickDelayBack() {
            @Override
            public void back() {
                // The final View parameter is captured here, so the deferred call still reports
                // the view that was tapped.
                onClickBack(v);
            }
        });
    }
}
