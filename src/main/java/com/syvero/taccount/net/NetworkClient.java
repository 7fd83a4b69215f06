package com.syvero.taccount.net;

import java.util.Map;

/**
 * Asynchronous client: the result type T is taken from the callback's generic parameter.
 */
public interface NetworkClient {
    /**
     * Get 方式访问
     *
     * @param url      地址
     * @param params   参数
     * @param header   头
     * @param callback 回调
     */
    <T> void get(String url, Object params,
                 Map<String, String> header,
                 HttpAddition addition,
                 HttpCallback<T> callback);

    /**
     * Post 方式访问
     *
     * @param url      地址
     * @param params   参数
     * @param header   头
     * @param callback 回调
     */
    <T> void post(String url, Object params,
                  Map<String, String> header,
                  HttpAddition addition,
                  HttpCallback<T> callback);
}
