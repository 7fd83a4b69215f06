/*
 * Empty implementation of every TaipObserver method, letting a listener extend it and override
 * only the events it handles; the others are ignored.
 */
package com.syvero.taip.interfaces;

import com.syvero.taip.events.KeysEvent;
import com.syvero.taip.events.NetEvent;
import com.syvero.taip.events.RefreshCacheEvent;

public class TaipObserverAdapt implements TaipObserver {
    @Override
    public void onNetEvent(NetEvent event) {

    }

    @Override
    public void onKeyEvent(KeysEvent event) {

    }

    @Override
    public void onRefreshCacheEvent(RefreshCacheEvent event) {

    }
}
