/*
 * Bridges GroupChatModule's group-chat calls: opening, creating and joining. The module instance
 * and the three public methods are resolved once, in the constructor, and invoke forwards each
 * call to ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public final class Mirror_groupChat_ extends TNModule {

    private final Object original = com.syvero.toongine.nativeapi.modle.GroupChatModule.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_groupChat_() throws Exception{

        //方法名到模块方法的映射
        mapping.put("openGroupChat_METHOD", original.getClass().getMethod("openGroupChat",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        // Class.forName is case-sensitive, so only a handler segment spelled "groupChat" reaches
        // this mirror; for example, "x_groupChat_create" calls create.
        mapping.put("create_METHOD", original.getClass().getMethod("create",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("joinGroupChat_METHOD", original.getClass().getMethod("joinGroupChat",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;

    }

    @Override
    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, mapping, original, params);
    }

}
