/*
 * Holds one process-wide executor and one main-thread Handler, both created when the class first
 * loads. Callers run work in the background through execute and post results back through the
 * handler.
 */
package com.syvero.tcontactnetwork.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The network's shared worker threads (idle ones end after a minute) and a handler on the main
 * thread.
 */
public final class ThreadPool {
    /**
     * No core threads and a SynchronousQueue: each task goes straight to an idle thread or to a
     * new one, with no queueing and no limit on threads.
     */
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadPool() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
