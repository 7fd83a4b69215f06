/*
 * Writes one info log for a failed cross-module call, joining scheme, host and path without
 * separators.
 */
package com.calsatec.emoji.router;

import com.calsatec.common.util.log.IMLog;

public abstract class BaseModuleRouter {
    protected void printLog(String TAG,String scheme,String host,String path){
        IMLog.log_i(TAG, "跨模块调用error，路径为："
                + scheme
                + host
                + path);
    }
}
