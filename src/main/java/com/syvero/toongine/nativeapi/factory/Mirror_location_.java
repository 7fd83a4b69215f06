/*
 * Makes four public LocationModule methods reachable by name through TNModule. The constructor
 * fills a key-to-Method table once. invoke passes the name, the table and the one LocationModule
 * instance to ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.LocationModule;

import java.util.HashMap;

public final class Mirror_location_ extends TNModule {
    private final Object original = LocationModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    /**
     * getMethod finds only public methods whose parameter list is exactly these four types. If any
     * of the four lookups fails, NoSuchMethodException leaves the constructor and no mirror object
     * is produced.
     */
    public Mirror_location_() throws Exception {
        this.mapping.put("openLocation_METHOD", this.original.getClass().getMethod("openLocation", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("chooseLocation_METHOD", this.original.getClass().getMethod("chooseLocation", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("getLocation_METHOD", this.original.getClass().getMethod("getLocation", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("onLocationChange_METHOD", this.original.getClass().getMethod("onLocationChange", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    /**
     * Any exception thrown by ModuleDelegater.invoke propagates unchanged to the caller.
     */
    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
