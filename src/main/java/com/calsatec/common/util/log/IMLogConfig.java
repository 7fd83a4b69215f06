/*
 * Builds the default log directory once, when the interface is initialised: external storage root,
 * then the app file path, then "log".
 */
package com.calsatec.common.util.log;

import android.os.Environment;

import com.syvero.tlog.ILogConfig;
import com.calsatec.common.util.IMContextUtils;

public interface IMLogConfig extends ILogConfig {
    /**
     * 日志存放位置
     */
    String APP_DIR_NAME = IMContextUtils.getFilePath();
    String DIR_APP_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_DIR_NAME;
    String DIR_APP_LOG = DIR_APP_NAME + "/log";
}
