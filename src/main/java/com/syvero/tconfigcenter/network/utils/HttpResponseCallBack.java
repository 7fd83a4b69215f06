/*
 * Receives a request's outcome: one method gets the successful response text and the other gets an
 * error text.
 */
package com.syvero.tconfigcenter.network.utils;

/**
 * http response回调接口
 */

public interface HttpResponseCallBack {
    void response(String response);

    void error(String err);
}
