/*
 * Maps four bridge keys to public ContactModule methods that take Activity, String, BridgeWebView
 * and ICallBackFunction. The map and the one module instance are built in the constructor, and
 * each call goes through ModuleDelegater with the name and wrapped arguments.
 */
package com.syvero.toongine.nativeapi.factory;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public final class Mirror_contact_ extends TNModule {

    private final Object original = com.syvero.toongine.nativeapi.modle.ContactModule.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_contact_() throws Exception{

        //方法名到模块方法的映射
        mapping.put("openColleagues_METHOD", original.getClass().getMethod("openColleagues",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        // Each lookup must find a public method with exactly this parameter order. If one is
        // missing, construction throws, and ManageMessage only prints the error, so every contact
        // call then fails.
        mapping.put("openFriends_METHOD", original.getClass().getMethod("openFriends",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("openCard_METHOD", original.getClass().getMethod("openCard",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("openContact_METHOD", original.getClass().getMethod("doorgrandSet",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;

    }

    @Override
    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, mapping, original, params);
    }

}
