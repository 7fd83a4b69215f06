/*
 * A linear layout manager whose vertical scrolling can be turned off at runtime through
 * setCanScrool, which canScrollVertically reports directly; scrolling is on by default.
 */
package com.syvero.content.business.dependencies.view;

import android.content.Context;

public class CustomLinearLayoutManager extends PreventIOOBELinearLayoutManager {

    private boolean isCanScrool = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public boolean isCanScrool() {
        return isCanScrool;
    }

    public void setCanScrool(boolean canScrool) {
        isCanScrool = canScrool;
    }

    @Override
    public boolean canScrollVertically() {
        return isCanScrool;
    }
}
