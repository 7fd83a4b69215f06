/*
 * Base for response handlers: it holds the service callback passed at construction and declares
 * the success and failure entry points that subclasses report through it.
 */
package com.syvero.tsearchnet.response;

import com.syvero.tsearchnet.callback.TSearchServiceCallback;

import okhttp3.Response;

/**
 * Description：网络Http请求响应对应抽象类
 */
public abstract class IResponseCallback {

    protected TSearchServiceCallback mServiceCallback;

    IResponseCallback(TSearchServiceCallback serviceCallback) {
        mServiceCallback = serviceCallback;
    }

    public abstract void onSuccess(Response response);

    public abstract void onFailure(int statusCode, String errorMsg);

}
