/*
 * Single-method callback signalling that the message database has finished initializing.
 */
package com.calsatec.sdk.listener;

public interface OnMessageDBInitListener {
    public void onMessageDBInited();
}
