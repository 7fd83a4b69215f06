/*
 * Log priority constants from 1 (verbose) to 6 (assert), plus the tag used when none is given.
 */
package com.syvero.tshare.store.logger;

/**
 * @ClassName: ILogConfig
 * @Description: 常量接口类
 */
public interface ILogConfig {

    int VERBOSE = 1;

    int DEBUG = 2;

    int INFO = 3;

    int WARN = 4;

    int ERROR = 5;

    int ASSERT = 6;

    String DEFAULT_TAG = "log";
}
