/*
 * Base callback for subclasses that override only what they need. Responses are ignored, and
 * failures are logged with their code, message and cause.
 */
package com.syvero.taccount.net;

import com.syvero.taccount.utils.ALog;

import java.util.Locale;

/**
 * 对网络访问回调进行适配
 *
 */
public class HttpCallbackAdapt<T> implements HttpCallback<T> {
    private static final String TAG = "NetCallbackAdapt";

    @Override
    public void onResponse(T response) {
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable t) {
        String msg = String.format(Locale.getDefault(), "NetCallbackAdapt onFailure errorCode: %d errorMsg: %s.", errorCode, errorMsg);
        ALog.e(TAG, msg, t);
    }
}
