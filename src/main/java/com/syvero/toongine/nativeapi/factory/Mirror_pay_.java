/*
 * Makes five public PayModule methods reachable through TNModule: cash pay, gathering start and
 * stop, lucky money and recharge. The constructor resolves them once into a key-to-Method table.
 * invoke forwards the name, the table and the one PayModule instance to ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.PayModule;

import java.util.HashMap;

public final class Mirror_pay_ extends TNModule {
    /**
     * openGathering and stopGathering run on this same object. Any state PayModule keeps between
     * them stays with this mirror's instance.
     */
    private final Object original = PayModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_pay_() throws Exception {
        this.mapping.put("openCashPay_METHOD", this.original.getClass().getMethod("openCashPay", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("openGathering_METHOD", this.original.getClass().getMethod("openGathering", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("stopGathering_METHOD", this.original.getClass().getMethod("stopGathering", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("openLuckyMoney_METHOD", this.original.getClass().getMethod("openLuckyMoney", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        this.mapping.put("openRecharge_METHOD", this.original.getClass().getMethod("openRecharge", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    /**
     * Nothing is validated here; the name and the wrapped parameters reach ModuleDelegater as
     * given.
     */
    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
