/*
 * Makes ten public NetModule methods reachable by name through TNModule. They cover a
 * network-status listener, requests, download and upload control, and a socket connection. The
 * constructor resolves every Method once by reflection into a key table. invoke passes the name,
 * that table and the single NetModule instance to ModuleDelegater, so all calls through one mirror
 * share the same module object.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.NetModule;

import java.util.HashMap;

public final class Mirror_net_ extends TNModule {
    /**
     * Any state NetModule keeps between calls lives in this one instance. One example is a
     * download started by initDownload and later paused or cancelled. A second mirror would get a
     * separate NetModule.
     */
    private final Object original = NetModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_net_() throws Exception {
        // Each key maps to exactly one Method. A repeated put with the same key would replace the
        // earlier entry. HashMap lookups do not depend on the order of these puts.
        this.mapping.put("onNetworkStatusChange_METHOD", this.original.getClass().getMethod("onNetworkStatusChange", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("request_METHOD", this.original.getClass().getMethod("request", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("initDownload_METHOD", this.original.getClass().getMethod("initDownload", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("pauseDownload_METHOD", this.original.getClass().getMethod("pauseDownload", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("resumeDownload_METHOD", this.original.getClass().getMethod("resumeDownload", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("cancelDownload_METHOD", this.original.getClass().getMethod("cancelDownload", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        // The upload group has init, resume and cancel, but there is no pause entry. A pauseUpload
        // key is therefore absent from this table.
        this.mapping.put("initUpload_METHOD", this.original.getClass().getMethod("initUpload", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("resumeUpload_METHOD", this.original.getClass().getMethod("resumeUpload", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("cancelUpload_METHOD", this.original.getClass().getMethod("cancelUpload", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("connectSocket_METHOD", this.original.getClass().getMethod("connectSocket", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    /**
     * Exceptions from the delegated call, including any reflective failure, leave this method
     * unchanged.
     */
    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
