/*
 * Base action with a fixed name set at construction, plus a payload and promise that can be
 * replaced later; the promise stays null until set, which lets ActionDispatcher fill in the bound
 * promise.
 */
package com.syvero.taccount.archframework.avs;

public abstract class AbstractAction implements Action {
    private Promise mPromise;
    private final String action;
    private LightBundle mPayload;

    public AbstractAction(String action, LightBundle payload) {
        this.action = action;
        this.mPayload = payload;
    }

    @Override
    public Promise getPromise() {
        return mPromise;
    }

    @Override
    public void setPromise(Promise promise) {
        this.mPromise = promise;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public LightBundle getPayload() {
        return mPayload;
    }

    @Override
    public void setPayload(LightBundle args) {
        this.mPayload = args;
    }
}
