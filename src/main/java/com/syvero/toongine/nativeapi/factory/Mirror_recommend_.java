/*
 * Makes the recommendFriend and openHome methods of RecommendModule callable by name through
 * TNModule. It uses a Method table filled in the constructor and passed to ModuleDelegater on each
 * invoke.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.RecommendModule;

import java.util.HashMap;

public final class Mirror_recommend_ extends TNModule {
    private final Object original = RecommendModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_recommend_() throws Exception {
        this.mapping.put("recommendFriend_METHOD", this.original.getClass().getMethod("recommendFriend", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        // The same key appears in Mirror_notify_, but each mirror's own map decides the target.
        // Here it is RecommendModule.openHome.
        this.mapping.put("openHome_METHOD", this.original.getClass().getMethod("openHome", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
