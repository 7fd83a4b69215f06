/*
 * Static front end that forwards each logging call to the IPrinter passed in and holds no state of
 * its own. initPrinter makes a new LogPrinter, init returns that printer's settings for chaining,
 * and the t variants return a printer for a given tag and method count.
 */
package com.syvero.tshare.store.logger;

public class Logger {

    /**
     * Private so the class is never instantiated.
     */
    private Logger() {

    }

    public static LogPrinter initPrinter() {
        return new LogPrinter();
    }

    public static LogSetting init(IPrinter printer) {
        // Uses the tag "log" from ILogConfig.
        return init(printer, ILogConfig.DEFAULT_TAG);
    }

    public static LogSetting init(IPrinter printer, String tag) {
        return printer.init(tag);
    }

    public static void resetSettings(IPrinter printer) {
        printer.resetSettings();
    }

    public static IPrinter t(IPrinter printer, String tag) {
        // Keeps the printer's configured method count and changes only the tag.
        return printer.t(tag, printer.getSettings().getMethodCount());
    }

    public static IPrinter t(IPrinter printer, int methodCount) {
        // Sets only the method count; the tag is passed as null.
        return printer.t(null, methodCount);
    }

    public static IPrinter t(IPrinter printer, String tag, int methodCount) {
        return printer.t(tag, methodCount);
    }

    public static void log(IPrinter printer, int priority, String tag, String message, Throwable throwable) {
        printer.log(priority, tag, message, throwable);
    }

    public static void d(IPrinter printer, String message, Object... args) {
        printer.d(message, args);
    }

    public static void d(IPrinter printer, Object object) {
        printer.d(object);
    }

    public static void e(IPrinter printer, String message, Object... args) {
        // Calls the throwable form with a null throwable, since IPrinter has no message-only error
        // method.
        printer.e(null, message, args);
    }

    public static void e(IPrinter printer, Throwable throwable, String message, Object... args) {
        printer.e(throwable, message, args);
    }

    public static void i(IPrinter printer, String message, Object... args) {
        printer.i(message, args);
    }

    public static void v(IPrinter printer, String message, Object... args) {
        printer.v(message, args);
    }

    public static void w(IPrinter printer, String message, Object... args) {
        printer.w(message, args);
    }

    public static void wtf(IPrinter printer, String message, Object... args) {
        printer.wtf(message, args);
    }

    public static void json(IPrinter printer, String json) {
        printer.json(json);
    }

    public static void xml(IPrinter printer, String xml) {
        printer.xml(xml);
    }
}
