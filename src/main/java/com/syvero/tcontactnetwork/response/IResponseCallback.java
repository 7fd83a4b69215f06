/*
 * Base for the handlers OkRequest calls; subclasses turn an OkHttp response or failure into calls
 * on a service callback that may be null.
 */
package com.syvero.tcontactnetwork.response;

import com.syvero.tcontactnetwork.callback.TCardServiceCallback;

import okhttp3.Response;

public abstract class IResponseCallback {
    protected TCardServiceCallback mServiceCallback;

    IResponseCallback(TCardServiceCallback serviceCallback) {
        this.mServiceCallback = serviceCallback;
    }

    public abstract void onSuccess(Response response);

    public abstract void onFailure(int errorCode, String error_msg);
}
