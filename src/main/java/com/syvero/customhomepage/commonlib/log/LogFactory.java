/*
 * Single shared ILog that writes through android.util.Log. Every level method funnels into print,
 * which fills in the default tag, checks whether that tag is switched on, and appends any
 * throwable's stack trace before printing. json and xml print their text unchanged at the given
 * priority. Switching works at two levels: a per-tag setting wins, and tags without one follow the
 * global flag, which starts on.
 */
package com.syvero.customhomepage.commonlib.log;

import android.util.Log;

/**
 * Gives the module's ILog: android.util.Log, switched by debug(), per tag or for all.
 */
public class LogFactory implements ILog {

    private static final LogFactory INSTANCE = new LogFactory();
    private static final String DEFAULT_TAG = "customhomepage";

    private boolean mDebug = true;
    /**
     * A ConcurrentHashMap lets switches be set and read from different threads. It rejects null
     * keys, so debug(null, flag) throws NullPointerException.
     */
    private final java.util.Map<String, Boolean> mTagDebug = new java.util.concurrent.ConcurrentHashMap<>();

    public static ILog getInstance() {
        return INSTANCE;
    }

    private boolean on(String tag) {
        // Example: with mDebug true and debug("net", false), the tag net is silenced while every
        // other tag, including the default, still prints.
        Boolean b = tag == null ? null : mTagDebug.get(tag);
        return b != null ? b : mDebug;
    }

    private void print(int priority, String tag, String msg, Throwable tr) {
        // A null tag becomes DEFAULT_TAG before the check, so a per-tag switch on that value
        // controls all untagged calls.
        tag = tag == null ? DEFAULT_TAG : tag;
        if (!on(tag)) {
            return;
        }
        String text = msg == null ? "" : msg;
        if (tr != null) {
            // The trace goes after a newline in the same entry, so the message and its trace share
            // one priority and tag.
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag, text);
    }

    @Override public void debug(boolean debug) { mDebug = debug; }
    @Override public void debug(String debugTag, boolean debug) { mTagDebug.put(debugTag, debug); }
    @Override public void i(String msg) { print(Log.INFO, null, msg, null); }
    @Override public void i(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    @Override public void i(String tag, String msg, Throwable tr) { print(Log.INFO, tag, msg, tr); }
    @Override public void d(String msg) { print(Log.DEBUG, null, msg, null); }
    @Override public void d(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    @Override public void d(String tag, String msg, Throwable tr) { print(Log.DEBUG, tag, msg, tr); }
    @Override public void w(String msg) { print(Log.WARN, null, msg, null); }
    @Override public void w(String tag, String msg) { print(Log.WARN, tag, msg, null); }
    @Override public void w(String tag, String msg, Throwable tr) { print(Log.WARN, tag, msg, tr); }
    @Override public void v(String msg) { print(Log.VERBOSE, null, msg, null); }
    @Override public void v(String tag, String msg) { print(Log.VERBOSE, tag, msg, null); }
    @Override public void v(String tag, String msg, Throwable tr) { print(Log.VERBOSE, tag, msg, tr); }
    @Override public void e(String msg) { print(Log.ERROR, null, msg, null); }
    @Override public void e(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    @Override public void e(String tag, String msg, Throwable tr) { print(Log.ERROR, tag, msg, tr); }
    @Override public void json(String json) { json(Log.DEBUG, null, json); }
    @Override public void json(int type, String tag, String json) { print(type, tag, json, null); }
    @Override public void xml(String xml) { xml(Log.DEBUG, null, xml); }
    @Override public void xml(int type, String tag, String xml) { print(type, tag, xml, null); }
}
