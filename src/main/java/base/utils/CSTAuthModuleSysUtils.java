/*
 * Shows or hides the soft keyboard through the InputMethodManager from the given context, always
 * with flags 0.
 */
package base.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard of the header's search box.
 */
public final class CSTAuthModuleSysUtils {

    private CSTAuthModuleSysUtils() {
    }

    /**
     * The view usually needs focus for the keyboard to appear.
     */
    public static void showSoftInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    /**
     * Acts on whichever window owns the token.
     */
    public static void hideSoftInput(Context context, IBinder windowToken) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, 0);
    }
}
