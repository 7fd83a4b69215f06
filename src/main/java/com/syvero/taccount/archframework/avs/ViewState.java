/*
 * State bound per action class; ActionDispatcher.unBind calls cleanUp when the binding is removed.
 */
package com.syvero.taccount.archframework.avs;

/**
 * 抽象状态，提供事件中转
 */
public interface ViewState {
    boolean isValid();
    void cleanUp();
}
