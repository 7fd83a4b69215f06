/*
 * Contract for a dispatchable action: its name, a replaceable payload and a settable promise.
 */
package com.syvero.taccount.archframework.avs;

/**
 * 抽象动作
 */
public interface Action {
    Promise getPromise();
    void setPromise(Promise promise);
    String getAction();
    LightBundle getPayload();
    void setPayload(LightBundle args);
}
