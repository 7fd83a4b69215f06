/*
 * Keeps the application Context in a static field for code that has no Context of its own; init
 * must run before getAppContext, which throws IllegalStateException until then.
 */
package com.syvero.toonpro.utils;

import android.content.Context;

public class CustomProAppContextUtils {

    private static Context mContext;

    /**
     * 初始化，保存ApplicationContext
     */
    public static void init(Context app) {
        mContext = app.getApplicationContext();
    }

    /**
     * 获取ApplicationContext
     */
    public static Context getAppContext() {
        if (mContext == null)
            throw new IllegalStateException("CustomProAppContextUtils 's init not called!!!");
        return mContext;
    }
}
