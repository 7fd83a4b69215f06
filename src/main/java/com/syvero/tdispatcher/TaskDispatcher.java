/*
 * Static facade over three places to run work: a cached pool that grows as needed, a Handler on
 * the main looper, and two HandlerThreads created and started lazily on first use. Each Handler
 * group offers post, delayed post, front-of-queue post and removal, all keyed by the Runnable
 * instance. execDelayed combines two of them: the general worker thread holds the delay, and then
 * the pool runs the task.
 */
package com.syvero.tdispatcher;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务分发: work for a shared thread pool (exec), the main thread (postMain...), one general
 * worker thread (postThread...) and one IO thread (postIOThread...). The two worker threads run
 * their posts one after another, in order.
 */
public class TaskDispatcher {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Null until the first call to thread() or ioThread(); those synchronized getters make sure
     * only one thread of each kind is ever started.
     */
    private static Handler sThread;
    private static Handler sIOThread;

    private TaskDispatcher() {
    }

    /**
     * A task for the pool, run after a delay.
     */
    public abstract static class DelayedExec implements Runnable {
    }

    public static void exec(Runnable run) {
        EXECUTOR.execute(run);
    }

    public static void execDelayed(final DelayedExec task, long delay) {
        // The delay is timed on the general worker's queue, so a long task running there pushes
        // this hand-off back too.
        thread().postDelayed(new Runnable() {
            @Override
            public void run() {
                exec(task);
            }
        }, delay);
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }

    public static Looper getMainLooper() {
        return MAIN.getLooper();
    }

    public static void postMain(Runnable run) {
        MAIN.post(run);
    }

    public static void postMainDelayed(Runnable run, long delayMillis) {
        MAIN.postDelayed(run, delayMillis);
    }

    public static void postMainAtFrontOfQueue(Runnable run) {
        // Runs before messages already waiting on the main thread.
        MAIN.postAtFrontOfQueue(run);
    }

    public static void removeMain(Runnable run) {
        // Cancels pending posts of this same Runnable object only; a run already in progress is
        // not stopped.
        MAIN.removeCallbacks(run);
    }

    public static Looper getThreadLooper() {
        return thread().getLooper();
    }

    public static void postThread(Runnable run) {
        thread().post(run);
    }

    public static void postThreadDelayed(Runnable run, long delayMillis) {
        thread().postDelayed(run, delayMillis);
    }

    public static void postThreadAtFrontOfQueue(Runnable run) {
        thread().postAtFrontOfQueue(run);
    }

    public static void removeThread(Runnable run) {
        thread().removeCallbacks(run);
    }

    public static Looper getIOThreadLooper() {
        return ioThread().getLooper();
    }

    public static void postIOThread(Runnable run) {
        ioThread().post(run);
    }

    public static void postIOThreadDelayed(Runnable run, long delayMillis) {
        ioThread().postDelayed(run, delayMillis);
    }

    public static void postIOThreadAtFrontOfQueue(Runnable run) {
        ioThread().postAtFrontOfQueue(run);
    }

    public static void removeIOThread(Runnable run) {
        ioThread().removeCallbacks(run);
    }

    private static synchronized Handler thread() {
        if (sThread == null) {
            sThread = newThreadHandler("TaskDispatcher-Thread");
        }
        return sThread;
    }

    private static synchronized Handler ioThread() {
        if (sIOThread == null) {
            sIOThread = newThreadHandler("TaskDispatcher-IO");
        }
        return sIOThread;
    }

    private static Handler newThreadHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        // start() must come first, because getLooper() waits until the new thread has prepared its
        // looper.
        thread.start();
        return new Handler(thread.getLooper());
    }
}
