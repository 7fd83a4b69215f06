/*
 * Makes the personal and organizational methods of OAuthModule callable by name via TNModule. It
 * uses a reflection table filled in the constructor and handed to ModuleDelegater on each invoke.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.OAuthModule;

import java.util.HashMap;

public final class Mirror_oauth_ extends TNModule {
    /**
     * A single OAuthModule object is created with the mirror. Both mapped methods are called on
     * that same instance.
     */
    private final Object original = OAuthModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_oauth_() throws Exception {
        this.mapping.put("personal_METHOD", this.original.getClass().getMethod("personal", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("organizational_METHOD", this.original.getClass().getMethod("organizational", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
