/*
 * Base for handlers that turn an OkHttp response or failure into calls on a TCardServiceCallback
 * held in mServiceCallback, which may be null.
 */
package com.syvero.tnetwork.response;

import com.syvero.tnetwork.callback.TCardServiceCallback;

import okhttp3.Response;

/**
 * 表示网络请求响应结果回调
 */
public abstract class IResponseCallback {
    protected TCardServiceCallback mServiceCallback;

    IResponseCallback(TCardServiceCallback callback) {
        mServiceCallback = callback;
    }

    public abstract void onSuccess(Response response);

    public abstract void onFailure(int statusCode, String error_msg);
}
