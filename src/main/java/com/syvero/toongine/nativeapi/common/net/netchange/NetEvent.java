/*
 * Callback for network changes; NetBroadcastReceiver calls it with the current status code.
 */
package com.syvero.toongine.nativeapi.common.net.netchange;

/**
 * 网络状态变化的接收者；status 见 NetWorkUtils.getNetWorkStatus
 */
public interface NetEvent {

    void onNetChange(int status);
}
