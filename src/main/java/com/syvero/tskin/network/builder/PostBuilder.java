/*
 * Posts mJsonParams as the request body, with the JSON media type, to getUrl, adding headers and
 * the tag, through OkRequest on the shared client. setJsonParams must be called before enqueue for
 * the body to carry any data.
 */
package com.syvero.tskin.network.builder;

import com.syvero.tskin.network.CoreService;
import com.syvero.tskin.network.callback.TUserServiceCallback;
import com.syvero.tskin.network.request.OkRequest;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST request with a JSON body; failures to build go to the callback's error.
 */
public abstract class PostBuilder extends OkHttpRequestBuilder<PostBuilder> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String mJsonParams;

    public PostBuilder(CoreService coreService) {
        super(coreService);
    }

    /**
     * Returns this so the call chains with the other builder calls. The string is sent exactly as
     * given and is not checked to be valid JSON.
     */
    public PostBuilder setJsonParams(String jsonParams) {
        mJsonParams = jsonParams;
        return this;
    }

    @Override
    public void enqueue(TUserServiceCallback userCallback) {
        try {
            Request.Builder builder = new Request.Builder().url(getUrl());
            appendHeaders(builder);
            if (mTag != null) {
                builder.tag(mTag);
            }
            // When no params were set the body is "{}", so the server always receives a JSON
            // object rather than an empty body.
            builder.post(RequestBody.create(JSON, mJsonParams == null ? "{}" : mJsonParams));
            new OkRequest(getResponseCallBack(userCallback), builder.build()).enqueue(mHttpClient.getOkHttpClient());
        } catch (Exception e) {
            if (userCallback != null) {
                userCallback.error("-1", e.getMessage());
            }
        }
    }
}
