/*
 * Wraps an action bar view and, on KitKat and later, posts a task that writes the view's current
 * padding and layout height back to it. Below KitKat, or with a null view, nothing happens.
 */
package com.syvero.tcreader.widget;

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
        // A null view is accepted and ignored.
        if (actionBarView == null)
            return;
        if (!isLessKitkat()) {
            // post runs the task later on the UI thread, after work already queued, rather than
            // during this call.
            actionBarView
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            actionBarView.setPadding(actionBarView.getPaddingLeft(),
                                    actionBarView.getPaddingTop(), actionBarView.getPaddingRight(),
                                    actionBarView.getPaddingBottom());
                            actionBarView.getLayoutParams().height =
                                    actionBarView.getLayoutParams().height + 0;
                        }
                    });
        }
    }
}
