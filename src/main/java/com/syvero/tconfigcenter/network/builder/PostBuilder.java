/*
 * Sends a POST whose body is the JSON text given to setJsonParams, or "{}" if none was set, along
 * with the builder's headers and tag. The static send method is also the shared dispatch for
 * GetBuilder. It enqueues the call on the CoreService's OkHttpClient and routes the outcome into
 * an IResponseCallback.
 */
package com.syvero.tconfigcenter.network.builder;

import com.syvero.tconfigcenter.network.CoreService;
import com.syvero.tconfigcenter.network.callback.TUserServiceCallback;
import com.syvero.tconfigcenter.network.response.IResponseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST request whose body is a JSON text; the reply goes to the subclass's response callback.
 */
public abstract class PostBuilder extends OkHttpRequestBuilder<PostBuilder> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String mJsonParams = "{}";

    public PostBuilder(CoreService httpClient) {
        super(httpClient);
    }

    public PostBuilder setJsonParams(String jsonParams) {
        mJsonParams = jsonParams;
        return this;
    }

    @Override
    public void enqueue(TUserServiceCallback callback) {
        // The media type names UTF-8, so OkHttp encodes the JSON text as UTF-8.
        Request.Builder requestBuilder = new Request.Builder().url(getUrl()).post(RequestBody.create(JSON, mJsonParams));
        appendHeaders(requestBuilder);
        if (mTag != null) {
            requestBuilder.tag(mTag);
        }
        send(mHttpClient, requestBuilder.build(), getResponseCallBack(callback));
    }

    /**
     * Runs the request on OkHttp's dispatcher: a reply goes to onSuccess, a transport failure to
     * onFailure with code "-1".
     */
    static void send(CoreService httpClient, Request request, final IResponseCallback responseCallback) {
        // enqueue returns at once; both callbacks run later on an OkHttp worker thread, not on the
        // calling thread.
        httpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                responseCallback.onFailure("-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    responseCallback.onSuccess(response);
                } finally {
                    // Closing in finally releases the connection even when onSuccess throws, so
                    // onSuccess must read the body before it returns.
                    response.close();
                }
            }
        });
    }
}
