/*
 * Builds an OkHttp request in two stages: headers first, then a form body for POST or query
 * parameters for any other method. An error while building ends the call at once through the
 * callback on the caller's thread; otherwise the request is queued on the shared client and its
 * outcome, body text or a failure with a code, arrives later on OkHttp's thread.
 */
package com.syvero.taccount.net;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HttpClient over OkHttp: GET sends the params as a query, POST as a form; the call runs on
 * OkHttp's threads and the body text reaches the callback.
 */
public class DefaultOkhttpClient implements HttpClient {

    /**
     * One client shared by all calls, with 15-second connect and read limits.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    @Override
    public void call(int method, String url, Map<String, String> params, Map<String, String> headers,
                     HttpAddition addition, final HttpCallback<String> callback) {
        final Request request;
        try {
            Request.Builder builder = new Request.Builder();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            // Any method value other than POST is sent as a GET.
            if (method == Method.POST) {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // String.valueOf sends a null value as the text "null" instead of failing.
                        form.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                builder.url(url).post(form.build());
            } else {
                // HttpUrl.get throws IllegalArgumentException for an address it cannot parse,
                // which the catch below turns into a failure with code -1.
                HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                builder.url(urlBuilder.build());
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(-1, e.getMessage(), e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only 2xx codes count as success; a 404, for example, reaches onFailure as code
                // 404 with the status message and no throwable.
                if (response.isSuccessful()) {
                    try {
                        callback.onResponse(response.body().string());
                    } catch (IOException e) {
                        callback.onFailure(-1, e.getMessage(), e);
                    }
                } else {
                    callback.onFailure(response.code(), response.message(), null);
                }
                response.close();
            }
        });
    }
}
