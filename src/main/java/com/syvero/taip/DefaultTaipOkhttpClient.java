/*
 * Sets the headers, checks the address, then adds the params as a form body for POST or as query
 * parameters for any other method, and queues the request on a shared client. An address that
 * cannot be parsed fails at once on the caller's thread; everything else is answered later on
 * OkHttp's thread, with the body text or with a code and message.
 */
package com.syvero.taip;

import com.syvero.taip.interfaces.TaipHttpClient;
import com.syvero.taip.interfaces.TaipNetCallback;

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
 * TaipHttpClient over OkHttp: GET sends the params as a query, POST as a form; the body text of a
 * 2xx reply reaches the callback, anything else a failure with the HTTP code or -1.
 */
class DefaultTaipOkhttpClient implements TaipHttpClient {
    /**
     * Shared by every call, with 15-second connect and read limits.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * TaipNetModule passes the params before the header.
     */
    @Override
    public void call(int method, String url, Map<String, String> params, Map<String, String> header,
                     final TaipNetCallback<String> callback) {
        Request.Builder builder = new Request.Builder();
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        // parse returns null instead of throwing, so a bad address is reported as -1 with the
        // address in the message.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onFailure(-1, "invalid url : " + url, null);
            return;
        }
        // Any method value other than POST is sent as a GET.
        if (method == Method.POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            builder.url(httpUrl).post(form.build());
        } else {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            builder.url(urlBuilder.build());
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Non-2xx replies pass their HTTP code and status message, with no throwable.
                    if (response.isSuccessful()) {
                        callback.onResponse(response.body().string());
                    } else {
                        callback.onFailure(response.code(), response.message(), null);
                    }
                } finally {
                    // Closed in a finally, so the response is released even when reading the body
                    // or the callback throws.
                    response.close();
                }
            }
        });
    }
}
