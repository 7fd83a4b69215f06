/*
 * Middleware that wraps each action's promise so replies go back only while the page is alive.
 * Safe holds the original promise weakly and the view state strongly. On resolve or reject it
 * forwards the reply only if the origin is still reachable and the view state reports isValid. The
 * reply is posted to the main thread, where an annotated method on the promise's own class is
 * looked up in the static sActionMapping. The plain resolve or reject is called instead when no
 * annotated method matches. Once the view state reports invalid, the wrapper drops both references
 * and ignores all later replies. A missing promise becomes the shared Empty instance, and a
 * missing payload becomes an empty LightBundle.
 */
package com.syvero.taccount.archframework.middlewares;

import com.syvero.taccount.archframework.annotations.ActionReject;
import com.syvero.taccount.archframework.annotations.ActionResolve;
import com.syvero.taccount.archframework.avs.Action;
import com.syvero.taccount.archframework.avs.LightBundle;
import com.syvero.taccount.archframework.avs.Middleware;
import com.syvero.taccount.archframework.avs.Promise;
import com.syvero.taccount.archframework.avs.ViewState;
import com.syvero.taccount.utils.ALog;
import com.syvero.taccount.utils.DispatcherProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 用弱引用包装Promise，页面失效后不再回调
 *
 */

public class SafePromiseMiddleware implements Middleware {
    private static final String TAG = "Action";
    /**
     * One shared instance for every action that arrived without a promise; it keeps no state and
     * only logs what it receives.
     */
    private static final Promise EMPTY = new Empty();
    /**
     * This map is static and shared by every promise class. Keys are the promise class name, the
     * action name and a "_RESOLVE" or "_REJECT" suffix, so each class keeps its own handlers.
     */
    private static final HashMap<String, Method> sActionMapping = new HashMap<>();

    @Override
    public void apply(final ViewState vs, final Action action) {
        Promise origin = action.getPromise();
        if (origin == null) {
            action.setPromise(EMPTY);
        } else {
            // Only the wrapper keeps the origin weakly, so a page that nothing else references can
            // be collected while its action is still running.
            action.setPromise(new Safe(vs, origin));
        }
        // Downstream handlers can read the payload without a null check.
        if (action.getPayload() == null) {
            action.setPayload(new LightBundle());
        }
    }

    private static class Safe implements Promise {
        private ViewState mViewState;
        private WeakReference<Promise> mWeakRef;

        private Safe(ViewState vs, Promise origin) {
            mWeakRef = new WeakReference<>(origin);
            mViewState = vs;
        }

        @Override
        public void resolve(final String action, final LightBundle args) {
            // After clear() both fields are null, so this early return stops every later call on a
            // cleared wrapper from touching the nulled weak reference.
            if (mViewState == null) return;

            final Promise origin = mWeakRef.get();
            boolean exist = origin != null;
            boolean valid = mViewState.isValid();
            if (!exist) {
                ALog.d(TAG, "safe promise miss origin.");
            }
            if (valid) {
                // args.toString() is called in both branches, so resolve expects a non-null
                // bundle.
                ALog.d(TAG, "RESOLVE " + action + " valid: true" + "\n" + args.toString());
            } else {
                ALog.w(TAG, "RESOLVE " + action + " valid: false" + "\n" + args.toString());
            }
            // There are three outcomes: a live origin on a valid page is delivered on the main
            // thread. A collected origin on a valid page is dropped but the wrapper is kept. An
            // invalid page clears the wrapper whether or not the origin still exists.
            if (exist && valid) {
                // The method map is filled on the calling thread before posting, so the
                // main-thread lookup in resolveInvoke finds the annotated handler.
                checkLoad(action, origin);
                DispatcherProxy.postMain(new Runnable() {
                    @Override
                    public void run() {
                        resolveInvoke(action, origin, args);
                    }
                });
            } else if (!valid) {
                clear();
            }
        }

