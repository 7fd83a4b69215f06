/*
 * Dispatches keyed calls to one ToonModule instance created by reflection at field initialization;
 * the constructor fills the key-to-Method table, and invoke passes key, table and instance to
 * ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.ToonModule;

import java.util.HashMap;

public final class Mirror_toon_ extends TNModule {
    private final Object original = ToonModule.class.newInstance();
    private final HashMap mapping = new HashMap<>();

    public Mirror_toon_() throws Exception {
        // Only goHome_METHOD is registered; if the four-argument goHome is missing, construction
        // throws.
        mapping.put("goHome_METHOD", original.getClass().getMethod("goHome", Activity.class, String.class, BridgeWebView.class, ICallBackFunction.class));
    }

    public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(key, mapping, original, paramsWrapper);
    }
}
