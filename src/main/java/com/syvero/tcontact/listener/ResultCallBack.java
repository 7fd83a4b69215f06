/*
 * Callback pair that receives an untyped result object on success or on failure.
 */
package com.syvero.tcontact.listener;

public interface ResultCallBack {

    void success(Object obj);

    void fail(Object obj);

}
