/*
 * Generic result listener: the data on success, or a result code and message on failure.
 */
package com.calsatec.common.base.callback;

public interface ModelListener<T> {
    void onSuccess(T data);

    void onFail(int resultCode, String msg);

}
