package com.syvero.tconfigcenter.network.header;

import java.util.Map;

/**
 * Contract for building the user headers and the request headers and merging them into the final
 * map.
 */
interface IHttpHeader {

    /*
    * h 合并
    * */
    Map<String, String> buildHeader();

    /**
     * 服务端需要的请求头数据
     *
     * @return request header map data
     */
    Map<String, String> buildRequestHeader();

    /**
     * 用户request访问服务端接口时需要的请求参数
     *
     * @return request map data
     */
    Map<String, String> buildUserHeader();

    void header(String key, String value);

    void headers(Map<String, String> heads);
}
