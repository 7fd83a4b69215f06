/*
 * Abstract base of the module routers. Its only method writes a route's scheme, host and path as
 * one debug line.
 */
package com.syvero.toongine.adapter.toonprotocol.router;

import com.syvero.toongine.utils.log.LogUtils;

public abstract class MwapBaseModuleRouter {

    protected void printLog(String classNmae, String scheme, String host, String path) {
        LogUtils.d(classNmae,"error: " + scheme + " " + host + " " + path);
    }


}
