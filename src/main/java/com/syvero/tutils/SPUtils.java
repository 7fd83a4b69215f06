/*
 * Wraps one app-wide SharedPreferences file for string and boolean values, behind a singleton that
 * is created lazily. The first getInstance call takes its context from TAppManager, so that
 * context must be ready before any read or write. Every caller then shares mSp.
 */
package com.syvero.tutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用级 SharedPreferences 读写
 */
public class SPUtils {

    private static final String SP_NAME = "tutils_sp";

    private static volatile SPUtils sInstance;

    private final SharedPreferences mSp;

    private SPUtils(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock. The second
        // check stops two threads that raced past the first check from each building an instance.
        if (sInstance == null) {
            synchronized (SPUtils.class) {
                if (sInstance == null) {
                    sInstance = new SPUtils(TAppManager.getContext());
                }
            }
        }
        return sInstance;
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this call already sees the value.
        mSp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    /**
     * Empty string when the key is absent.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mSp.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSp.getBoolean(key, defaultValue);
    }
}
