/*
 * Base for POST builders: build assembles the OkHttp request from the URL, headers, tag and a body
 * supplied by the subclass, and turns any failure into a callback error.
 */
package com.syvero.tnetwork.builder;

import android.text.TextUtils;

import com.syvero.tnetwork.request.OkRequest;
import com.syvero.tnetwork.request.Request;

import java.util.Map;

import okhttp3.Headers;

public abstract class PostBuilder<T extends PostBuilder> extends RequestBuilderHasParam<T> {
    /**
     * Order matters: headers are set before addPostRequestBody, and the response callback is made
     * last, so a body that throws never produces a request.
     */
    @Override
    public Request build() {
        Request request = null;
        try {
            if (TextUtils.isEmpty(mUrl)) {
                throw new IllegalArgumentException("url can't be empty!");
            } else {
                okhttp3.Request.Builder newBuilder = new okhttp3.Request.Builder().url(getUrl());
                appendHeaders(newBuilder);
                if (mTag != null) {
                    newBuilder.tag(mTag);
                }
                addPostRequestBody(newBuilder);
                request = new OkRequest(getResponseCallBack(), newBuilder.build());
            }
        } catch (Exception e) {
            if (mCallback != null) {
                mCallback.error(-1, e.getMessage());
            }
        }
        return request;
    }

    private void appendHeaders(okhttp3.Request.Builder newBuilder) {
        if (mHeaders != null) {
            Headers.Builder headerBuilder = new Headers.Builder();
            Map<String, String> headers = mHeaders.buildHeader();
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    headerBuilder.add(key, headers.get(key));
                }
            }
            newBuilder.headers(headerBuilder.build());
        }
    }

    protected abstract void addPostRequestBody(okhttp3.Request.Builder newBuilder);
}
