/*
 * One shared LruCache of size 20 holds the flag id under a single fixed key: putFlagId("a")
 * followed by putFlagId("b") leaves "b", and getFlagId returns "" if nothing was ever stored.
 */
package com.syvero.toongine.common.utils;

import android.support.v4.util.LruCache;

/**
 * 协议调用的缓存，flagId 存在固定的键下，后存的覆盖先存的
 */
public class RouterCachePool extends LruCache<String, Object> {

    private static final int MAX = 20;
    private static final RouterCachePool sInstance = new RouterCachePool(MAX);
    private static final String FLAG_ID = "FLAG_ID";

    private RouterCachePool(int maxSize) {
        super(maxSize);
    }

    /**
     * putFlagId(null) throws, because LruCache rejects null values.
     */
    public static void putFlagId(String string) {
        sInstance.put(FLAG_ID, string);
    }

    public static String getFlagId() {
        Object o = sInstance.get(FLAG_ID);
        return o == null ? "" : (String) o;
    }
}
