/*
 * Runs one HTTP request, identified by a Method code, and delivers the reply body as a String to
 * the callback.
 */
package com.syvero.tdns.net;

import java.util.Map;

public interface HttpClient {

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

    void call(int method, String url, Map<String, String> params, Map<String, String> headers, NetCallback<String> callback);
}
