/*
 * Makes four public MunicipalWalletModule methods reachable through TNModule: authorized, qrcode,
 * tradeList and recharge. Each Method is resolved once by reflection in the constructor. invoke
 * forwards the name, the table and the single module instance to ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.MunicipalWalletModule;

import java.util.HashMap;

public final class Mirror_municipalWallet_ extends TNModule {
    /**
     * One MunicipalWalletModule is created per mirror, and every invoke on this mirror targets
     * that same object.
     */
    private final Object original = MunicipalWalletModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_municipalWallet_() throws Exception {
        // Any of these lookups failing aborts construction. So a successfully built mirror has all
        // four keys present.
        this.mapping.put("authorized_METHOD", this.original.getClass().getMethod("authorized", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("qrcode_METHOD", this.original.getClass().getMethod("qrcode", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("tradeList_METHOD", this.original.getClass().getMethod("tradeList", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("recharge_METHOD", this.original.getClass().getMethod("recharge", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
