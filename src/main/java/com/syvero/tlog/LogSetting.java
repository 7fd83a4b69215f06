/*
 * Chainable holder for printer settings: method count, thread-info flag, console and file log
 * levels, and the log adapter.
 */
package com.syvero.tlog;

public class LogSetting {

    private int mMethodCount = 5;
    private boolean mShowThreadInfo = true;
    /**
     * Default LEVEL_FULL (0), which lets every message type through a >= check.
     */
    private int mLogLevel = ILogConfig.LEVEL_FULL;
    /**
     * Threshold for file output, default LEVEL_WARNING (4); it is only stored here and returned by
     * getLogFile.
     */
    private int mLogFileLevel = ILogConfig.LEVEL_WARNING;
    private ILogAdapter mLogAdapter;

    public LogSetting hideThreadInfo() {
        this.mShowThreadInfo = false;
        return this;
    }

    public LogSetting methodCount(int methodCount) {
        // Negative counts clamp to 0; for example, -3 stores 0.
        mMethodCount = methodCount < 0 ? 0 : methodCount;
        return this;
    }

    public LogSetting logLevel(int logLevel) {
        mLogLevel = logLevel;
        return this;
    }

    public LogSetting logToFile(int logToFile){
        mLogFileLevel = logToFile;
        return this;
    }

    public LogSetting logAdapter(ILogAdapter logAdapter){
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
     * Restores the four defaults but keeps the current log adapter.
     */
    public void reset() {
        mMethodCount = 5;
        mShowThreadInfo = true;
        mLogLevel = ILogConfig.LEVEL_FULL;
        mLogFileLevel = ILogConfig.LEVEL_WARNING;
    }
}
