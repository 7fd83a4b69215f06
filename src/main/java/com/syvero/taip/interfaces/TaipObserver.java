/*
 * Receives the three event kinds, NetEvent, KeysEvent and RefreshCacheEvent, each through its own
 * method.
 */
package com.syvero.taip.interfaces;

import com.syvero.taip.events.KeysEvent;
import com.syvero.taip.events.NetEvent;
import com.syvero.taip.events.RefreshCacheEvent;

public interface TaipObserver {
    void onNetEvent(NetEvent event);

    void onKeyEvent(KeysEvent event);

    void onRefreshCacheEvent(RefreshCacheEvent event);
}
