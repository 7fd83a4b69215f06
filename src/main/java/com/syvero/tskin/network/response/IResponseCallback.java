/*
 * Base for handling a finished request: subclasses get the raw OkHttp Response on success, or a
 * status string and message on failure, and pass results to the TUserServiceCallback held here.
 */
package com.syvero.tskin.network.response;

import com.syvero.tskin.network.callback.TUserServiceCallback;

import okhttp3.Response;

/**
 * @Description : 网络请求的回调接口
 */
public abstract class IResponseCallback {

    /**
     * May be null, and the subclasses check it before each call.
     */
    protected TUserServiceCallback mServiceCallback;

    IResponseCallback(TUserServiceCallback serviceCallback) {
        mServiceCallback = serviceCallback;
    }

    /**
     * 成功回调
     *
     * @param response
     */
    public abstract void onSuccess(Response response);

    /**
     * 失败回调
     *
     * @param statusCode
     * @param error_msg
     */
    public abstract void onFailure(String statusCode, String error_msg);
}
