/*
 * Sends a GET built from the builder's URL, params, headers and tag. The reply goes to the
 * response callback that getResponseCallBack makes from the caller's TUserServiceCallback. The
 * params are added to the query string, and the request then goes through PostBuilder.send, so GET
 * and POST share the same dispatch and callback handling.
 */
package com.syvero.tconfigcenter.network.builder;

import com.syvero.tconfigcenter.network.CoreService;
import com.syvero.tconfigcenter.network.callback.TUserServiceCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET request whose params go into the query string; the reply goes to the subclass's response
 * callback.
 */
public abstract class GetBuilder extends OkHttpRequestBuilderHasParam<GetBuilder> {

    public GetBuilder(CoreService httpClient) {
        super(httpClient);
    }

    @Override
    public void enqueue(TUserServiceCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL; nothing here catches
        // it, so it reaches the caller of enqueue.
        HttpUrl.Builder urlBuilder = HttpUrl.get(getUrl()).newBuilder();
        if (mParams != null) {
            try {
                for (Map.Entry<String, String> param : mParams.entrySet()) {
                    // Keys were encoded when added; values are encoded here.
                    urlBuilder.addEncodedQueryParameter(param.getKey(), URLEncoder.encode(param.getValue(), getParamsEncoding()));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        Request.Builder requestBuilder = new Request.Builder().url(urlBuilder.build()).get();
        appendHeaders(requestBuilder);
        if (mTag != null) {
            requestBuilder.tag(mTag);
        }
        PostBuilder.send(mHttpClient, requestBuilder.build(), getResponseCallBack(callback));
    }
}
