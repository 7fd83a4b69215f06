/*
 * Middleware that replaces each action's promise with an ActionPromise built from the action name
 * and the promise it had before.
 */
package com.syvero.taccount.archframework.middlewares;

import com.syvero.taccount.archframework.avs.Action;
import com.syvero.taccount.archframework.avs.ActionPromise;
import com.syvero.taccount.archframework.avs.Middleware;
import com.syvero.taccount.archframework.avs.ViewState;

/**
 * 给Promise添加Action名称
 *
 */

public class ActionPromiseMiddleware implements Middleware {

    @Override
    public void apply(ViewState vs, Action action) {
        action.setPromise(new ActionPromise(action.getAction(), action.getPromise()));
    }

}
