/*
 * Base for module routers, giving them a helper that logs a failed route as debug-level text.
 */
package com.valsalin.tmwap.toonprotocol.router;

import android.util.Log;

public abstract class MwapBaseModuleRouter {

    protected void printLog(String MTAG, String scheme, String host, String path) {
        Log.d(MTAG, "error: " + scheme + " " + host + " " + path);
    }


}
