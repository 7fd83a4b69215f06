/*
 * Result callback: onResponse gets the converted response, and onFailure gets an error code, a
 * message and an optional cause.
 */
package com.syvero.taccount.net;

/**
 * 网络访问回调
 *
 */
public interface HttpCallback<T> {

    void onResponse(T response);

    void onFailure(int errorCode, String errorMsg, Throwable t);

}