        @Override
        public void reject(final String action, final int code, final String message) {
            if (mViewState == null) return;

            final Promise origin = mWeakRef.get();
            boolean exist = origin != null;
            boolean valid = mViewState.isValid();
            if (!exist) {
                ALog.d(TAG, "safe promise miss origin.");
            }
            if (valid) {
                ALog.d(TAG, "REJECT " + action + " valid: true" + "\n" + message);
            } else {
                ALog.w(TAG, "REJECT " + action + " valid: false" + "\n" + message);
            }
            // Same three outcomes as resolve: deliver, drop while keeping the wrapper, or clear on
            // an invalid page.
            if (exist && valid) {
                checkLoad(action, origin);
                DispatcherProxy.postMain(new Runnable() {
                    @Override
                    public void run() {
                        rejectInvoke(action, origin, code, message);
                    }
                });
            } else if (!valid) {
                clear();
            }
        }

        /**
         * Clearing is one-way; the null mViewState it leaves makes both resolve and reject return
         * at their first line from now on.
         */
        private void clear() {
            mWeakRef.clear();
            mWeakRef = null;
            mViewState = null;
            ALog.d(TAG, "safe promise clear.");
        }
    }

    private static void resolveInvoke(final String action, final Promise promise, final LightBundle bundle) {
        Method method = sActionMapping.get(key(promise, action) + "_RESOLVE");
        try {
            if (method != null) {
                method.invoke(promise, bundle);
            } else {
                promise.resolve(action, bundle);
            }
        } catch (Exception e) {
            // Reflection failures and exceptions thrown inside the handler end here and are only
            // logged.
            ALog.e(TAG, "method not find.", e);
        }
    }

    /**
     * An annotated reject handler receives just (code, message); without one, the promise's reject
     * also gets the action name.
     */
    private static void rejectInvoke(final String action, final Promise promise, final int code, final String message) {
        Method method = sActionMapping.get(key(promise, action) + "_REJECT");
        try {
            if (method != null) {
                method.invoke(promise, code, message);
            } else {
                promise.reject(action, code, message);
            }
        } catch (Exception e) {
            ALog.e(TAG, "method not find.", e);
        }
    }

    /**
     * Only the _RESOLVE key is probed, so an action with only a reject handler, or with none,
     * rescans the promise class on every reply. The rescan rewrites identical entries. The lock is
     * on the middleware class, so only one scan runs at a time.
     */
    private static synchronized void checkLoad(final String action, final Promise promise) {
        if (sActionMapping.get(key(promise, action) + "_RESOLVE") == null) {
            loadMethods(promise);
        }
    }

    /** The promise class's own key for the action, before the _RESOLVE or _REJECT suffix. */
    private static String key(Promise promise, String action) {
        return promise.getClass().getName() + "#" + action;
    }

    /**
     * Only methods declared on the promise's concrete class are scanned. A method carrying both
     * annotations is registered only as a resolve handler. Non-public methods are registered but
     * fail at invoke time, and that failure is logged.
     */
    private static void loadMethods(final Promise promise) {
        Method[] methods = promise.getClass().getDeclaredMethods();
        for (Method method : methods) {
            ActionResolve resolve = method.getAnnotation(ActionResolve.class);
            if (resolve != null) {
                sActionMapping.put(key(promise, resolve.value()) + "_RESOLVE", method);
            } else {
                ActionReject reject = method.getAnnotation(ActionReject.class);
                if (reject != null) {
                    sActionMapping.put(key(promise, reject.value()) + "_REJECT", method);
                }
            }
        }
    }

    /**
     * Fallback promise used when an action has no receiver; both callbacks only log at error
     * level, and resolve tolerates a null bundle.
     */
    public static class Empty implements Promise {

        @Override
        public void resolve(String action, LightBundle args) {
            ALog.e(TAG, "Empty-" + action + " | " + (args == null ? "" : args.toString()));
        }

        @Override
        public void reject(String action, int code, String message) {
            ALog.e(TAG, "Empty-" + action + " | " + message);
        }
    }

}
