/*
 * Shows a message as a short-duration toast in the given context.
 */
package com.syvero.toon.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时间的文字提示
 */
public class ToastUtils {

    public static void showTextToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
