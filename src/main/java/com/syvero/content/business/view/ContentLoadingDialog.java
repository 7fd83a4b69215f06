/*
 * Keeps a single static loading dialog for the content screens. Showing always replaces any dialog
 * that is up, and hiding dismisses it and clears the reference.
 */
package com.syvero.content.business.view;

import android.content.Context;

import com.syvero.content.business.dependencies.widgets.IssLoadingDialog;

/**
 * The one loading dialog of the content screens: shown over a screen while it waits, hidden when
 * the wait ends.
 */
public class ContentLoadingDialog {

    /**
     * The one dialog currently shown, or null. Static, so it is shared across all screens.
     */
    private static IssLoadingDialog sDialog;

    public static void showDialog(Context context, boolean cancelable) {
        showDialog(context, null, cancelable);
    }

    public static void showDialog(Context context, String text, boolean cancelable) {
        // Dismisses any earlier dialog first, so a second call replaces it instead of stacking a
        // second one.
        hideDialog();
        sDialog = new IssLoadingDialog(context);
        sDialog.setCancelable(cancelable);
        // A null text uses the dialog's default show; otherwise the text is passed to it.
        if (text == null) {
            sDialog.show();
        } else {
            sDialog.show(text);
        }
    }

    public static void hideDialog() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
