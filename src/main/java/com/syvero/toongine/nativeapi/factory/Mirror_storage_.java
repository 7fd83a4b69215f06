/*
 * Makes six public StorageModule methods reachable through TNModule. Three report storage,
 * available and total space, and three set, clear or get stored values. The constructor resolves
 * each Method once by reflection into a key table. invoke hands the name, that table and the
 * single StorageModule instance to ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.StorageModule;

import java.util.HashMap;

public final class Mirror_storage_ extends TNModule {
    /**
     * One StorageModule per mirror. setStorage, getStorage and clearStorage calls made through
     * this mirror all run on this same object.
     */
    private final Object original = StorageModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_storage_() throws Exception {
        this.mapping.put("getStorageSpace_METHOD", this.original.getClass().getMethod("getStorageSpace", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("getAvailableSpace_METHOD", this.original.getClass().getMethod("getAvailableSpace", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("getTotalSpace_METHOD", this.original.getClass().getMethod("getTotalSpace", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        // getMethod throws NoSuchMethodException if StorageModule lacks a public method with this
        // exact signature, which aborts the whole constructor.
        this.mapping.put("setStorage_METHOD", this.original.getClass().getMethod("setStorage", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("clearStorage_METHOD", this.original.getClass().getMethod("clearStorage", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("getStorage_METHOD", this.original.getClass().getMethod("getStorage", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    /**
     * The delegated call's exceptions pass through unchanged to whoever called invoke.
     */
    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
