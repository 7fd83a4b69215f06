/*
 * Base log sink that forwards each message to a local writer when the message's level reaches the
 * threshold set by setLogToFile. The writer comes from the subclass's local() and is kept for the
 * adapter's life; if local() returns null, every call does nothing.
 */
package com.syvero.tlog;

public abstract class LogAdapter implements ILogAdapter {

    /**
     * Default LEVEL_WARNING (4): w, e and wtf pass, while d (2), i (3) and v (1) are dropped.
     */
    private int mLogToLocalLevel = ILogConfig.LEVEL_WARNING;
    private ILogToLocal mLogToLocal;

    public LogAdapter() {
        // local() runs inside this constructor, before a subclass's own field initializers.
        mLogToLocal = local();
    }

    @Override
    public void setLogToFile(int logLevel) {
        this.mLogToLocalLevel = logLevel;
    }

    @Override
    public void d(String tag, String message) {
        if(mLogToLocal != null && ILogConfig.LEVEL_DEBUG >= mLogToLocalLevel){
            mLogToLocal.startPrint(tag, message);
        }
    }

    @Override
    public void e(String tag, String message) {
        if(mLogToLocal != null && ILogConfig.LEVEL_ERROR >= mLogToLocalLevel){
            mLogToLocal.startPrint(tag, message);
        }
    }

    @Override
    public void w(String tag, String message) {
        if(mLogToLocal != null && ILogConfig.LEVEL_WARNING >= mLogToLocalLevel){
            mLogToLocal.startPrint(tag, message);
        }
    }

    @Override
    public void i(String tag, String message) {
        if(mLogToLocal != null && ILogConfig.LEVEL_INFO >= mLogToLocalLevel){
            mLogToLocal.startPrint(tag, message);
        }
    }

    @Override
    public void v(String tag, String message) {
        if(mLogToLocal != null && ILogConfig.LEVEL_VERBOSE >= mLogToLocalLevel){
            mLogToLocal.startPrint(tag, message);
        }
    }

    @Override
    public void wtf(String tag, String message) {
        // Compared as ASSERT (6), so wtf passes any threshold up to 6.
        if(mLogToLocal != null && ILogConfig.ASSERT >= mLogToLocalLevel){
            mLogToLocal.startPrint(tag, message);
        }
    }

}
