/*
 * Implements both callbacks as no-ops, so a subclass overrides only the one it needs.
 */
package com.syvero.taip.interfaces;

public class TaipNetCallbackAdapt<T> implements TaipNetCallback<T> {

    @Override
    public void onResponse(T result) {

    }

    @Override
    public void onFailure(int code, String errorMsg, Throwable t) {

    }
}
