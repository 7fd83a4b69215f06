/*
 * Static pass-through to TaskDispatcher for running work on its executor and for posting,
 * delaying, front-queuing or removing Runnables on the main thread, a worker thread and an IO
 * thread, and for getting their loopers. The class cannot be instantiated.
 */
package com.syvero.taccount.utils;

import android.os.Looper;

import com.syvero.tdispatcher.TaskDispatcher;

import java.util.concurrent.Executor;

public class DispatcherProxy {


    /**
     * Throws on construction, so the class can be used only through its static methods.
     */
    private DispatcherProxy() {
        throw new RuntimeException("Can't new MgDispatcher");
    }

    public static void exec(Runnable run) {
        TaskDispatcher.exec(run);
    }

    public static void execDelayed(TaskDispatcher.DelayedExec task, long delay) {
    }

    public static void removeExec(TaskDispatcher.DelayedExec exec) {
    }

    /**
     * Exposes TaskDispatcher's executor so callers can hand it to APIs that take an Executor.
     */
    public static Executor getExecutor() {
        return TaskDispatcher.getExecutor();
    }

    public static Looper getMainLooper() {
        return TaskDispatcher.getMainLooper();
    }

    public static void postMain(Runnable run) {
        TaskDispatcher.postMain(run);
    }

    public static void postMainDelayed(Runnable run, long delayMillis) {
        TaskDispatcher.postMainDelayed(run, delayMillis);
    }

    /**
     * Front-of-queue posts run before Runnables already waiting on the main looper.
     */
    public static void postMainAtFrontOfQueue(Runnable run) {
        TaskDispatcher.postMainAtFrontOfQueue(run);
    }
    public static void removeMain(Runnable run) {
        TaskDispatcher.removeMain(run);
    }

    /**
     * The worker-thread methods mirror the main-thread set, but target TaskDispatcher's thread
     * looper.
     */
    public static Looper getThreadLooper() {
        return TaskDispatcher.getThreadLooper();
    }

    public static void postThread(Runnable run) {
        TaskDispatcher.postThread(run);
    }

    public static void postThreadDelayed(Runnable run, long delayMillis) {
        TaskDispatcher.postThreadDelayed(run, delayMillis);
    }

    public static void postThreadAtFrontOfQueue(Runnable run) {
        TaskDispatcher.postThreadAtFrontOfQueue(run);
    }

    public static void removeThread(Runnable run) {
        TaskDispatcher.removeThread(run);
    }

    /**
     * The IO-thread methods mirror the main-thread set, but target TaskDispatcher's IO looper.
     */
    public static Looper getIOThreadLooper() {
        return TaskDispatcher.getIOThreadLooper();
    }

    public static void postIOThread(Runnable run) {
        TaskDispatcher.postIOThread(run);
    }

    public static void postIOThreadDelayed(Runnable run, long delayMillis) {
        TaskDispatcher.postIOThreadDelayed(run, delayMillis);
    }

    public static void postIOThreadAtFrontOfQueue(Runnable run) {
        TaskDispatcher.postIOThreadAtFrontOfQueue(run);
    }

    public static void removeIOThread(Runnable run) {
        TaskDispatcher.removeIOThread(run);
    }
}
