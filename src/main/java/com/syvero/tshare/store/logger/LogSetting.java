/*
 * Chainable printer settings: method count, thread-info display, console level, file level and log
 * adapter, with each setter returning this.
 */
package com.syvero.tshare.store.logger;

/**
 * @des 类描述：Android 日志配置
 */
public class LogSetting {
    private int mMethodCount = 5;
    private boolean mShowThreadInfo = true;
    private int mLogLevel = ILogLevel.FULL;
    /**
     * Defaults to WARNING (4), the same as LogAdapter's own default threshold.
     */
    private int mLogFileLevel = ILogLevel.WARNING;
    private ILogAdapter mLogAdapter;

    public LogSetting hideThreadInfo() {
        mShowThreadInfo = false;
        return this;
    }

    public LogSetting methodCount(int methodCount) {
        // Negative counts are clamped to 0.
        mMethodCount = methodCount < 0 ? 0 : methodCount;
        return this;
    }

    public LogSetting logLevel(int logLevel) {
        mLogLevel = logLevel;
        return this;
    }

    public LogSetting logToFile(int logLevel) {
        mLogFileLevel = logLevel;
        return this;
    }

    public LogSetting logAdapter(ILogAdapter logAdapter) {
        mLogAdapter = logAdapter;
        return this;
    }

    public int getMethodCount() {
        return mMethodCount;
    }

    public boolean isShowThreadInfo() {
        return mShowThreadInfo;
    }

    public int getLogLevel() {
        return mLogLevel;
    }

    public int getLogFile() {
        return mLogFileLevel;
    }

    public ILogAdapter getLogAdapter() {
        return mLogAdapter;
    }

    /**
     * Restores every default except the adapter, which is kept.
     */
    public void reset() {
        mMethodCount = 5;
        mShowThreadInfo = true;
        mLogLevel = ILogLevel.FULL;
        mLogFileLevel = ILogLevel.WARNING;
    }
}
