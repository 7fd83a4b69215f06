/*
 * Makes four public OpenModule methods reachable by name through TNModule: getCode, getEnv,
 * getToken and getAppParams. The constructor resolves them by reflection into a key table. invoke
 * passes the name, that table and the single OpenModule instance to ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.OpenModule;

import java.util.HashMap;

public final class Mirror_open_ extends TNModule {
    private final Object original = OpenModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_open_() throws Exception {
        // All four share the parameter list Activity, String, BridgeWebView, ICallBackFunction. An
        // overload with any other signature is not matched by getMethod.
        this.mapping.put("getCode_METHOD", this.original.getClass().getMethod("getCode", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("getEnv_METHOD", this.original.getClass().getMethod("getEnv", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("getToken_METHOD", this.original.getClass().getMethod("getToken", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("getAppParams_METHOD", this.original.getClass().getMethod("getAppParams", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    /**
     * No checking happens here; an unknown name or bad parameters are left to ModuleDelegater.
     */
    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
