/*
 * Builds a GET request from getUrl and the string params, adds headers and the tag, and hands it
 * to OkRequest on the shared OkHttp client. Any exception raised while building becomes
 * error("-1", message) on the caller's callback, and then no request is sent.
 */
package com.syvero.tskin.network.builder;

import com.syvero.tskin.network.CoreService;
import com.syvero.tskin.network.callback.TUserServiceCallback;
import com.syvero.tskin.network.request.OkRequest;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET request: the params go into the query; failures to build go to the callback's error.
 */
public abstract class GetBuilder extends OkHttpRequestBuilderHasParam<GetBuilder> {

    public GetBuilder(CoreService coreService) {
        super(coreService);
    }

    @Override
    public void enqueue(TUserServiceCallback userCallback) {
        try {
            // HttpUrl.get throws IllegalArgumentException for a malformed or non-http(s) URL, and
            // the catch below reports it as error "-1".
            HttpUrl.Builder url = HttpUrl.get(getUrl()).newBuilder();
            if (mParams != null) {
                for (Map.Entry<String, String> param : mParams.entrySet()) {
                    // addQueryParameter percent-encodes each value, so {q: "a b"} becomes
                    // ?q=a%20b. The order of the parameters follows the iteration order of
                    // mParams.
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            Request.Builder builder = new Request.Builder().url(url.build()).get();
            appendHeaders(builder);
            if (mTag != null) {
                builder.tag(mTag);
            }
            new OkRequest(getResponseCallBack(userCallback), builder.build()).enqueue(mHttpClient.getOkHttpClient());
        } catch (Exception e) {
            if (userCallback != null) {
                userCallback.error("-1", e.getMessage());
            }
        }
    }
}
