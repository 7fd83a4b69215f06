/*
 * Base for handlers that turn an OkHttp outcome into calls on a TUserServiceCallback; subclasses
 * implement onSuccess for delivered responses and onFailure for error codes and messages.
 */
package com.syvero.tconfigcenter.network.response;

import com.syvero.tconfigcenter.network.callback.TUserServiceCallback;

import okhttp3.Response;

/**
 * 响应回调接口类
 */
public abstract class IResponseCallback{
    /**
     * 回调接口
     */
    protected TUserServiceCallback mServiceCallback;

    /**
     * Constructor
     *
     * @param serviceCallback
     */
    IResponseCallback(TUserServiceCallback serviceCallback) {
        // Package-private, so only subclasses in this package can call it; subclasses check the
        // stored callback for null before use.
        this.mServiceCallback = serviceCallback;
    }

    /**
     * 获取请求成功回调结果
     * @param response
     */
    public abstract void onSuccess(Response response);

    /**
     * 获取请求失败
     * @param code
     * @param message
     */
    public abstract void onFailure(String code, String message);
}
