/*
 * Holds one action bar view and adjusts its padding and layout height from a task posted to that
 * view, only on KitKat or higher.
 */
package com.syvero.tcard.wedget;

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

    /**
     * Re-applies the action bar's padding and height after layout, on KitKat and above.
     */
    public void processActionBar() {
        // A null view or an older platform returns without posting anything.
        if (actionBarView == null) return;
        if (isLessKitkat()) {
            return;
        }
        // Posting runs the change later on the view's message queue rather than during this call;
        // getLayoutParams() must be non-null by the time it runs.
        actionBarView.post(new Runnable() {
            @Override
            public void run() {
                int top = 0;
                actionBarView.setPadding(actionBarView.getPaddingLeft(), actionBarView.getPaddingTop() , actionBarView.getPaddingRight(), actionBarView.getPaddingBottom());
                actionBarView.getLayoutParams().height += top;
            }
        });
    }
}
