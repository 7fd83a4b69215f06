/*
 * Generic callback that reports either a result value, or an integer code together with an error
 * message.
 */
package com.syvero.content.business.listener;

public interface ModelListener<T> {

    void onSuccess(T value);

    void onFail(int code, String errorMsg);
}
