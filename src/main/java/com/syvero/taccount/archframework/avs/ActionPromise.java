/*
 * Wraps a promise together with one action name so callers can resolve or reject without repeating
 * it; every call is forwarded to the wrapped promise.
 */
package com.syvero.taccount.archframework.avs;

/**
 * 绑定动作名的Promise
 */
public class ActionPromise implements Promise {
    private final String action;
    private final Promise promise;

    public ActionPromise(String action, Promise promise) {
        this.action = action;
        this.promise = promise;
    }

    public void resolve(LightBundle args) {
        resolve(action, args);
    }

    public void reject(int code, String message) {
        reject(action, code, message);
    }

    /**
     * The overloads that take a name forward that name, not the stored one.
     */
    @Override
    public void resolve(String action, LightBundle args) {
        promise.resolve(action, args);
    }

    @Override
    public void reject(String action, int code, String message) {
        promise.reject(action, code, message);
    }
}
