/*
 * Shows a view as a full-width pop-up anchored to the activity's bottom edge and dims the rest of
 * the window by lowering its alpha; the dimming lasts until the caller sets backgroundAlpha back
 * to 1.
 */
package com.syvero.search.util.xunfei;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The voice input's pop-up at the bottom of the screen, with the screen behind it dimmed.
 */
public class PopupWindowUtils {

    public static PopupWindow showBottomDialog(Activity activity, View content) {
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(activity, 0.5f);
        return window;
    }

    /** Dims the activity's window: 1 is no dimming. */
    public static void backgroundAlpha(Activity activity, float alpha) {
        // The window's attributes are read, changed and set back, because changing the returned
        // object alone does not update the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
