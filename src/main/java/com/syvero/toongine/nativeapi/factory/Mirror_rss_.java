/*
 * Makes the single openCommentList method of RssModule callable by name through TNModule. It uses
 * a one-entry reflection table.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.RssModule;

import java.util.HashMap;

public final class Mirror_rss_ extends TNModule {
    private final Object original = RssModule.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_rss_() throws Exception {
        // With one entry, any other name passed to invoke finds no key in this map.
        this.mapping.put("openCommentList_METHOD", this.original.getClass().getMethod("openCommentList", new Class[]{Activity.class,String.class, BridgeWebView.class,ICallBackFunction.class}));
        
    }

    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, this.mapping, this.original, params);
    }
}
