/*
 * Turns a successful response into a JSONObject for the TUserServiceCallback, decompressing first
 * when Content-Encoding mentions gzip. Every problem is reported as error code -1.
 */
package com.syvero.tskin.network.response;

import android.text.TextUtils;

import com.syvero.tskin.network.callback.TUserServiceCallback;
import com.syvero.tskin.network.utils.Decompressor;
import com.syvero.tskin.network.utils.GzipDecompressor;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ Description : json返回体的回调
 */
public class JsonResponseCallBack extends IResponseCallback {
    private Decompressor mDecompressor = new GzipDecompressor();//解压

    public JsonResponseCallBack(TUserServiceCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(Response response) {
        ResponseBody responseBody = response.body();
        Headers headers = response.headers();
        // With no service callback, the body is left unread.
        if (mServiceCallback != null) {
            if (responseBody != null) {
                String result;
                try {
                    String contentEncoding = headers.get("Content-Encoding");
                    // Uses contains, so any value mentioning gzip takes the decompress path. Raw
                    // bytes go to mDecompressor, and any other body is decoded as text by OkHttp.
                    if (contentEncoding != null && contentEncoding.contains("gzip")) {
                        result = mDecompressor.uncompress(responseBody.bytes());
                    } else {
                        result = responseBody.string();
                    }
                    // Empty text is an error rather than an empty object. Text that is not a JSON
                    // object, such as a top-level array "[1]", throws JSONException and is
                    // reported with its message.
                    if (!TextUtils.isEmpty(result)) {
                        mServiceCallback.success(new JSONObject(result));
                    } else {
                        mServiceCallback.error("-1", "Empty responseBody!");
                    }
                } catch (JSONException | IOException e) {
                    mServiceCallback.error("-1", e.getMessage());
                }
            } else {
                mServiceCallback.error("-1", "Empty responseBody!");
            }
        }
    }

    @Override
    public void onFailure(String statusCode, String error_msg) {
        // Forwards the status and message unchanged.
        if (mServiceCallback != null) {
            mServiceCallback.error(statusCode, error_msg);
        }
    }

}
