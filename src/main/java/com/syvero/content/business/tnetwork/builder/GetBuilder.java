/*
 * Builds a GET from the base builder's URL, params, headers and tag, and returns it as an
 * OkRequest carrying the response callback. Any failure while building is caught and sent to the
 * callback as code -1 with its message, and the method then returns null.
 */
package com.syvero.content.business.tnetwork.builder;

import android.text.TextUtils;

import com.syvero.content.business.tnetwork.request.OkRequest;
import com.syvero.content.business.tnetwork.request.Request;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Base of the GET builders: the params go into the query string. A request that can't be built
 * reports -1 to the callback and builds to null.
 */
public abstract class GetBuilder<T extends GetBuilder> extends RequestBuilderHasParam<T> {

    @Override
    public Request build() {
        try {
            if (TextUtils.isEmpty(mUrl)) {
                // An empty URL fails here; HttpUrl.get also throws on a malformed URL, and both
                // land in the catch.
                throw new IllegalArgumentException("url can't be empty!");
            }
            HttpUrl.Builder query = HttpUrl.get(getUrl()).newBuilder();
            if (mParams != null) {
                for (String key : mParams.keySet()) {
                    // addQueryParameter encodes and appends, so a key already in the URL's query
                    // appears twice.
                    query.addQueryParameter(key, mParams.get(key));
                }
            }
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(query.build()).get();
            if (mHeaders != null) {
                for (Map.Entry<String, String> h : mHeaders.buildHeader().entrySet()) {
                    // header() replaces an earlier value of the same name.
                    builder.header(h.getKey(), h.getValue());
                }
            }
            if (mTag != null) {
                builder.tag(mTag);
            }
            return new OkRequest(getResponseCallBack(), builder.build());
        } catch (Exception e) {
            if (mCallback != null) {
                mCallback.error(-1, e.getMessage());
            }
            return null;
        }
    }
}
