/*
 * Every public method ends in show and differs only in duration; the string-resource overload
 * first resolves the text through TAppManager's context. show drops empty or null text, then
 * either builds the toast at once when the caller is on the main looper or posts the same call to
 * ThreadPool's main handler. Capturing the final context and text lets the posted runnable use
 * them later.
 */
package com.syvero.tutils.ui;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;

/**
 * 提示: toasts on the application context, shown on the main thread from any thread. Empty text
 * shows nothing.
 */
public class ToastUtil {

    public static void showTextViewPrompt(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showTextViewPrompt(int stringResId) {
        show(TAppManager.getContext().getString(stringResId), Toast.LENGTH_SHORT);
    }

    public static void showOkToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showOkToastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showSuccessToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showVerboseToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showImageViewPromptShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showImageViewPromptLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context context = TAppManager.getContext();
        // Comparing loopers tells whether the caller is already on the main thread; a background
        // thread with no looper would otherwise fail inside Toast.makeText.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            ThreadPool.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }
}
