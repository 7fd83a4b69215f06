/*
 * Wraps an OkHttp Request so it can be run asynchronously on a given client, routing the outcome
 * to an IResponseCallback: 2xx responses go to onSuccess, while other HTTP statuses and transport
 * failures go to onFailure.
 */
package com.syvero.tconfigcenter.network.request;

import android.support.annotation.NonNull;

import com.syvero.tconfigcenter.network.response.IResponseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp3网络请求
 */
public class OkRequest extends MyRequest<Request, Response, OkHttpClient> {
    /**
     * Constructor
     *
     * @param callback   回调接口
     * @param realRequest 真实请求对象
     */
    public OkRequest(IResponseCallback callback, Request realRequest) {
        super(callback, realRequest);
        mUrl = realRequest.url().toString();
    }

    @Override
    protected void deliverResponse(Response response) {
        // On success the open response is handed over and the callback must close it; on failure
        // it is closed here after its status code and message are reported.
        if (response.isSuccessful()) {
            mResponseCallback.onSuccess(response);
        }else {
            mResponseCallback.onFailure(response.code() + "", response.message());
            response.close();
        }
    }

    @Override
    protected void parseNetworkError(int code, String message) {
        mResponseCallback.onFailure(code + "", message);
    }

    @Override
    public void enqueue(OkHttpClient twork) {
        // A null client does nothing, so no callback fires at all.
        if(null != twork){
            Call call = twork.newCall(mRealRequest);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, IOException e) {
                    // Transport failures such as timeouts carry no HTTP code and are reported as
                    // -1.
                    parseNetworkError(-1, e.getMessage());
                }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    deliverResponse(response);
                }
            });
        }
    }
}
