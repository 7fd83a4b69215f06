/*
 * Makes six public MediaModule methods reachable through TNModule. They cover image choosing and
 * preview, audio and video playback, audio recording and video choosing. The constructor builds a
 * key-to-Method table once per mirror. Every later invoke hands that table and the same
 * MediaModule object to ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.MediaModule;

import java.util.HashMap;

public final class Mirror_media_ extends TNModule {
    /**
     * Class.newInstance runs MediaModule's no-argument constructor and can throw checked
     * exceptions, which is one reason the constructor declares throws Exception. The field is
     * typed Object, so the module is reached only through reflection.
     */
    private final Object original = MediaModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_media_() throws Exception {
        this.mapping.put("chooseImage_METHOD", this.original.getClass().getMethod("chooseImage", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("previewImage_METHOD", this.original.getClass().getMethod("previewImage", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("audioPlay_METHOD", this.original.getClass().getMethod("audioPlay", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("videoPlay_METHOD", this.original.getClass().getMethod("videoPlay", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("audioRecord_METHOD", this.original.getClass().getMethod("audioRecord", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("chooseVideo_METHOD", this.original.getClass().getMethod("chooseVideo", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    /**
     * Adds no logic of its own: the requested name and wrapped parameters go straight to
     * ModuleDelegater together with this mirror's table and module instance.
     */
    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
