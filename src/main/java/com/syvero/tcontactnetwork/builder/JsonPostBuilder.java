/*
 * Sets TContactHeader in its constructor, posts the JSON params as a UTF-8 JSON body, and parses
 * replies through a JsonResponseCallback around the caller's callback.
 */
package com.syvero.tcontactnetwork.builder;

import com.syvero.tcontactnetwork.header.TContactHeader;
import com.syvero.tcontactnetwork.response.IResponseCallback;
import com.syvero.tcontactnetwork.response.JsonResponseCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST of the JSON params as the body; its header is the TContactHeader.
 */
public class JsonPostBuilder extends PostBuilder<JsonPostBuilder> {

    public JsonPostBuilder() {
        headers(new TContactHeader());
    }

    @Override
    protected void addPostRequestBody(okhttp3.Request.Builder newBuilder) {
        // With no JSON params the body is the empty object {} rather than an empty body.
        newBuilder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                mJsonParams == null ? "{}" : mJsonParams));
    }

    @Override
    IResponseCallback getResponseCallBack() {
        return new JsonResponseCallback(mCallback);
    }
}
