/*
 * Adds a form of the prompt that takes a context, ignores it and shows the text through the
 * parent's text-only prompt.
 */
package com.syvero.tcontactcommon.utils;

import android.content.Context;

/**
 * Short text prompts of the contact pages (tutils' ToastUtil).
 */
public class ToastUtil extends com.syvero.tutils.ui.ToastUtil {

    /**
     * The prompt shows on the application context, whatever context is given.
     */
    public static void showTextViewPrompt(Context context, String text) {
        showTextViewPrompt(text);
    }
}
