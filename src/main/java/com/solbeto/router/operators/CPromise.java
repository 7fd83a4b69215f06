/*
 * Builds and runs one route call. The builder methods choose where the call runs and where its
 * outcome is delivered. call wraps the caller's Resolve and Reject in a VPromise whose Executor
 * applies that choice. route loads and caches the Mirror_ table for the scheme and host, then
 * passes it the lower-case path with the params and promise. getValue runs the same route
 * synchronously and returns the collected value.
 */
package com.solbeto.router.operators;

import android.os.Handler;
import android.os.Looper;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;
import com.solbeto.router.interfaces.TypeCase;
import com.solbeto.router.module.ModuleDelegater;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One opened route. call(...) runs it on the caller's thread (or a sub thread after
 * callOnSubThread) and hands its value to Resolve, its failure to Reject, on the thread where it
 * settles unless returnOnMainThread or returnOnSubThread chose one. getValue(...) runs it at once
 * and returns its value. The route is served by the table
 * com.solbeto.router.module.Mirror_&lt;scheme&gt;_&lt;host&gt; (lower case) at the lower-case path; a
 * missing table or path, arguments that don't fit, or a provider failure reach Reject only.
 */
public class CPromise<T> {
    /**
     * One cached pool is shared by all calls. It adds a thread whenever none is idle, so
     * sub-thread calls never wait in a queue.
     */
    private static final ExecutorService SUB_THREAD = Executors.newCachedThreadPool();
    private static final Map<String, IMirror> MIRRORS = new ConcurrentHashMap<>();
    private static final int RETURN_AS_IS = 0;
    private static final int RETURN_MAIN = 1;
    private static final int RETURN_SUB = 2;

    private final String scheme;
    private final String host;
    private final String path;
    private final Object params;
    private boolean callOnSubThread;
    private boolean callOnMainThread;
    private int returnOn = RETURN_AS_IS;

    public CPromise(String scheme, String host, String path, Object params) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.params = params;
    }

    public CPromise<T> callOnSubThread() {
        callOnSubThread = true;
        return this;
    }

    public CPromise<T> callOnMainThread() {
        callOnMainThread = true;
        return this;
    }

    public CPromise<T> returnOnMainThread() {
        returnOn = RETURN_MAIN;
        return this;
    }

    public CPromise<T> returnOnSubThread() {
        returnOn = RETURN_SUB;
        return this;
    }

    public void call() {
        call(null, null);
    }

    public void call(Resolve<?> resolve) {
        call(resolve, null);
    }

    public void call(Reject reject) {
        call(null, reject);
    }

    public void call(Resolve<?> resolve, Reject reject) {
        final VPromise promise = new VPromise(resolve, reject, new Executor() {
            @Override
            public void execute(Runnable r) {
                // returnOn is read when the promise settles, and the thread checked is the one
                // settling. For example, with returnOnMainThread, a provider resolving on the main
                // thread delivers inline, while one resolving on a sub thread posts to the main
                // looper.
                boolean onMain = Looper.myLooper() == Looper.getMainLooper();
                if (returnOn == RETURN_MAIN && !onMain) {
                    new Handler(Looper.getMainLooper()).post(r);
                } else if (returnOn == RETURN_SUB && onMain) {
                    SUB_THREAD.execute(r);
                } else {
                    // With RETURN_AS_IS, or when already on the wanted kind of thread, the
                    // callback runs inline before resolve or reject returns.
                    r.run();
                }
            }
        });
        Runnable route = new Runnable() {
            @Override
            public void run() {
                route(promise);
            }
        };
        // callOnSubThread wins if both flags are set. Otherwise the route usually runs inline, so
        // Resolve may already have run by the time call returns.
        if (callOnSubThread) {
            SUB_THREAD.execute(route);
        } else if (callOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(route);
        } else {
            route.run();
        }
    }

    public <V> V getValue() {
        return getValue((Reject) null);
    }

    /** Runs the route now and returns what it returned or resolved, null when it rejected. */
    @SuppressWarnings("unchecked")
    public <V> V getValue(Reject reject) {
        // A one-slot array lets the anonymous Resolve write the value out; the Executor below runs
        // it inline on the settling thread.
        final Object[] value = new Object[1];
        route(new VPromise(new Resolve<Object>() {
            @Override
            public void call(Object o) {
                value[0] = o;
            }
        }, reject, new Executor() {
            @Override
            public void execute(Runnable r) {
                r.run();
            }
        }));
        // Thread choices set on this CPromise are ignored here. A provider that keeps the promise
        // and resolves later leaves null, as does a void provider without a promise parameter.
        return (V) value[0];
    }

    @SuppressWarnings("unchecked")
    public <R> R getValue(TypeCase<R> typeCase, Reject reject) {
        try {
            // The value arrives as Object and is converted to the TypeCase's type; a failed
            // conversion also reaches reject, and null is returned.
            return (R) ModuleDelegater.cast(getValue(reject), typeCase.getType());
        } catch (Exception e) {
            if (reject != null) {
                reject.call(e);
            }
            return null;
        }
    }

    private void route(VPromise promise) {
        try {
            // For example, scheme "s", host "feedProvider" and path "/getFeedById" load
            // Mirror_s_feedprovider and call its "/getfeedbyid" entry.
            String name = "com.solbeto.router.module.Mirror_" + scheme.toLowerCase(Locale.ROOT) + "_" + host.toLowerCase(Locale.ROOT);
            IMirror mirror = MIRRORS.get(name);
            if (mirror == null) {
                // A table whose constructor throws is not cached, so the next call tries to build
                // it again.
                mirror = (IMirror) Class.forName(name).newInstance();
                MIRRORS.put(name, mirror);
            }
            mirror.invoke(path.toLowerCase(Locale.ROOT), new ParamsWrapper(params, promise));
        } catch (Throwable t) {
            promise.reject(t instanceof Exception ? (Exception) t : new Exception(t));
        }
    }
}
