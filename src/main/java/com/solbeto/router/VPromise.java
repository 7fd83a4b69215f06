/*
 * Carries one route call's outcome from the provider back to the caller. resolve converts the
 * value to the caller's Resolve type and hands it over. reject logs the failure and hands it over.
 * Both go through the Executor the caller supplied. Settling removes the promise from the shared
 * PENDING map, which keep() fills by tag.
 */
package com.solbeto.router;

import android.util.Log;

import com.solbeto.router.module.ModuleDelegater;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The caller's side of one route call, handed to a provider method that takes a VPromise: resolve
 * and reject reach the caller's Resolve and Reject on the thread the caller chose. A promise that
 * a provider holds stays findable by its tag (AndroidRouter.findPromiseByTag) until it is settled.
 */
public class VPromise {
    static final Map<String, VPromise> PENDING = new ConcurrentHashMap<>();
    private static final AtomicLong COUNT = new AtomicLong();

    /**
     * Tags come from a process-wide counter, so each promise has a distinct key in PENDING; for
     * example, the third promise built is VPromise_3.
     */
    private final String tag = "VPromise_" + COUNT.incrementAndGet();
    private final Resolve resolve;
    private final Reject reject;
    private final Executor returnOn;

    public VPromise(Resolve<?> resolve, Reject reject, Executor returnOn) {
        this.resolve = resolve;
        this.reject = reject;
        this.returnOn = returnOn;
    }

    public String getTag() {
        return tag;
    }

    void keep() {
        PENDING.put(tag, this);
    }

    public void resolve(Object value) {
        PENDING.remove(tag);
        if (resolve == null) {
            return;
        }
        final Object v;
        try {
            // A value that cannot become the caller's T, such as a List of Integers for a
            // Resolve<List<String>>, turns into a rejection, so the caller hears of it through
            // Reject.
            v = ModuleDelegater.cast(value, typeOf(resolve));
        } catch (Exception e) {
            reject(e);
            return;
        }
        returnOn.execute(new Runnable() {
            @Override
            public void run() {
                resolve.call(v);
            }
        });
    }

    public void reject(final Exception e) {
        PENDING.remove(tag);
        // The log comes before the null check, so a failure is recorded even when the caller gave
        // no Reject.
        Log.w("AndroidRouter", "route rejected", e);
        if (reject == null) {
            return;
        }
        returnOn.execute(new Runnable() {
            @Override
            public void run() {
                reject.call(e);
            }
        });
    }

    /** The T of the caller's Resolve&lt;T&gt;, Object where it is not declared. */
    private static Type typeOf(Resolve resolve) {
        // Climbs superclasses because a subclass of a class declaring Resolve<X> lists no
        // interfaces itself. For example, new Resolve<List<String>>() {} yields List<String>,
        // while a class implementing raw Resolve falls through to Object, which every value fits.
        for (Class<?> c = resolve.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Resolve.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
