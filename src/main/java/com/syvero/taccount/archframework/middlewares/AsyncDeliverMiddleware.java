/*
 * Middleware that moves delivery of each action off the caller's thread through
 * DispatcherProxy.exec and then calls the view state's handler by reflection. A handler is a
 * method declared on the view state's class and annotated with @Action; its annotation value must
 * equal the action name. Handlers are found lazily: the first lookup that misses scans the class
 * and fills mActionMapping. The map is keyed only by action name and belongs to this middleware
 * instance.
 */
package com.syvero.taccount.archframework.middlewares;

import com.syvero.taccount.archframework.avs.Action;
import com.syvero.taccount.archframework.avs.Middleware;
import com.syvero.taccount.archframework.avs.ViewState;
import com.syvero.taccount.utils.ALog;
import com.syvero.taccount.utils.DispatcherProxy;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 把命令派发切换到异步
 *
 */

public class AsyncDeliverMiddleware implements Middleware {
    private static final String TAG = "Action";
    private final HashMap<String, Method> mActionMapping = new HashMap<>();

    @Override
    public void apply(final ViewState viewState, final Action action) {
        DispatcherProxy.exec(new Runnable() {
            @Override
            public void run() {
                // Builds the log line from getPayload().toString(), so the payload is expected to
                // be non-null by the time this runs.
                ALog.i(TAG, "DELIVER " + action.getAction() + "\n" + action.getPayload().toString());
                invoke(viewState, action);
            }
        });
    }

    private void checkLoad(final ViewState viewState, final Action action) {
        // A miss rescans the whole class, so an action with no handler triggers a fresh scan on
        // every delivery; the rescan only rewrites the same entries.
        if (mActionMapping.get(action.getAction()) == null) {
            loadMethods(viewState);
        }
    }

    private void loadMethods(final ViewState viewState) {
        // getDeclaredMethods returns only methods declared on the concrete view state class, not
        // inherited ones.
        Method[] methods = viewState.getClass().getDeclaredMethods();
        for (Method method : methods) {
            com.syvero.taccount.archframework.annotations.Action info = method.getAnnotation(com.syvero.taccount.archframework.annotations.Action.class);
            if (info != null) {
                mActionMapping.put(info.value(), method);
            }
        }
    }

    private void invoke(final ViewState viewState, final Action action) {
        checkLoad(viewState, action);

        Method method = mActionMapping.get(action.getAction());
        if (method != null) {
            try {
                // The handler must take (payload, promise) in that order; argument mismatches,
                // access errors and exceptions thrown by the handler are all logged here and not
                // rethrown.
                method.invoke(viewState, action.getPayload(), action.getPromise());
            } catch (Exception e) {
                ALog.e(TAG, "method not find.", e);
            }
        }
    }

}
