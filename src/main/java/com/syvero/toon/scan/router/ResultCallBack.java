/*
 * Callback for an asynchronous result, carrying either a success code with a payload or an
 * exception.
 */
package com.syvero.toon.scan.router;

public interface ResultCallBack<T> {
    void onSuccess(String successCode,T feedInfoList);
    void onFail(Exception exception);
}
