/*
 * Maps a Throwable to a network error result by delegating to ErrorUtil. It returns that same
 * result object to callers, such as the topic presenter, which read its error type and message.
 */
package com.syvero.content.topline.utils;

import android.support.annotation.NonNull;

import com.syvero.content.business.util.ErrorUtil;

public class ToplineErrorUtil {

    public static final int BUSINESS_CODE_TOPLINE = 1;

    @NonNull
    public static ErrorUtil.NetWorkErrorResult getErrorResult(Throwable throwable) {

        ErrorUtil.NetWorkErrorResult result = ErrorUtil.getErrorResult(throwable);

        int definedCode = result.getDefinedCode();

        if (BUSINESS_CODE_TOPLINE == definedCode) {
            result.getDefinedCode();
        }
        return result;
    }
}
