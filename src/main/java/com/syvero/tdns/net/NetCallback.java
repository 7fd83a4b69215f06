/*
 * Receives either a request's typed result or a failure code, message and cause.
 */
package com.syvero.tdns.net;

public interface NetCallback<T> {

    void onResponse(T result);

    void onFailure(int errorCode, String errorMsg, Throwable t);
}
