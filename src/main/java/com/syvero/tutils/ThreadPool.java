/*
 * Offers three places to run work: a cached pool for parallel background tasks, a handler on the
 * main looper, and one HandlerThread that runs its tasks one at a time in post order. The pool and
 * the main handler are built when the class loads. The IO thread is started by the first
 * getIOThreadHandler call and is never quit here.
 */
package com.syvero.tutils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池: background work on a shared pool, a handler for the main thread and one IO thread
 * with its own looper for serial, delayable work.
 */
public class ThreadPool {

    /**
     * A cached pool starts a new thread when all threads are busy and reuses idle ones, so tasks
     * never wait for each other, but a burst can create many threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Binding to getMainLooper lets the class be first touched from any thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Handler sIOHandler;

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * 主线程延时执行
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * synchronized so that two first callers cannot start two threads. getLooper blocks until the
     * new thread has prepared its looper.
     */
    public static synchronized Handler getIOThreadHandler() {
        if (sIOHandler == null) {
            HandlerThread thread = new HandlerThread("ThreadPool-IO");
            thread.start();
            sIOHandler = new Handler(thread.getLooper());
        }
        return sIOHandler;
    }

    /**
     * IO线程延时执行
     */
    public static void postIOThreadDelayed(Runnable runnable, long delayMillis) {
        getIOThreadHandler().postDelayed(runnable, delayMillis);
    }
}
