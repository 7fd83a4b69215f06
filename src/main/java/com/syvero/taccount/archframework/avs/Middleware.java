/*
 * One step of the dispatch chain, called with the bound view state and the action.
 */
package com.syvero.taccount.archframework.avs;

/**
 * 动作分发中间件
 */
public interface Middleware {
    void apply(ViewState viewState, Action action);
}
