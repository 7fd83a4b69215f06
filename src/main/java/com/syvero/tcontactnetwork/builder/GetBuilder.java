/*
 * Turns the builder's url, params, headers and tag into an okhttp3 GET, and wraps it in an
 * OkRequest with the subclass's response callback.
 */
package com.syvero.tcontactnetwork.builder;

import android.text.TextUtils;

import com.syvero.tcontactnetwork.request.OkRequest;
import com.syvero.tcontactnetwork.request.Request;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Builds a GET whose params become the query; a failure reaches the callback as error -1 and
 * build returns null.
 */
public abstract class GetBuilder<T extends GetBuilder> extends RequestBuilderHasParam<T> {
    @Override
    public Request build() {
        try {
            if (TextUtils.isEmpty(mUrl)) {
                throw new IllegalArgumentException("url can't be empty!");
            }
            // HttpUrl.get throws IllegalArgumentException for a malformed URL; like the empty-url
            // check, that lands in the catch below.
            HttpUrl.Builder url = HttpUrl.get(getUrl()).newBuilder();
            if (mParams != null) {
                for (Map.Entry<String, String> param : mParams.entrySet()) {
                    // addQueryParameter encodes each key and value and appends them after any
                    // query the url already has.
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            okhttp3.Request.Builder newBuilder = new okhttp3.Request.Builder().url(url.build()).get();
            if (mHeaders != null) {
                for (Map.Entry<String, String> header : mHeaders.buildHeader().entrySet()) {
                    // header replaces any earlier value of the same name, so each header name ends
                    // up with one value.
                    newBuilder.header(header.getKey(), header.getValue());
                }
            }
            if (mTag != null) {
                newBuilder.tag(mTag);
            }
            return new OkRequest(getResponseCallBack(), newBuilder.build());
        } catch (Exception e) {
            if (mCallback != null) {
                mCallback.error(-1, e.getMessage());
            }
            return null;
        }
    }
}
