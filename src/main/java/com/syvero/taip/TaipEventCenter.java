/*
 * Delivers net, key and cache events to a process-wide list of observers, always on the main
 * thread. Events are posted and fanned out later, and each one goes to the observer method that
 * matches its type.
 */
package com.syvero.taip;

import android.os.Handler;
import android.os.Looper;

import com.syvero.taip.events.Event;
import com.syvero.taip.events.KeysEvent;
import com.syvero.taip.events.NetEvent;
import com.syvero.taip.events.RefreshCacheEvent;
import com.syvero.taip.interfaces.TaipObserver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each event to every registered observer on the main thread.
 */
class TaipEventCenter {
    private static final TaipEventCenter INSTANCE = new TaipEventCenter();

    /**
     * Copy-on-write lets the delivery loop walk a snapshot while other threads register or
     * unregister, so iteration never fails from a concurrent change.
     */
    private final CopyOnWriteArrayList<TaipObserver> mObservers = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so observers are always called on the main thread, whichever
     * thread sends the event.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    static TaipEventCenter getInstance() {
        return INSTANCE;
    }

    void register(TaipObserver observer) {
        if (observer != null) {
            // addIfAbsent keeps each observer once, so a duplicate register does not double its
            // calls.
            mObservers.addIfAbsent(observer);
        }
    }

    void unregister(TaipObserver observer) {
        mObservers.remove(observer);
    }

    void sendEvent(final Event event) {
        // Delivery is asynchronous: sendEvent returns before any observer runs. The list is read
        // when the task runs, so the set of observers is fixed at delivery time, not at send time.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TaipObserver observer : mObservers) {
                    // An event of any other type reaches no observer method and is silently
                    // dropped.
                    if (event instanceof NetEvent) {
                        observer.onNetEvent((NetEvent) event);
                    } else if (event instanceof KeysEvent) {
                        observer.onKeyEvent((KeysEvent) event);
                    } else if (event instanceof RefreshCacheEvent) {
                        observer.onRefreshCacheEvent((RefreshCacheEvent) event);
                    }
                }
            }
        });
    }
}
