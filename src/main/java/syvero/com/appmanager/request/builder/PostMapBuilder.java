/*
 * Builder for a POST request whose parameters come from a map; build hands url, tag, params and
 * headers to PostMapRequest.
 */
package syvero.com.appmanager.request.builder;

import java.util.Map;

import syvero.com.appmanager.request.request.PostMapRequest;
import syvero.com.appmanager.request.util.RequestCall;

public class PostMapBuilder extends OkHttpRequestBuilder<PostMapBuilder> implements HasParamsable {
    @Override
    public RequestCall build() {
        return new PostMapRequest(url, tag, params, headers).build();
    }

    @Override
    public OkHttpRequestBuilder params(Map<String, Object> params) {
        // Replaces any earlier params as a whole and returns this so calls can chain.
        this.params = params;
        return this;
    }

    @Override
    public OkHttpRequestBuilder addParams(String key, String val) {
        return null;
    }
}
