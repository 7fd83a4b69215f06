/*
 * Contract for a local log writer that can be opened and closed, have its worker rebuilt, and
 * accept tagged lines with optional throwables.
 */
package com.syvero.tlog;

public interface ILogToLocal {

    void openPrint();

    void closePrint();

    void reBuildRunnable(LogRunnable logRunnable);

    void startPrint(String tag, String log);

    void startPrint(String tag, String log, Throwable ex);

    void output(String tag, String log);

    void output(String tag, String log, Throwable ex);

}
