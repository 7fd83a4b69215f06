/*
 * Receives the page's data string and a callback that answers the same call.
 */
package com.syvero.toongine.aewebview.jsbridge;

/**
 * 按事件名注册到桥上的处理者
 */
public interface IBridgeHandler {

    void handler(String data, ICallBackFunction function);
}
