/*
 * Sends the JSON params as an application/json POST body and parses the reply through
 * JsonResponseCallback.
 */
package com.syvero.tnetwork.builder;

import com.syvero.tnetwork.header.HttpHeader;
import com.syvero.tnetwork.header.TCardHeader;
import com.syvero.tnetwork.response.IResponseCallback;
import com.syvero.tnetwork.response.JsonResponseCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST of the JSON params as the body; defaults to TCardHeader when no header is given.
 */
public class JsonPostBuilder extends PostBuilder<JsonPostBuilder> {

    public JsonPostBuilder(HttpHeader header) {
        // A null header gets a fresh TCardHeader, so requests carry the card user-agent and token.
        headers(header != null ? header : new TCardHeader());
    }

    @Override
    protected void addPostRequestBody(okhttp3.Request.Builder newBuilder) {
        // With no JSON params, the body sent is the empty object "{}".
        newBuilder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                mJsonParams == null ? "{}" : mJsonParams));
    }

    @Override
    IResponseCallback getResponseCallBack() {
        return new JsonResponseCallback(mCallback);
    }
}
