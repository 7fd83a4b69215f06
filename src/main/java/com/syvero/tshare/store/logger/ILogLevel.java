/*
 * Log threshold levels; NONE, at 10, is above every priority in ILogConfig.
 */
package com.syvero.tshare.store.logger;

/**
 * @ClassName: ILogLevel
 * @Description: 日志级别常量
 */
public interface ILogLevel {

    int FULL = 1;

    int DEBUG = 2;

    int INFO = 3;

    int WARNING = 4;

    int NONE = 10;
}
