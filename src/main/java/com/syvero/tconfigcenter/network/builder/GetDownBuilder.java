/*
 * Builds, but does not send, a GET request for a download. The params become query parameters, the
 * headers and tag are copied on, and the result is wrapped in an OkRequest with the response
 * callback. Any failure while building, including an empty URL, is caught and sent down the same
 * error path.
 */
package com.syvero.tconfigcenter.network.builder;

import android.text.TextUtils;

import com.syvero.tconfigcenter.network.request.MyRequest;
import com.syvero.tconfigcenter.network.request.OkRequest;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds a GET for a download whose params become the query; a failure reaches the callback as
 * error "-1" and build returns null.
 */
public abstract class GetDownBuilder<T extends GetDownBuilder> extends RequestBuilderHasParam<T> {
    @Override
    public MyRequest build() {
        try {
            if (TextUtils.isEmpty(mUrl)) {
                throw new IllegalArgumentException("url can't be empty!");
            }
            HttpUrl.Builder url = HttpUrl.get(getUrl()).newBuilder();
            if (mParams != null) {
                for (Map.Entry<String, String> param : mParams.entrySet()) {
                    // addQueryParameter percent-encodes both key and value, so a value that is
                    // already encoded would be encoded twice.
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            Request.Builder builder = new Request.Builder().url(url.build()).get();
            if (mHeaders != null) {
                for (Map.Entry<String, String> header : mHeaders.buildHeader().entrySet()) {
                    // header() replaces any earlier value with the same name, so each header name
                    // ends up with one value.
                    builder.header(header.getKey(), header.getValue());
                }
            }
            if (mTag != null) {
                builder.tag(mTag);
            }
            return new OkRequest(getResponseCallBack(), builder.build());
        } catch (Exception e) {
            if (mCallback != null) {
                // The caller gets null back after this error callback has already run, and must
                // not send it.
                mCallback.error("-1", e.getMessage());
            }
            return null;
        }
    }
}
