/*
 * Process-wide singleton that routes each action to the view state and promise bound to its class.
 * bind creates the view state from its class and stores it with a promise; dispatch looks that
 * pair up, supplies the bound promise when the action has none, then runs the start, user-supplied
 * and end middlewares in that order. unBind removes the pair and calls cleanUp on its view state,
 * and an action whose class has no binding is dropped without any middleware running.
 */
package com.syvero.taccount.archframework.avs;

import android.util.Pair;

import com.syvero.taccount.archframework.middlewares.ActionPromiseMiddleware;
import com.syvero.taccount.archframework.middlewares.AsyncDeliverMiddleware;
import com.syvero.taccount.archframework.middlewares.SafePromiseMiddleware;
import com.syvero.taccount.utils.ALog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 动作分发器
 */
public class ActionDispatcher {
    private static final String TAG = "ActionDispatcher";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ActionDispatcher sInstance;

    // 中间件
    private List<Middleware> mMiddlewares;
    private Middleware[] startMiddleware;
    private Middleware[] endMiddleware;

    /**
     * One view state and promise per action class, keyed by the hashCode of the class's canonical
     * name.
     */
    private final ConcurrentMap<Integer, Pair<ViewState, Promise>> sBinds = new ConcurrentHashMap<>();

    private ActionDispatcher() {
        // Rejects a second construction, which only reflection could attempt once the singleton
        // exists.
        if (sInstance != null) {
            throw new RuntimeException("Can't repeat init Dispatcher");
        }
    }

    public static ActionDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (ActionDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new ActionDispatcher();
                }
            }
        }
        return sInstance;
    }

    /**
     * 分发动作
     *
     * @param action 动作
     */
    public void dispatch(Action action) {
        int uniqueId = action.getClass().getCanonicalName().hashCode();
        if (sBinds.containsKey(uniqueId)) {
            Pair<ViewState, Promise> p = sBinds.get(uniqueId);

            // 替换当前promise
            Promise self = action.getPromise();
            // A promise already set on the action is kept; only a missing one or a
            // SafePromiseMiddleware.Empty placeholder is swapped for the bound promise.
            if (self == null || self instanceof SafePromiseMiddleware.Empty) {
                action.setPromise(p.second);
            }

            // 起始中间件
            for (Middleware midd : getStartMiddlewares()) {
                midd.apply(p.first, action);
            }

            // 普通型中间件
            if (mMiddlewares != null) {
                for (Middleware midd : mMiddlewares) {
                    midd.apply(p.first, action);
                }
            }

            // 结束中间件
            for (Middleware midd : getEndMiddlewares()) {
                midd.apply(p.first, action);
            }
        }
    }

    private Middleware[] getStartMiddlewares() {
        if (startMiddleware == null) {
            // Built on first dispatch and reused, so SafePromiseMiddleware runs before every other
            // middleware.
            startMiddleware = new Middleware[] { new SafePromiseMiddleware() };
        }
        return startMiddleware;
    }

    private Middleware[] getEndMiddlewares() {
        if (endMiddleware == null) {
            endMiddleware = new Middleware[] { new ActionPromiseMiddleware(),
                    // last deliver action
                    new AsyncDeliverMiddleware()};
        }
        return endMiddleware;
    }

    /**
     * Only the first call takes effect and later calls are ignored; the stored list is a
     * fixed-size view over the passed array.
     */
    public void applyMiddleware(Middleware... middleware) {
        if (mMiddlewares == null) {
            mMiddlewares = Arrays.asList(middleware);
        }
    }

    public void bind(Class<? extends Action> actionClazz,
                     Class<? extends ViewState> viewStateClazz, Promise promise) {
        int uniqueId = actionClazz.getCanonicalName().hashCode();

        if (!sBinds.containsKey(uniqueId)) {
            try {
                // Needs an accessible no-arg constructor; on failure the error is logged and
                // nothing is stored, so dispatch ignores this action class.
                ViewState viewState = viewStateClazz.newInstance();
                Pair<ViewState, Promise> p = new Pair<>(viewState, promise);
                sBinds.put(uniqueId, p);
            } catch (Exception e) {
                ALog.e(TAG, "bind fail.", e);
            }
        }
    }

    public void unBind(Class<? extends Action> actionClazz) {
        int uniqueId = actionClazz.getCanonicalName().hashCode();
        if (sBinds.containsKey(uniqueId)) {
            Pair<ViewState, Promise> p = sBinds.remove(uniqueId);
            p.first.cleanUp();
        }
    }
}
