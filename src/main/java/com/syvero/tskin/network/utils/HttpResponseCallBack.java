/*
 * Callback contract for asynchronous HTTP calls: response() receives the body text, and error()
 * receives a failure message.
 */
package com.syvero.tskin.network.utils;

public interface HttpResponseCallBack {
    void response(String result);

    void error(String errorMsg);
}
