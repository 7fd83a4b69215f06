/*
 * Action outcome callback: data on resolve, or code and message on reject.
 */
package com.syvero.taccount.archframework.avs;

/**
 * 动作回调
 */
public interface Promise {
    void resolve(String action, LightBundle args);
    void reject(String action, int code, String message);
}
