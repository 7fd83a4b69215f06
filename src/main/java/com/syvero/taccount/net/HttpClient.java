/*
 * Low-level transport that takes a method code from Method, a URL, parameters, headers and an
 * HttpAddition, and delivers the response as a String.
 */
package com.syvero.taccount.net;

import java.util.Map;

public interface HttpClient {
    void call(int method, String url, Map<String, String> params, Map<String, String> header, HttpAddition addition, HttpCallback<String> callback);

    /**
     * Integer method codes; LocalNetworkClientImpl uses only GET and POST.
     */
    interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }
}
