/*
 * Receives an upload outcome: either the reply text or an error text.
 */
package com.syvero.tuser.network.utils;

public interface HttpResponseCallBack {
    void response(String value);

    void error(String value);
}
