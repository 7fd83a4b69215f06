/*
 * Receives an asynchronous request's outcome as response text or an error message.
 */
package com.valsalin.tbackup.net;

public interface INetCallBack {
    void onSuccess(String responseInfo);

    void onFailure(String errorMessage);
}
