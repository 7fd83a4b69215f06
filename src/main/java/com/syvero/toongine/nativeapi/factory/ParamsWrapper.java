/*
 * Wraps a bridge call's arguments for lookup by key. Reads give null when the wrapped object is
 * not a Map or lacks the key.
 */
package com.syvero.toongine.nativeapi.factory;

import java.util.Map;

/**
 * 一次桥调用的参数：activity、bridgeWebView、params（页面传来的 JSON 字符串）、responseFunc
 */
public class ParamsWrapper {

    private final Object params;

    public ParamsWrapper(Object params) {
        this.params = params;
    }

    public Object get(String key) {
        return params instanceof Map ? ((Map) params).get(key) : null;
    }
}
