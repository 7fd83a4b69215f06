/*
 * Uploads a single file as a multipart form POST over OkHttp and reports the outcome through
 * HttpResponseCallBack. doPost builds the body, adds optional headers via getBuilder, takes a
 * client from getHttpClient and enqueues the call. Because the call is enqueued, the callback runs
 * asynchronously on OkHttp's background thread, not the caller's. A 200 response is passed to
 * response(), while any other status or a transport failure goes to error().
 */
package com.syvero.tskin.network.utils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UploadUtils {
    /**
     * Shared across all calls and created lazily; it is a builder, not a client, so each
     * getHttpClient call builds a fresh OkHttpClient from it.
     */
    private static OkHttpClient.Builder mOkHttpClient;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static OkHttpClient getHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder();
        }
        // The 10-second connect, read and write timeouts are set again on every call before
        // build(), so every returned client carries those limits.
        return mOkHttpClient
                .connectTimeout( 10, TimeUnit.SECONDS)
                .readTimeout( 10, TimeUnit.SECONDS)
                .writeTimeout( 10, TimeUnit.SECONDS)
                .build();
    }

    private static Request.Builder getBuilder(Map<String, String> headParams) {
        Request.Builder builder = new Request.Builder();
        Headers headers = null;
        // A null or empty map leaves the builder with no custom headers instead of calling
        // Headers.of with nothing.
        if (headParams != null && !headParams.isEmpty()) {
            headers = Headers.of(headParams);
        }
        if (headers != null) {
            builder.headers(headers);
        }
        return builder;
    }

    public static void doPost(String url, File file, Map<String, String> headParams, final HttpResponseCallBack httpResponseCallBack) {
        // The file is sent as raw bytes under the form field "file", using the file's own name as
        // the filename.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        String file1Name = file.getName();
        String boundary = "------------------------------------------------------------";
        RequestBody mBody = new MultipartBody.Builder(boundary).setType(MultipartBody.FORM)
                .addFormDataPart("file", file1Name, fileBody).build();

        getHttpClient().newCall(getBuilder(headParams).url(url).post(mBody)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The message stays "error" when the failed call has no request body; otherwise
                // the exception message is passed on.
                String data = "error";
                if (call.request() != null && call.request().body() != null) {
                    data = e.getMessage();
                }
                if (httpResponseCallBack != null) {
                    httpResponseCallBack.error(data);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This placeholder success JSON is handed to response() when a 200 arrives without
                // a body.
                String data = "{\"data\":\"{}\",\"meta\":{\"code\":0,\"message\":\"success\"}}";
                // Only exactly 200 counts as success; any other code, including other 2xx values
                // such as 201, goes to error() with the status embedded, so a 500 yields code 500
                // in the JSON.
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        data = body.string();
                    }
                    if (httpResponseCallBack != null) {
                        httpResponseCallBack.response(data);
                    }
                } else {
                    if (httpResponseCallBack != null) {
                        httpResponseCallBack.error("{\"data\":\"{}\",\"meta\":{\"code\":" + response.code() + ",\"message\":\"error\"}}");
                    }
                }
            }
        });
    }
}
