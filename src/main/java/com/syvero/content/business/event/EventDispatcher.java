/*
 * In-process events routed by their exact runtime class. Each class has a list of handlers; the
 * first registration for a class also subscribes to RxBus, so events sent on that bus are posted
 * here too. post queues every handler's call on the main thread, even when it is called from the
 * main thread itself.
 */
package com.syvero.content.business.event;

import android.os.Handler;
import android.os.Looper;

import com.syvero.tcontactcommon.base.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * In-process events by class: handlers registered for an event's class get it on the main thread.
 */
public class EventDispatcher {

    /**
     * Keyed by exact class; lists are never removed from the map, even when they become empty.
     */
    private static final Map<Class<?>, List<EventHandler<?>>> sHandlers = new ConcurrentHashMap<>();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static <T> void register(Class<T> eventClass, EventHandler<T> handler) {
        List<EventHandler<?>> list = sHandlers.get(eventClass);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            sHandlers.put(eventClass, list);
            // what the modules send on their bus (BroadcastUtils: publish, like, delete) reaches the handlers too
            RxBus.getInstance().toObservable(eventClass).subscribe(EventDispatcher::post);
        }
        // Registering the same handler twice for one class adds it once.
        if (!list.contains(handler)) {
            list.add(handler);
        }
    }

    /**
     * Registers the handler until the subscription is unsubscribed.
     */
    public static <T> void register(Class<T> eventClass, final EventHandler<T> handler, CompositeSubscription subscription) {
        register(eventClass, handler);
        // Unsubscribing the composite, for example when a screen is torn down, removes the handler
        // from every class.
        subscription.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                unregister(handler);
            }
        }));
    }

    public static void unregister(EventHandler<?> handler) {
        for (List<EventHandler<?>> list : sHandlers.values()) {
            // The handler is removed from every class's list, not only from the one it was
            // registered for.
            list.remove(handler);
        }
    }

    @SuppressWarnings("unchecked")
    public static void post(final Object event) {
        // Looked up by exact class, so an event of a subclass does not reach handlers registered
        // for its superclass.
        List<EventHandler<?>> list = sHandlers.get(event.getClass());
        if (list == null) {
            return;
        }
        // Each call runs later on the main thread, so a handler unregistered between post and that
        // run still gets the event.
        for (final EventHandler<?> handler : new ArrayList<>(list)) {
            sMain.post(new Runnable() {
                @Override
                public void run() {
                    ((EventHandler<Object>) handler).onEvent(event);
                }
            });
        }
    }

    public interface EventHandler<T> {
        void onEvent(T event);
    }
}
