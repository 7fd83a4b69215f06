/*
 * Turns a successful HTTP response into a JSONObject and passes it to the service callback. Bodies
 * are decoded with a GzipDecompressor when Content-Encoding mentions gzip. JSON, I/O and
 * missing-callback failures all become error(-1, message) calls, and the body is closed once read.
 */
package com.syvero.tsearchnet.response;

import com.syvero.tsearchnet.callback.TSearchServiceCallback;
import com.syvero.tsearchnet.utils.Decompressor;
import com.syvero.tsearchnet.utils.GzipDecompressor;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：处理网络Http请求-响应成功的一般对象数据
 */
public class JsonResponseCallback extends IResponseCallback {

    private Decompressor mDecompressor = new GzipDecompressor();

    public JsonResponseCallback(TSearchServiceCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(Response response) {
        ResponseBody responseBody = response.body();

        Headers headers = response.headers();

        if (responseBody != null) {
            try {
                String contentEncoding = headers.get("Content-Encoding");
                String responseStr;
                if (contentEncoding != null && contentEncoding.contains("gzip")) {
                    // Reads raw bytes, because a compressed body cannot be read as text;
                    // uncompress yields the decoded string.
                    responseStr = mDecompressor.uncompress(responseBody.bytes());
                } else {
                    responseStr = responseBody.string();
                }

                // With no callback, the thrown NullPointerException is caught below, where the
                // same null check means nothing is reported.
                if (mServiceCallback != null)
                    mServiceCallback.success(new JSONObject(responseStr));
                else
                    throw new NullPointerException("empty serviceCallback!");
            } catch (JSONException | IOException | NullPointerException e) {
                if (mServiceCallback != null)
                    mServiceCallback.error(-1, e.getMessage());
            } finally {
                // Runs on every path once the body was non-null.
                Util.closeQuietly(responseBody);
            }
        } else {
            // A null body never reaches the parser.
            if (mServiceCallback != null)
                mServiceCallback.error(-1, "Empty responseBody!");
        }
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        if (mServiceCallback != null)
            mServiceCallback.error(statusCode, error_msg);
    }

}
