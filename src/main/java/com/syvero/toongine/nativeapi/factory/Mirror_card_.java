/*
 * Bridges CardModule's chooseCard and openQrCode. It resolves both public methods once, at
 * construction, and on each call passes the method name, the map, the single module instance and
 * the wrapped arguments to ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public final class Mirror_card_ extends TNModule {

    private final Object original = com.syvero.toongine.nativeapi.modle.CardModule.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_card_() throws Exception{

        //方法名到模块方法的映射
        mapping.put("chooseCard_METHOD", original.getClass().getMethod("chooseCard",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        // If either method is missing, getMethod throws NoSuchMethodException and the whole mirror
        // fails to build.
        mapping.put("openQrCode_METHOD", original.getClass().getMethod("openQrCode",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;

    }

    @Override
    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, mapping, original, params);
    }

}
