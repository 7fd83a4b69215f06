/*
 * Log sink with one method per level, a threshold for local output, and a factory for its local
 * writer.
 */
package com.syvero.tlog;

public interface ILogAdapter {
    void d(String tag, String message);

    void e(String tag, String message);

    void w(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void wtf(String tag, String message);

    void setLogToFile(int logLevel);

    ILogToLocal local();
}
