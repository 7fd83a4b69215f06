/*
 * Builds a download GET from getUrl, the headers in mHeaders and the tag, wrapped in an OkRequest.
 * Unlike GetBuilder, it returns that request to the caller instead of enqueuing it.
 */
package com.syvero.tskin.network.builder;

import com.syvero.tskin.network.request.MyRequest;
import com.syvero.tskin.network.request.OkRequest;

import java.util.Map;

import okhttp3.Request;

/**
 * GET request for a download; failures to build go to the callback's error and give no request.
 */
public abstract class GetDownBuilder<T extends GetDownBuilder> extends RequestBuilder<T> {

    @Override
    public MyRequest build() {
        try {
            Request.Builder builder = new Request.Builder().url(getUrl()).get();
            if (mHeaders != null) {
                // header() replaces any earlier value of the same name, so each header name ends
                // up with a single value.
                for (Map.Entry<String, String> header : mHeaders.buildHeader().entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            if (mTag != null) {
                builder.tag(mTag);
            }
            return new OkRequest(getResponseCallBack(), builder.build());
        } catch (Exception e) {
            if (mCallback != null) {
                mCallback.error("-1", e.getMessage());
            }
            // The caller receives null after the error callback has already fired, so the result
            // must be checked before it is sent.
            return null;
        }
    }
}
