/*
 * Logs the push client in again whenever a broadcast arrives while a network is available.
 */
package com.calsatec.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calsatec.sdk.util.NetUtils;

/**
 * Registered by the push service for network changes: when the network comes back, the IM
 * client logs in again.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, and any broadcast that arrives without a network does
        // nothing.
        if (NetUtils.hasNetwork()) {
            TNPushProxy.getProxy().login();
        }
    }
}
