/*
 * Asks the system input method to show the keyboard for the given view.
 */
package com.syvero.toonauth.authentication.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard on a field.
 */
public class InputMethodUtils {

    public static void showInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is not available, nothing happens. The request is the implicit one, so
        // the system may still choose not to show the keyboard.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
