/*
 * Makes four public GroupModule methods reachable through the TNModule invoke entry point. Each
 * method takes an Activity, a String, a BridgeWebView and an ICallBackFunction. The constructor
 * looks each one up once by reflection and stores the Method under a string key. invoke then
 * passes the requested name, that table and the single module instance to ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.GroupModule;

import java.util.HashMap;

public final class Mirror_group_ extends TNModule {
    /**
     * Field initializers run before the constructor body, so this instance already exists when the
     * getMethod lookups below read its class.
     */
    private final Object original = GroupModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_group_() throws Exception {
        this.mapping.put("create_METHOD", this.original.getClass().getMethod("create", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("setGroup_METHOD", this.original.getClass().getMethod("setGroup", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("openQrCode_METHOD", this.original.getClass().getMethod("openQrCode", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("discovery_METHOD", this.original.getClass().getMethod("discovery", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
