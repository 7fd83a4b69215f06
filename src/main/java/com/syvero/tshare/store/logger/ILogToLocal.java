/*
 * Local log writer: open or close it, print messages with optional throwables, and replace its
 * background runnable.
 */
package com.syvero.tshare.store.logger;

public interface ILogToLocal {

    void openPrint();

    void closePrint();

    void startPrint(String tag, String msg);

    void startPrint(String tag, String msg, Throwable e);

    void output(String tag, String msg);

    void output(String tag, String msg, Throwable e);

    void reBuildRunnable(LogRunnable runnable);
}
