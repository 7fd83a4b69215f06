/*
 * Adjusts an action bar view's padding and height once, on KitKat and newer only, by posting the
 * change to the view.
 */
package com.syvero.tcontact;

import android.os.Build;
import android.view.View;

public class StatusBarUtils {

    private final View actionBarView;

    public StatusBarUtils(View actionBarView) {
        this.actionBarView = actionBarView;
    }

    private boolean isLessKitkat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public void processActionBar() {
        // A null view or an API level below KitKat skips the adjustment entirely.
        if(actionBarView != null && !isLessKitkat()) {
            // Posting defers the change to the UI thread after the current call returns.
            actionBarView.post(new Runnable() {
                @Override
                public void run() {
                    // The height is extended by statusBarHeight, which is 0 in this method, and
                    // the padding is reapplied from the view's current values.
                    int statusBarHeight =  0;
                    actionBarView.setPadding(actionBarView.getPaddingLeft(), actionBarView.getPaddingTop(),
                                    actionBarView.getPaddingRight(), actionBarView.getPaddingBottom());
                    actionBarView.getLayoutParams().height = actionBarView.getLayoutParams().height + statusBarHeight;
                }
            });
        }
    }
}
