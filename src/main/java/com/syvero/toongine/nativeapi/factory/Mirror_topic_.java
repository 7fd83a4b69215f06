/*
 * Maps the single key openArticle_METHOD to TopicModule.openArticle, looked up by reflection when
 * the mirror is built; invoke forwards key, table and the one TopicModule instance to
 * ModuleDelegater.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.TopicModule;

import java.util.HashMap;

public final class Mirror_topic_ extends TNModule {
    /**
     * newInstance needs an accessible no-argument constructor, and its checked exceptions are why
     * this class's constructor declares throws Exception.
     */
    private final Object original = TopicModule.class.newInstance();
    private final HashMap mapping = new HashMap<>();

    public Mirror_topic_() throws Exception {
        mapping.put("openArticle_METHOD", original.getClass().getMethod("openArticle", Activity.class, String.class, BridgeWebView.class, ICallBackFunction.class));
    }

    public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(key, mapping, original, paramsWrapper);
    }
}
