/*
 * Holds the logging helper that the search routers use to report failed cross-module router calls.
 */
package com.syvero.search.router;

import android.util.Log;

public abstract class TBaseSearchRouter {
    static void printLog(String scheme, String host, String path, Exception e) {
        Log.d("Search", "跨模块调用error，路径为：" + scheme + "://" + host + path + "\r\nmsg:" + e.getMessage());
    }
}
