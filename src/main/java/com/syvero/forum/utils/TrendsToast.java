/*
 * Shows a success toast through ToastUtil for the given text.
 */
package com.syvero.forum.utils;

import com.syvero.tutils.ui.ToastUtil;

/**
 * Toasts of the forum's topic pages.
 */
public class TrendsToast {

    public static void showSuccess(String text) {
        ToastUtil.showSuccessToast(text);
    }
}
