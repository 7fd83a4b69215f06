/*
 * Base for OkHttp response handlers: it keeps the service callback that subclasses report to from
 * onSuccess and onFailure.
 */
package com.syvero.tuser.network.response;

import com.syvero.tuser.network.callback.TUserServiceCallback;

import okhttp3.Response;

public abstract class IResponseCallback {
    protected TUserServiceCallback mServiceCallback;
    IResponseCallback(TUserServiceCallback callback){
        this.mServiceCallback = callback;
    }

    public abstract void onSuccess(Response response);
    public abstract void onFailure(String code,String message);
}
