/*
 * Wraps InputMethodManager and EditText focus calls. Opening the keyboard first makes the field
 * focusable and focused, because showSoftInput acts on the focused view.
 */
package com.syvero.content.business.util;

import android.app.Activity;
import android.content.Context;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard and moves the focus into edit fields.
 */
public class KeyboardUtils {

    public static void openSoftKeyboard(EditText editText) {
        setEdtFocus(editText);
        imm(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(Context context) {
        // Only an Activity can give its focused view, so any other context, or an activity with
        // nothing focused, leaves the keyboard as it is.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                imm(context).hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public static void setEdtFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /** Keeps the field focusable without raising the keyboard on a tap. */
    public static void setEditNoKeyboard(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    public static int getSelectionStartIndex(EditText editText) {
        // Gives -1 for a null field; Selection also gives -1 when the text has no cursor.
        return editText == null ? -1 : Selection.getSelectionStart(editText.getText());
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
