/*
 * Makes the openAppWithTitleName and openApp methods of OpenAppWithAuthLevel reachable through
 * TNModule. Each Method is resolved once in the constructor, and invoke forwards to
 * ModuleDelegater with the table and instance.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.OpenAppWithAuthLevel;

import java.util.HashMap;

public final class Mirror_openAppWithAuthLevel_ extends TNModule {
    /**
     * Class.newInstance needs an accessible no-argument constructor on OpenAppWithAuthLevel.
     * Otherwise it throws and this mirror cannot be built.
     */
    private final Object original = OpenAppWithAuthLevel.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_openAppWithAuthLevel_() throws Exception {
        this.mapping.put("openAppWithTitleName_METHOD", this.original.getClass().getMethod("openAppWithTitleName", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("openApp_METHOD", this.original.getClass().getMethod("openApp", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
