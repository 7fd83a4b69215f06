/*
 * Sends every message to android.util.Log. When a local writer exists, it also sends the message
 * there if its level is at or above the file threshold, which defaults to 4 (warning). Subclasses
 * supply the writer through local(), which the constructor calls once and caches.
 */
package com.syvero.tshare.store.logger;

import android.util.Log;

public abstract class LogAdapter implements ILogAdapter {

    private int mLogToLocalLevel = 4;

    private ILogToLocal mLogToLocal;

    public LogAdapter() {
        // local() runs from the base constructor, before any subclass field initializers, so an
        // implementation that reads its own fields sees them unset.
        mLogToLocal = local();
    }

    @Override
    public void setLogToFile(int logLevel) {
        mLogToLocalLevel = logLevel;
    }

    @Override
    public void d(String tag, String message) {
        Log.d(tag, message);
        if (mLogToLocal != null) {
            // Example: with the default threshold of 4, debug (2) is not written to the file while
            // warn (4) and error (5) are; setLogToFile(1) writes everything.
            if (ILogLevel.DEBUG >= mLogToLocalLevel) {
                mLogToLocal.startPrint(tag, message);
            }
        }
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, message);
        if (mLogToLocal != null) {
            // Error and assert compare ILogConfig values (5 and 6) against the same threshold, so
            // with NONE (10) nothing reaches the file.
            if (ILogConfig.ERROR >= mLogToLocalLevel) {
                mLogToLocal.startPrint(tag, message);
            }
        }
    }

    @Override
    public void w(String tag, String message) {
        Log.w(tag, message);
        if (mLogToLocal != null) {
            if (ILogLevel.WARNING >= mLogToLocalLevel) {
                mLogToLocal.startPrint(tag, message);
            }
        }
    }

    @Override
    public void i(String tag, String message) {
        Log.i(tag, message);
        if (mLogToLocal != null) {
            if (ILogLevel.INFO >= mLogToLocalLevel) {
                mLogToLocal.startPrint(tag, message);
            }
        }
    }

    @Override
    public void v(String tag, String message) {
        Log.v(tag, message);
        if (mLogToLocal != null) {
            if (ILogLevel.FULL >= mLogToLocalLevel) {
                mLogToLocal.startPrint(tag, message);
            }
        }
    }

    @Override
    public void wtf(String tag, String message) {
        Log.wtf(tag, message);
        if (mLogToLocal != null) {
            if (ILogConfig.ASSERT >= mLogToLocalLevel) {
                mLogToLocal.startPrint(tag, message);
            }
        }
    }
}
