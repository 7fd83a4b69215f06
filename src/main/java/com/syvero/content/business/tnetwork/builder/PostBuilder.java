/*
 * Base for POST requests. build checks the URL, copies the headers and tag, lets the subclass add
 * the body, and pairs the OkHttp request with the subclass's response callback in an OkRequest.
 */
package com.syvero.content.business.tnetwork.builder;

import android.text.TextUtils;

import com.syvero.content.business.tnetwork.request.OkRequest;
import com.syvero.content.business.tnetwork.request.Request;

import java.util.Map;

import okhttp3.Headers;

public abstract class PostBuilder<T extends PostBuilder> extends RequestBuilderHasParam<T> {

    @Override
    public Request build() {
        OkRequest request;
        try {
            if (TextUtils.isEmpty(mUrl)) {
                throw new IllegalArgumentException("url can't be empty!");
            }

            // getUrl returns "" when there is no domain and the URL has no scheme. OkHttp's url()
            // then throws IllegalArgumentException, which is caught below.
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(getUrl());

            appendHeaders(builder);

            if (null != mTag) {
                builder.tag(mTag);
            }
            addPostRequestBody(builder);
            request = new OkRequest(getResponseCallBack(), builder.build());
        } catch (Exception e) {
            if (null != mCallback) {
                mCallback.error(-1, e.getMessage());
            }
            request = null;
        }
        return request;
    }

    /**
     * Replaces any headers already on the builder with the full set from mHeaders. When mHeaders
     * is null, no headers are set.
     */
    private void appendHeaders(okhttp3.Request.Builder builder) {
        if (null != mHeaders) {
            Headers.Builder headerBuilder = new Headers.Builder();
            Map<String, String> headers = mHeaders.buildHeader();
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    headerBuilder.add(key, headers.get(key));
                }
            }
            builder.headers(headerBuilder.build());
        }
    }

    protected abstract void addPostRequestBody(okhttp3.Request.Builder builder);
}
