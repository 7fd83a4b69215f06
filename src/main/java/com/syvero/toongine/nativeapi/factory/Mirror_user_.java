/*
 * Gives keyed access to UserModule.getUserInfo and getUserToken: the constructor builds the
 * key-to-Method table once, and each invoke lets ModuleDelegater pick the Method by key and run it
 * on the one UserModule instance.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.UserModule;

import java.util.HashMap;

public final class Mirror_user_ extends TNModule {
    private final Object original = UserModule.class.newInstance();
    private final HashMap mapping = new HashMap<>();

    public Mirror_user_() throws Exception {
        // Both targets share the bridge signature Activity, String, BridgeWebView,
        // ICallBackFunction.
        mapping.put("getUserInfo_METHOD", original.getClass().getMethod("getUserInfo", Activity.class, String.class, BridgeWebView.class, ICallBackFunction.class));
        mapping.put("getUserToken_METHOD", original.getClass().getMethod("getUserToken", Activity.class, String.class, BridgeWebView.class, ICallBackFunction.class));
    }

    public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(key, mapping, original, paramsWrapper);
    }
}
