/*
 * Static logging helpers that forward to Android's Log, either under the fixed "ALog" tag or under
 * a tag the caller passes, plus a small timer for measuring time between points in code. Timers
 * are named sessions kept in a shared concurrent map. start creates or reuses a session and
 * records the current time. Each step logs the milliseconds since the last mark and moves the mark
 * forward. end logs one last step and drops the session. step and end do nothing for a name that
 * start has not opened.
 */
package com.syvero.taccount.utils;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class ALog {
    private static final String TAG = "ALog";
    private static volatile ALog instance = null;

    /**
     * Double-checked lazy creation: the outer check skips the lock once the instance exists, and
     * the volatile field lets other threads see a fully built object.
     */
    public static ALog getInstance() {
        // 先检查实例是否存在，如果不存在才进入下面的同步块
        if (instance == null) {
            // 同步块 -给这个类加锁
            synchronized (ALog.class) {
                //再次检查实例是否存在，如果不存在才真正的创建实例
                if (instance == null) {
                    instance = new ALog();
                }
            }
        }
        return instance;
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable t) {
        // Unlike the other e overloads, this prints the stack trace to standard error and does not
        // go through Log.
        t.printStackTrace();
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    private static final ConcurrentHashMap<String, Session> sSessions = new ConcurrentHashMap<>();

    // 方法间的监控
    public static void start(String sessionName) {
        // Calling start again on a name that is still open reuses its session and just resets the
        // start time.
        Session session = sSessions.get(sessionName);
        if (session == null) {
            session = new Session(sessionName);
            sSessions.put(sessionName, session);
        }
        session.start();
    }

    public static void step(String sessionName, String step) {
        Session session = sSessions.get(sessionName);
        if (session != null) {
            session.step(step);
        }
    }

    public static void end(String sessionName, String step) {
        Session session = sSessions.get(sessionName);
        if (session != null) {
            session.end(step);
        }
    }

    /**
     * One named timer. It holds only its last mark, so each logged time covers one interval, not
     * the total since start.
     */
    private static class Session {

        private final String sName;
        private long startTime;

        Session(String name) {
            this.sName = name;
        }

        void start() {
            startTime = System.currentTimeMillis();
        }

        void step(String stepName) {
            long curTime = System.currentTimeMillis();
            // Example: start at 1000 ms and step at 1250 ms logs 250ms, and the mark moves to
            // 1250, so a step at 1400 logs 150ms.
            long time = curTime - startTime;
            startTime = curTime;
            d(TAG, "[S：" + sName + " T：" + stepName + "] consume time [" + time + "ms]");
        }

        void end(String stepName) {
            step(stepName);
            // Removing by name means a later step or end on the same name is ignored until start
            // is called again.
            sSessions.remove(sName);
        }
    }
}
