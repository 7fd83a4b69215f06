/*
 * A listener callback for GlobalEventBus that receives one value of type T.
 */
package com.syvero.toongine.utils.event;

/**
 * GlobalEventBus 的监听回调
 */
public interface ICallback<T> {

    void call(T t);
}
