/*
 * Printer contract: a tag from init or per call via t, which returns a printer for chaining, its
 * LogSetting, per-level message methods with varargs or a throwable, JSON and XML output, and a
 * raw log call by priority.
 */
package com.syvero.tlog;

public interface IPrinter {

    void init(String tag);

    LogSetting getSettings();

    IPrinter t(String tag);

    IPrinter t(String tag, int methodCount);

    void d(Object object);

    void d(String message, Object... args);

    void d(Throwable throwable, String message, Object... args);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    void json(String json);

    void xml(String xml);

    void log(int priority, String tag, String message, Throwable throwable);
}
