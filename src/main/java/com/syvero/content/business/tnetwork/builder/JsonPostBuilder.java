/*
 * Sets up a POST whose body is the raw JSON string in mJsonParams, sent as UTF-8 application/json,
 * and whose reply is read by a JsonResponseCallback wrapping the caller's callback.
 */
package com.syvero.content.business.tnetwork.builder;

import com.syvero.content.business.tnetwork.header.HttpHeader;
import com.syvero.content.business.tnetwork.header.TCardHeader;
import com.syvero.content.business.tnetwork.response.IResponseCallback;
import com.syvero.content.business.tnetwork.response.JsonResponseCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST whose body is the JSON params (an empty object when none were given); its reply is read
 * as JSON. A TCardHeader is used unless another header object is given.
 */
public class JsonPostBuilder extends PostBuilder<JsonPostBuilder> {

    public JsonPostBuilder() {
        this(null);
    }

    public JsonPostBuilder(HttpHeader headers) {
        // Passing null is the same as the no-argument constructor: a new TCardHeader.
        headers(headers == null ? new TCardHeader() : headers);
    }

    @Override
    protected void addPostRequestBody(okhttp3.Request.Builder builder) {
        // With no JSON params the body is "{}" rather than empty, so the server gets a JSON
        // object.
        String body = mJsonParams == null ? "{}" : mJsonParams;
        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
    }

    @Override
    IResponseCallback getResponseCallBack() {
        return new JsonResponseCallback(mCallback);
    }
}
