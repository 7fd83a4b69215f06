/*
 * Fixed log directory under external storage, which ToonLogRunnable uses when a line carries no
 * bracketed token.
 */
package com.syvero.tshare.store.logger.log;

import android.os.Environment;

import com.syvero.tshare.store.logger.ILogConfig;

public interface ToonLogConfig extends ILogConfig {
    String DIR_APP_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/toon";
    String DIR_APP_LOG = DIR_APP_NAME + "/log";
}
