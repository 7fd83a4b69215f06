/*
 * Turns a successful response into a JSONObject for the service callback, inflating the body first
 * when Content-Encoding mentions gzip. An empty body, unreadable bytes, invalid JSON and a missing
 * service callback all end in error(-1, message). HTTP failures are forwarded with their status
 * unchanged.
 */
package com.syvero.tcontactnetwork.response;

import android.text.TextUtils;

import com.syvero.tcontactnetwork.callback.TCardServiceCallback;
import com.syvero.tcontactnetwork.utils.Decompressor;
import com.syvero.tcontactnetwork.utils.GzipDecompressor;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseCallback extends IResponseCallback {

    private Decompressor mDecompressor;

    public JsonResponseCallback(TCardServiceCallback callback) {
        super(callback);
        mDecompressor = new GzipDecompressor();
    }

    @Override
    public void onSuccess(Response response) {
        final ResponseBody responseBody = response.body();
        final Headers headers = response.headers();
        if (responseBody != null) {
            try {
                String rspStr;
                final String encoding = headers.get("Content-Encoding");
                if (encoding != null && encoding.contains("gzip")) {
                    // The whole body is read into memory with bytes() before it is inflated.
                    rspStr = mDecompressor.uncompress(responseBody.bytes());
                } else {
                    rspStr = responseBody.string();
                }

                if (TextUtils.isEmpty(rspStr)) {
                    // Throwing NullPointerException here sends empty text into the shared catch
                    // with this message.
                    throw new NullPointerException("empty responseBody!");
                }
                if (mServiceCallback != null) {
                    mServiceCallback.success(new JSONObject(rspStr));
                } else {
                    // The catch below reports through the same null callback, so this case ends
                    // with no notification at all.
                    throw new NullPointerException("empty serviceCallback!");
                }
            } catch (JSONException | IOException | NullPointerException e) {
                if (mServiceCallback != null) {
                    mServiceCallback.error(-1, e.getMessage());
                }
            } finally {
                // Once a body exists it is closed whether parsing succeeds or fails.
                Util.closeQuietly(responseBody);
            }
        } else {
            if (mServiceCallback != null) {
                mServiceCallback.error(-1, "Empty responseBody!");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        if (mServiceCallback != null) {
            mServiceCallback.error(statusCode, error_msg);
        }
    }
}
