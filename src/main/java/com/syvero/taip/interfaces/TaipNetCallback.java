/*
 * Receives either a result, or a failure code, message and throwable, from a request.
 */
package com.syvero.taip.interfaces;

public interface TaipNetCallback<T> {
    void onResponse(T result);
    void onFailure(int code, String errorMsg, Throwable t);
}
