/*
 * Receives a request's outcome: a response code with data text, or a failure message.
 */
package com.syvero.tupdateversion.net;

public interface INetCallBack {
    void onSuccess(int code, String response);

    void onFailure(String msg);
}
