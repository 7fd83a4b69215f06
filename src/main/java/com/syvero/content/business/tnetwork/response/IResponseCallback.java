/*
 * Holds the service callback shared by response handlers; subclasses turn an OkHttp response, or a
 * failure code and message, into calls on it.
 */
package com.syvero.content.business.tnetwork.response;

import com.syvero.content.business.tnetwork.callback.TCardServiceCallback;

import okhttp3.Response;

public abstract class IResponseCallback {

    protected TCardServiceCallback mServiceCallback;

    IResponseCallback(TCardServiceCallback serviceCallback) {
        mServiceCallback = serviceCallback;
    }

    public abstract void onFailure(int errorCode, String errorMsg);
    public abstract void onSuccess(Response response);
}
