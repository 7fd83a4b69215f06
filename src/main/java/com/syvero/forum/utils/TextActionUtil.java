/*
 * Puts a string into a TextView, ignoring the call when the view is null.
 */
package com.syvero.forum.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Sets a view's text, showing nothing for a null text.
 */
public class TextActionUtil {

    public static void showText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        // TextUtils.isEmpty is true for both null and an empty string.
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }
}
