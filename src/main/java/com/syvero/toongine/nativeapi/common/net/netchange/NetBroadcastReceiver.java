/*
 * Forwards connectivity-change broadcasts to a NetEvent, passing the current status code from
 * NetWorkUtils.getNetWorkStatus. The receiver does nothing until a caller registers it with a
 * context.
 */
package com.syvero.toongine.nativeapi.common.net.netchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.syvero.toongine.common.utils.NetWorkUtils;

/**
 * 网络连接变化时通知 NetEvent
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    private final NetEvent netEvent;

    public NetBroadcastReceiver(NetEvent netEvent) {
        this.netEvent = netEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action the receiver might be registered for is ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            netEvent.onNetChange(NetWorkUtils.getNetWorkStatus(context));
        }
    }
}
