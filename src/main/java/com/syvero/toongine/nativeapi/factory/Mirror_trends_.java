/*
 * Exposes TrendsModule.openDetail and openEditor under keys ending in _METHOD; the constructor
 * resolves both by reflection, and invoke delegates each keyed call with the table and the single
 * TrendsModule instance to ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.TrendsModule;

import java.util.HashMap;

public final class Mirror_trends_ extends TNModule {
    private final Object original = TrendsModule.class.newInstance();
    private final HashMap mapping = new HashMap<>();

    public Mirror_trends_() throws Exception {
        // The raw HashMap is filled only in this constructor, so its contents are fixed once the
        // mirror exists.
        mapping.put("openDetail_METHOD", original.getClass().getMethod("openDetail", Activity.class, String.class, BridgeWebView.class, ICallBackFunction.class));
        mapping.put("openEditor_METHOD", original.getClass().getMethod("openEditor", Activity.class, String.class, BridgeWebView.class, ICallBackFunction.class));
    }

    public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(key, mapping, original, paramsWrapper);
    }
}
