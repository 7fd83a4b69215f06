/*
 * Routes three keyed calls to one ToonFlashModule instance: reflection resolves each target Method
 * in the constructor, and invoke leaves lookup and calling to ModuleDelegater with the shared
 * table and instance.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.ToonFlashModule;

import java.util.HashMap;

public final class Mirror_toonflash_ extends TNModule {
    private final Object original = ToonFlashModule.class.newInstance();
    private final HashMap mapping = new HashMap<>();

    public Mirror_toonflash_() throws Exception {
        // Every key is the target name plus _METHOD, and every target must take Activity, String,
        // BridgeWebView and ICallBackFunction in that order, or getMethod throws
        // NoSuchMethodException and no mirror is built.
        mapping.put("openHome_METHOD", original.getClass().getMethod("openHome", Activity.class, String.class, BridgeWebView.class, ICallBackFunction.class));
        mapping.put("showUserMainView_METHOD", original.getClass().getMethod("showUserMainView", Activity.class, String.class, BridgeWebView.class, ICallBackFunction.class));
        mapping.put("doorgrandSet_METHOD", original.getClass().getMethod("doorgrandSet", Activity.class, String.class, BridgeWebView.class, ICallBackFunction.class));
    }

    public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(key, mapping, original, paramsWrapper);
    }
}
