/*
 * Turns an OkHttp response into a JSONObject for the service callback, gunzipping the body first
 * when the server marks it gzip-encoded. Every failure along the way is reported as error code
 * "-1", carrying either the exception message or an empty-body message.
 */
package com.syvero.tuser.network.response;

import com.syvero.tuser.network.callback.TUserServiceCallback;
import com.syvero.tuser.network.utils.Decompressor;
import com.syvero.tuser.network.utils.GzipDecompressor;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseCallBack extends IResponseCallback {
    private Decompressor mDecompressor;
    public JsonResponseCallBack(TUserServiceCallback callback) {
        super(callback);
        mDecompressor = new GzipDecompressor();
    }

    @Override
    public void onSuccess(Response response) {
        ResponseBody responseBody = response.body();
        Headers headers = response.headers();
        // With no service callback the body is never read, so nothing is reported.
        if(null != mServiceCallback){
            if(null != responseBody){
                try {
                    String body;
                    String encoding = headers.get("Content-Encoding");
                    // Uses contains rather than equals, so a header that lists gzip among several
                    // encodings still takes the decompress path.
                    if(encoding != null && encoding.contains("gzip")){
                        body = mDecompressor.uncompress(responseBody.bytes());
                    } else {
                        body = responseBody.string();
                    }
                    mServiceCallback.success(new JSONObject(body));
                } catch (JSONException | IOException e) {
                    mServiceCallback.error("-1",e.getMessage());
                }
            } else {
                mServiceCallback.error("-1","Empty responseBody!");
            }
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // Passes the caller's code and message through unchanged.
        if(null != mServiceCallback){
            mServiceCallback.error(code,message);
        }
    }
}
