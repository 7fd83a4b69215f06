/*
 * Typed GET and POST requests taking any params object, a header map and a callback.
 */
package com.syvero.tdns.net;

import java.util.Map;

public interface NetworkClient {
    <T> void get(String url, Object params, Map<String, String> header, NetCallback<T> callback);
    <T> void post(String url,Object params,Map<String,String> header,NetCallback<T> callback);
}
