/*
 * Routes keyed calls to one AuthH5Provider instance: the constructor resolves the target Method by
 * reflection once, and invoke hands the key, that key-to-Method table and the instance to
 * ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toonauth.authentication.provider.AuthH5Provider;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import java.util.HashMap;

public final class Mirror_tcCertEngin_housekeeping_ extends TNModule {
    private final Object original = AuthH5Provider.class.newInstance();
    private final HashMap mapping = new HashMap<>();

    public Mirror_tcCertEngin_housekeeping_() throws Exception {
        // Callers use the key checkFaceImageEngin_METHOD, which reaches callFaceCheck; getMethod
        // throws if that four-argument signature is not found.
        mapping.put("checkFaceImageEngin_METHOD", original.getClass().getMethod("callFaceCheck", Activity.class, String.class, BridgeWebView.class, ICallBackFunction.class));
    }

    public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(key, mapping, original, paramsWrapper);
    }
}
