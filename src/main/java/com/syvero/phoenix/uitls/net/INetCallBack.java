/*
 * Receives a request's result as a JSON string, on success or failure.
 */
package com.syvero.phoenix.uitls.net;

/**
 * 功能：网络请求回调的接口
 */

public interface INetCallBack {

    void onSuccess(String jsonStr);

    void onFailure(String jsonStr);
}
