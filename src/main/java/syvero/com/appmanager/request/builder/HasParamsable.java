/*
 * Builder contract for setting request parameters in bulk or as one pair.
 */
package syvero.com.appmanager.request.builder;

import java.util.Map;

public interface HasParamsable {
    OkHttpRequestBuilder params(Map<String, Object> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
