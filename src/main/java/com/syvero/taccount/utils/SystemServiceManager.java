/*
 * Shows and hides the soft keyboard for an EditText using one input method service fetched from
 * the application context. Showing first requests focus and calls the service inside a Runnable
 * handed to DispatcherProxy.postMain, while hiding clears focus and calls the service on the
 * calling thread.
 */
package com.syvero.taccount.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 系统服务
 */
public class SystemServiceManager {

    /**
     * Fetched once when the class loads, so AndroidUtils.APP must already be set by then; a null
     * result makes both methods skip the keyboard call.
     */
    private static InputMethodManager imm
            = (InputMethodManager) AndroidUtils.APP.getSystemService(Context.INPUT_METHOD_SERVICE);

    public static void showIME(final EditText view) {
        DispatcherProxy.postMain(new Runnable() {
            @Override
            public void run() {
                // Focus is restored before showing, because clearFocus in hideIME leaves the field
                // unfocusable.
                ViewUtils.requestFocus(view);
                if (null != imm) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public static void hideIME(EditText view) {
        ViewUtils.clearFocus(view);
        if (null != imm) {
            // Flags of 0 hide the keyboard unconditionally, for whatever window the view is
            // attached to.
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

}
