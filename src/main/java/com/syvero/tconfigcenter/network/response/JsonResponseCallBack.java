/*
 * Parses a successful response body as a JSON object and hands it to the service callback, first
 * decompressing it with a gzip decompressor when Content-Encoding contains gzip. Empty bodies,
 * parse errors and I/O errors become error("-1", ...), and onFailure forwards code and message
 * unchanged.
 */
package com.syvero.tconfigcenter.network.response;

import android.text.TextUtils;

import com.syvero.tconfigcenter.network.callback.TUserServiceCallback;
import com.syvero.tconfigcenter.network.utils.Decompressor;
import com.syvero.tconfigcenter.network.utils.GzipDecompressor;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseCallBack extends IResponseCallback {
    private Decompressor mDecompressor = new GzipDecompressor();

    public JsonResponseCallBack(TUserServiceCallback serviceCallback) {
        super(serviceCallback);
    }

    @Override
    public void onSuccess(Response response) {
        ResponseBody responseBody = response.body();
        Headers headers = response.headers();
        // With no service callback the body is not read at all.
        if (null != mServiceCallback) {
            try {
                if (responseBody != null) {
                    String resp = null;
                    String contentEncoding = headers.get("Content-Encoding");
                    if(contentEncoding!=null && contentEncoding.contains("gzip")){
                        // bytes() and string() read the whole body and close it, so this callback
                        // releases the response.
                        resp = mDecompressor.uncompress(responseBody.bytes());
                    }else {
                        resp = responseBody.string();
                    }

                    // Null or empty text is reported as an error rather than parsed.
                    if (!TextUtils.isEmpty(resp)) {
                        // JSONObject rejects text that is not a single object, e.g. "[1]", and the
                        // resulting JSONException is reported with its message.
                        mServiceCallback.success(new JSONObject(resp));
                    } else {
                        mServiceCallback.error("-1", "Empty responseBody!");
                    }
                } else {
                    mServiceCallback.error("-1", "Empty responseBody!");
                }
            } catch (JSONException | IOException e) {
                mServiceCallback.error("-1", e.getMessage());
            }
        }
    }

    @Override
    public void onFailure(String code, String message) {
        if (null != mServiceCallback) {
            mServiceCallback.error(code, message);
        }
    }
}
