/*
 * Abstracts the HTTP transport: call takes one of the Method codes, a URL, and header and
 * parameter maps, and reports a String body or a failure through TaipNetCallback.
 */
package com.syvero.taip.interfaces;

import java.util.Map;

public interface TaipHttpClient {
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

    void call(int method, String url, Map<String, String> header, Map<String, String> params,
              TaipNetCallback<String> callback);
}
