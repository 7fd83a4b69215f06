/*
 * Turns an OkHttp response into a JSONObject for the service callback, gunzipping the body through
 * a Decompressor when the Content-Encoding header names gzip. Empty content and read or parse
 * failures are reported to the callback's error method with code -1. The body is closed on every
 * path where it exists.
 */
package com.syvero.content.business.tnetwork.response;

import android.text.TextUtils;

import com.syvero.content.business.tnetwork.callback.TCardServiceCallback;
import com.syvero.content.business.tnetwork.utils.Decompressor;
import com.syvero.content.business.tnetwork.utils.GzipDecompressor;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseCallback extends IResponseCallback{

    /**
     * Default gzip decode instance.
     * */
    private Decompressor mDecompressor;

    public JsonResponseCallback(TCardServiceCallback serviceCallback) {
        super(serviceCallback);
        mDecompressor = new GzipDecompressor();
    }

    @Override
    public void onSuccess(Response response) {
        ResponseBody responseBody = response.body();
        Headers headers = response.headers();
        if (responseBody != null){
            try {
                String responseContent;
                String contentEncoding = headers != null ? headers.get("Content-Encoding") : null;
                if (contentEncoding != null && contentEncoding.contains("gzip")){
                    // The whole body is read as bytes before decoding, so the decompressor gets
                    // the compressed payload in one piece.
                    responseContent = mDecompressor.uncompress(responseBody.bytes());
                }else {
                    responseContent = responseBody.string();
                }

                if (!TextUtils.isEmpty(responseContent)){
                    if (mServiceCallback == null) {
                        // A missing callback is thrown as NullPointerException so it lands in the
                        // catch below, whose null check then skips reporting.
                        throw new NullPointerException("empty serviceCallback!");
                    }
                    mServiceCallback.success(new JSONObject(responseContent));
                }else {
                    // Empty content is routed the same way, and its message becomes the error text
                    // with code -1.
                    throw new NullPointerException("empty responseBody!");
                }
            } catch (JSONException | IOException | NullPointerException e) {
                if (mServiceCallback != null) {
                    mServiceCallback.error(-1, e.getMessage());
                }
            }finally {
                // Runs after success or any caught error and releases the body.
                Util.closeQuietly(responseBody);
            }

        }else {
            if (mServiceCallback != null) {
                mServiceCallback.error(-1, "Empty responseBody!");
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // As in onSuccess, the callback is only called when it is present.
        if (mServiceCallback != null) {
            mServiceCallback.error(errorCode, errorMsg);
        }
    }
}
