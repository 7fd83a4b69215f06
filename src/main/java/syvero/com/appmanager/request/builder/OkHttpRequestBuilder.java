/*
 * Shared base for request builders. It holds url, tag, params and headers, and each subclass's
 * build() turns its own selection of them into a RequestCall.
 */
package syvero.com.appmanager.request.builder;

import java.util.Map;

import syvero.com.appmanager.request.util.RequestCall;

/**
 * 请求的公共参数：地址、标记、参数和请求头
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, Object> params;
    protected Map<String, String> headers;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        // Returning this cast to T keeps the subclass type through a chain, so
        // OkHttpUtils.get().url(u) is still a GetBuilder and its build() runs.
        return (T) this;
    }

    public abstract RequestCall build();
}
