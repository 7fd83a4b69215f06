/*
 * Makes the qrcode and tradeList methods of MinJianglWalletModule callable by name through
 * TNModule. It uses a reflection table built once in the constructor and passed to ModuleDelegater
 * on each invoke.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.MinJianglWalletModule;

import java.util.HashMap;

public final class Mirror_minJianglWallet_ extends TNModule {
    private final Object original = MinJianglWalletModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_minJianglWallet_() throws Exception {
        // Mirror_municipalWallet_ uses the same two keys, but each mirror holds its own map. Here
        // they resolve only to MinJianglWalletModule methods.
        this.mapping.put("qrcode_METHOD", this.original.getClass().getMethod("qrcode", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("tradeList_METHOD", this.original.getClass().getMethod("tradeList", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
