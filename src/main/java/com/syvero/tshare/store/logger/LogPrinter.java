/*
 * Every debug, info, warn, error, verbose, assert, json and xml call ends in one synchronized log
 * call. That call picks a tag, drops what falls below the settings' level, and hands the text to
 * the settings' adapter. The tag is the printer's own tag from init, extended by a one-shot
 * per-thread tag that t() sets. Settings are read on every call, so changes through getSettings or
 * init take effect on the next message.
 */
package com.syvero.tshare.store.logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * File printer: each call, when its level reaches the settings' log level, goes to the settings'
 * adapter (which writes it to the local log file from the adapter's own file level up).
 */
public class LogPrinter implements IPrinter {

    /**
     * Shared by all threads; init and resetSettings reset it in place, so references handed out
     * earlier stay live.
     */
    private final LogSetting mSettings = new LogSetting();
    /**
     * A ThreadLocal keeps a tag set by t() on one thread from labelling another thread's message.
     */
    private final ThreadLocal<String> mLocalTag = new ThreadLocal<>();
    private String mTag = ILogConfig.DEFAULT_TAG;

    public LogPrinter() {
    }

    @Override
    public LogSetting init(String tag) {
        mTag = tag;
        mSettings.reset();
        return mSettings;
    }

    @Override
    public void resetSettings() {
        mSettings.reset();
    }

    @Override
    public LogSetting getSettings() {
        return mSettings;
    }

    /**
     * Tag for the next call on this thread only.
     */
    @Override
    public IPrinter t(String tag, int methodCount) {
        mLocalTag.set(tag);
        return this;
    }

    @Override
    public void d(Object object) {
        log(ILogConfig.DEBUG, null, String.valueOf(object), null);
    }

    @Override
    public void d(String message, Object... args) {
        log(ILogConfig.DEBUG, null, format(message, args), null);
    }

    @Override
    public void d(Throwable throwable, String message, Object... args) {
        log(ILogConfig.DEBUG, null, format(message, args), throwable);
    }

    @Override
    public void e(String message, Object... args) {
        log(ILogConfig.ERROR, null, format(message, args), null);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        log(ILogConfig.ERROR, null, format(message, args), throwable);
    }

    @Override
    public void w(String message, Object... args) {
        log(ILogConfig.WARN, null, format(message, args), null);
    }

    @Override
    public void i(String message, Object... args) {
        log(ILogConfig.INFO, null, format(message, args), null);
    }

    @Override
    public void v(String message, Object... args) {
        log(ILogConfig.VERBOSE, null, format(message, args), null);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(ILogConfig.ASSERT, null, format(message, args), null);
    }

    @Override
    public void json(String json) {
        // JSON and XML are logged as given at DEBUG, not reformatted.
        log(ILogConfig.DEBUG, null, json, null);
    }

    @Override
    public void json(JSONObject jsonObject) {
        log(ILogConfig.DEBUG, null, String.valueOf(jsonObject), null);
    }

    @Override
    public void json(JSONArray jsonArray) {
        log(ILogConfig.DEBUG, null, String.valueOf(jsonArray), null);
    }

    @Override
    public void xml(String xml) {
        log(ILogConfig.DEBUG, null, xml, null);
    }

    @Override
    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        String localTag = mLocalTag.get();
        // Removed before the level check so a tag serves at most one call, even a filtered one;
        // otherwise it would carry into a later message.
        mLocalTag.remove();
        ILogAdapter adapter = mSettings.getLogAdapter();
        if (adapter == null || priority < mSettings.getLogLevel()) {
            return;
        }
        // An explicit tag wins. Otherwise the thread tag joins the printer's, e.g. init("App")
        // then t("net", 0) gives "App-net". With neither, "App" is used alone.
        String finalTag = tag != null ? tag : localTag != null ? mTag + "-" + localTag : mTag;
        String text = throwable == null ? message
                : message + " : " + android.util.Log.getStackTraceString(throwable);
        // Passes the settings' file choice on every call, so the adapter follows the current
        // setting.
        adapter.setLogToFile(mSettings.getLogFile());
        switch (priority) {
            case ILogConfig.VERBOSE:
                adapter.v(finalTag, text);
                break;
            case ILogConfig.INFO:
                adapter.i(finalTag, text);
                break;
            case ILogConfig.WARN:
                adapter.w(finalTag, text);
                break;
            case ILogConfig.ERROR:
                adapter.e(finalTag, text);
                break;
            case ILogConfig.ASSERT:
                adapter.wtf(finalTag, text);
                break;
            // DEBUG and any unknown priority go to d.
            default:
                adapter.d(finalTag, text);
                break;
        }
    }

    /**
     * The message alone when there are no arguments; otherwise the message with the arguments
     * after it, formatted where it holds format specifiers.
     */
    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return message;
        }
        // A "%" is taken to mean format specifiers; a mismatch between specifiers and arguments
        // throws from String.format.
        if (message != null && message.contains("%")) {
            return String.format(message, args);
        }
        // Otherwise the arguments follow with single spaces, e.g. ("id", 5, "x") gives "id 5 x"
        // and (null, 1, 2) gives "1 2".
        StringBuilder sb = new StringBuilder(message == null ? "" : message);
        for (Object arg : args) {
            sb.append(sb.length() > 0 ? " " : "").append(arg);
        }
        return sb.toString();
    }
}
