/*
 * Keeps the latest flag id in one private LRU cache instance under a fixed key. A later put
 * replaces the stored id, and reading before any put yields an empty string.
 */
package com.valsalin.tmwap.toonprotocol;

import android.support.v4.util.LruCache;

public class RouterCachePool extends LruCache<String, Object> {

    private static final int MAX = 20;
    private static final RouterCachePool sInstance = new RouterCachePool(MAX);
    private static final String FLAG_ID = "FLAG_ID";

    private RouterCachePool(int maxSize) {
        super(maxSize);
    }


    public static void putFlagId(String string) {
        sInstance.put(FLAG_ID, string);
    }

    public static String getFlagId() {
        Object o = sInstance.get(FLAG_ID);
        return o == null ? "" : (String) o;
    }
}
