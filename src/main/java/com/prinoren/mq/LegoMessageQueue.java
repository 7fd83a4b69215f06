/*
 * Keeps two process-wide Handlers created when the class loads: one on a dedicated background
 * HandlerThread named "LegoMQ" and one on the main looper. The static helpers post, delay,
 * queue-jump or remove Runnables on either Handler and ignore null. The worker is a single thread,
 * so its tasks run one at a time in queue order and a slow task delays every later one.
 */
package com.prinoren.mq;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Description: 线程分发管理器
 **/
public class LegoMessageQueue {

    private final static Handler sThreadHandler;
    private final static Handler sMainHandler;


    static {
        // The thread is started once here and this class never quits it, so its looper serves
        // every later postThread call.
        HandlerThread handlerThread = new HandlerThread("LegoMQ", Thread.MAX_PRIORITY);
        handlerThread.start();
        sThreadHandler = new Handler(handlerThread.getLooper());
        sMainHandler = new Handler(Looper.getMainLooper());
    }

    public static Looper getMainLooper(){
        return sMainHandler.getLooper();
    }

    public static void postMain(Runnable runnable) {
        if (runnable != null) {
            sMainHandler.post(runnable);
        }
    }

    public static void postMainDelayed(Runnable runnable, long delay) {
        if (runnable != null) {
            sMainHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * Runs before messages already waiting on the main queue, not before the task that is running
     * now.
     */
    public static void postMainAtFrontOfQueue(Runnable runnable) {
        if (runnable != null) {
            sMainHandler.postAtFrontOfQueue(runnable);
        }
    }

    /**
     * Removes only pending posts of this same Runnable instance, so callers must keep the
     * reference they posted. A task that has already started is not stopped.
     */
    public static void removeMain(Runnable runnable) {
        if (runnable != null) {
            sMainHandler.removeCallbacks(runnable);
        }
    }

    public static Looper getThreadLooper(){
        return sThreadHandler.getLooper();
    }

    public static void postThread(Runnable runnable) {
        if (runnable != null) {
            sThreadHandler.post(runnable);
        }
    }

    public static void postThreadDelayed(Runnable runnable, long delay) {
        if (runnable != null) {
            sThreadHandler.postDelayed(runnable, delay);
        }
    }

    public static void postThreadAtFrontOfQueue(Runnable runnable) {
        if (runnable != null) {
            sThreadHandler.postAtFrontOfQueue(runnable);
        }
    }

    public static void removeThread(Runnable runnable) {
        if (runnable != null) {
            sThreadHandler.removeCallbacks(runnable);
        }
    }
}
