/*
 * Builds the POST in one try block: URL check, headers, tag, JSON body and response callback. Any
 * failure before sending reaches the service callback as error(-1, message), and nothing is sent.
 * After sending, a transport failure reaches the response callback as -1, a non-2xx status with
 * its code and message, and a 2xx response through onSuccess.
 */
package com.syvero.tsearchnet.builder;

import android.text.TextUtils;

import com.syvero.tsearchnet.CoreService;
import com.syvero.tsearchnet.callback.TSearchServiceCallback;
import com.syvero.tsearchnet.response.IResponseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST request with a JSON body; the reply goes to the subclass's response callback, a failure
 * to the service callback as error(-1, ...).
 */
public abstract class PostBuilder extends OkHttpRequestBuilderHasParam<PostBuilder> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Raw JSON text, sent as the body exactly as given.
     */
    protected String mJsonParams;

    public PostBuilder(CoreService coreService) {
        super(coreService);
    }

    public PostBuilder setJsonParams(String json) {
        this.mJsonParams = json;
        return this;
    }

    @Override
    public void enqueue(final TSearchServiceCallback callback) {
        Request request;
        final IResponseCallback responseCallback;
        try {
            if (TextUtils.isEmpty(mUrl)) {
                throw new IllegalArgumentException("url con not be null!");
            }
            Request.Builder builder = new Request.Builder().url(getUrl());
            appendHeaders(builder);
            if (mTag != null) {
                builder.tag(mTag);
            }
            // With no JSON set the body is "{}", so a POST without JSON still sends an empty
            // object.
            builder.post(RequestBody.create(JSON, mJsonParams == null ? "{}" : mJsonParams));
            request = builder.build();
            responseCallback = getResponseCallBack(callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.error(-1, e.getMessage());
            }
            return;
        }
        // These callbacks run on an OkHttp worker thread.
        mHttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                responseCallback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    responseCallback.onSuccess(response);
                } else {
                    responseCallback.onFailure(response.code(), response.message());
                }
            }
        });
    }
}
