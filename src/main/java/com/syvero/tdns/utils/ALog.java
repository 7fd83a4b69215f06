/*
 * Wraps android.util.Log with static shortcuts that either take a caller's tag or use the fixed
 * "ALog" tag, and adds named timing sessions. start creates or reuses a Session in a shared
 * concurrent map and stamps its start time. step logs the milliseconds since the last stamp and
 * restamps. end logs one last step and removes the session, and step or end on a name with no live
 * session does nothing.
 */
package com.syvero.tdns.utils;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class ALog {
    private static final String TAG = "ALog";
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * object.
     */
    private static volatile ALog instance = null;
    private static final ConcurrentHashMap<String, Session> sSessions
            = new ConcurrentHashMap<>();

    public static ALog getInstance() {
        if (instance == null) {
            synchronized (ALog.class) {
                if (instance == null) {
                    instance = new ALog();
                }
            }
        }

        return instance;
    }

    //region shortcut
    public static void e(final String tag, final String msg, final Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void e(final String tag, final String msg) {
        Log.e(tag, msg);
    }

    public static void d(final String tag, final String msg) {
        Log.d(tag, msg);
    }

    public static void w(final String tag, final String msg) {
        Log.w(tag, msg);
    }

    public static void w(final String tag, final String msg, final Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void i(final String tag, final String msg) {
        Log.i(tag, msg);
    }

    public static void e(final String msg, final Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void e(final String msg) {
        Log.e(TAG, msg);
    }

    public static void e(final Throwable e) {
        // Goes to standard error through printStackTrace rather than to Log, so this overload
        // carries no tag.
        e.printStackTrace();
    }

    public static void d(final String msg) {
        Log.d(TAG, msg);
    }

    public static void w(final String msg) {
        Log.w(TAG, msg);
    }

    public static void i(final String msg) {
        Log.i(TAG, msg);
    }
    //endregion

    public static void start(String sessionName) {
        // Calling start again on a live name reuses the same Session and only resets its start
        // time.
        Session session = sSessions.get(sessionName);

        // New Session.
        if (session == null) {
            session = new Session(sessionName);
            sSessions.put(sessionName, session);
        }

        session.start();
    }

    public static void step(String sessionName, String tag) {
        Session session = sSessions.get(sessionName);

        if (session != null) {
            session.step(tag);
        }
    }

    public static void end(String sessionName, String tag) {
        Session session = sSessions.get(sessionName);

        if (session != null) {
            session.end(tag);
        }
    }

    /**
     * 耗时统计
     */
    private static class Session {
        private final String sName;

        private long startTime;

        Session(String name) {
            sName = name;
        }

        void start() {
            startTime = System.currentTimeMillis();
        }

        void step(String tag) {
            long end = System.currentTimeMillis();
            // Example: start at 1000 ms, step at 1250 logs 250ms, and a step at 1400 logs 150ms
            // because startTime moved to 1250.
            long diff = end - startTime;
            startTime = end;
            ALog.d(TAG, "[S：" + sName + " T：" + tag + "] " + "consume time [" + diff + "ms]");
        }

        void end(String tag) {
            step(tag);
            // Removing by the session's own name means a later start with that name begins a fresh
            // Session.
            sSessions.remove(sName);
        }

    }
}
