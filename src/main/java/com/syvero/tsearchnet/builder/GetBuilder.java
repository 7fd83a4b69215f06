/*
 * Works in two stages. Everything that can fail before sending, from the URL check to fetching the
 * response callback, runs in one try, and any failure there reaches the service callback with
 * nothing sent. After sending, a transport failure reaches the response callback as -1, a non-2xx
 * status as its code and message, and a 2xx response through onSuccess.
 */
package com.syvero.tsearchnet.builder;

import android.text.TextUtils;

import com.syvero.tsearchnet.CoreService;
import com.syvero.tsearchnet.callback.TSearchServiceCallback;
import com.syvero.tsearchnet.response.IResponseCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET request whose params become the query string; the reply goes to the subclass's response
 * callback, a failure to the service callback as error(-1, ...).
 */
public abstract class GetBuilder extends OkHttpRequestBuilderHasParam<GetBuilder> {

    public GetBuilder(CoreService coreService) {
        super(coreService);
    }

    @Override
    public void enqueue(final TSearchServiceCallback callback) {
        Request request;
        final IResponseCallback responseCallback;
        try {
            if (TextUtils.isEmpty(mUrl)) {
                throw new IllegalArgumentException("url can't be empty!");
            }
            HttpUrl.Builder url = HttpUrl.get(getUrl()).newBuilder();
            if (mParams != null) {
                for (Map.Entry<String, String> param : mParams.entrySet()) {
                    // addQueryParameter encodes each pair and adds it to any query already in the
                    // URL, e.g. city "a b" adds "city=a%20b".
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            Request.Builder builder = new Request.Builder().url(url.build()).get();
            appendHeaders(builder);
            if (mTag != null) {
                builder.tag(mTag);
            }
            request = builder.build();
            responseCallback = getResponseCallBack(callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.error(-1, e.getMessage());
            }
            return;
        }
        // OkHttp runs these callbacks on its own worker thread, not the main thread.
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
