/*
 * Makes the openHome and openCatalog methods of NotifyModule callable by name through TNModule. It
 * uses a Method table built once in the constructor.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.NotifyModule;

import java.util.HashMap;

public final class Mirror_notify_ extends TNModule {
    private final Object original = NotifyModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_notify_() throws Exception {
        // Mirror_recommend_ also registers openHome_METHOD. Because maps are per mirror, this key
        // reaches NotifyModule.openHome only through this class.
        this.mapping.put("openHome_METHOD", this.original.getClass().getMethod("openHome", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("openCatalog_METHOD", this.original.getClass().getMethod("openCatalog", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
