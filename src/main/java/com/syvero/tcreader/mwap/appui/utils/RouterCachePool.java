/*
 * Keeps the latest flag id from routed URIs in a process-wide LRU cache of at most 20 entries, and
 * reads it back as an empty string when absent.
 */
package com.syvero.tcreader.mwap.appui.utils;

import android.support.v4.util.LruCache;

public class RouterCachePool extends LruCache<String, Object> {

    private static final String FLAG_ID = "FLAG_ID";
    private static final int MAX = 20;

    private static final RouterCachePool sInstance = new RouterCachePool(MAX);

    private RouterCachePool(int maxSize) {
        super(maxSize);
    }

    public static void putFlagId(String value) {
        sInstance.put(FLAG_ID, value);
    }

    public static String getFlagId() {
        Object result = sInstance.get(FLAG_ID);
        // A missing or evicted entry reads as "", so callers never get null.
        result = result == null ? "" : (String) result;
        return (String) result;
    }
}
