/*
 * Reads a response body as text, inflating it first when the Content-Encoding header names gzip,
 * and passes it to the service callback as a JSONObject. Empty bodies, parse errors and I/O errors
 * become error calls with status -1.
 */
package com.syvero.tnetwork.response;

import android.text.TextUtils;

import com.syvero.tnetwork.callback.TCardServiceCallback;
import com.syvero.tnetwork.utils.Decompressor;
import com.syvero.tnetwork.utils.GzipDecompressor;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表示默认的Json请求返回参数处理
 */
public class JsonResponseCallback extends IResponseCallback {
    private Decompressor mDecompressor;

    public JsonResponseCallback(TCardServiceCallback serviceCallback) {
        super(serviceCallback);
        mDecompressor = new GzipDecompressor();
    }

    /**
     * 网络请求成功
     */
    @Override
    public void onSuccess(Response response) {
        String body = null;
        ResponseBody responseBody = response.body();
        Headers headers = response.headers();
        if (responseBody != null) {
            try {
                String contentEncoding = null;
                if (headers != null)
                    contentEncoding = headers.get("Content-Encoding");
                // Only a header containing "gzip" is inflated; any other encoding is read as a
                // string as it stands.
                if (contentEncoding != null && contentEncoding.contains("gzip"))
                    body = mDecompressor.uncompress(responseBody.bytes());
                else
                    body = responseBody.string();
                // Empty-body and missing-callback cases are thrown as NullPointerException so the
                // catch below reports them the same way as parse and I/O errors; with no callback
                // set, nothing is reported.
                if (TextUtils.isEmpty(body)) {
                    throw new NullPointerException("empty responseBody!");
                } else if (mServiceCallback == null) {
                    throw new NullPointerException("empty serviceCallback!");
                }
                mServiceCallback.success(new JSONObject(body));
            } catch (JSONException | IOException | NullPointerException e) {
                if (mServiceCallback != null) {
                    mServiceCallback.error(-1, e.getMessage());
                }
            } finally {
                // Closes the body on every path, including after success or a parse error.
                Util.closeQuietly(responseBody);
            }
        } else {
            if (mServiceCallback != null) {
                mServiceCallback.error(-1, "Empty responseBody!");
            }
        }
    }

    /**
     * 网络请求失败
     *
     * @param statusCode 错误码
     * @param error_msg  错误信息
     */
    @Override
    public void onFailure(int statusCode, String error_msg) {
        if (mServiceCallback != null) {
            mServiceCallback.error(statusCode, error_msg);
        }
    }
}
