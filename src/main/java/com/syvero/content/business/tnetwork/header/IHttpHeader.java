package com.syvero.content.business.tnetwork.header;

import java.util.Map;

/**
 * Contract for collecting custom headers and producing the final header map for one request.
 */
interface IHttpHeader {

    /**
     * 添加headers组
     *
     * @param heads 为空时忽略
     */
    void headers(Map<String, String> heads);

    /**
     * 添加header
     *
     * @param key    为空时忽略
     * @param value  header值
     */
    void header(String key, String value);

    /**
     * 返回组装后的header
     */
    Map<String, String> buildHeader();

    /**
     * Fills in the per-request headers and returns them.
     */
    public Map<String, String> buildUserHeader();

    /**
     * Returns a new map of fixed request headers that callers may change.
     */
    public Map<String, String> buildRequestHeader();
}
