/*
 * Adapts an OkHttp Request to MyRequest: enqueue sends it asynchronously on the given client and
 * routes the outcome to the IResponseCallback passed in at construction.
 */
package com.syvero.tskin.network.request;

import android.support.annotation.NonNull;

import com.syvero.tskin.network.response.IResponseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkRequest extends MyRequest<Request, Response, OkHttpClient> {

    public OkRequest(IResponseCallback mResponseCallback, Request request) {
        super(mResponseCallback, request);
        mUrl = request.url().toString();
    }


    @Override
    protected void deliverResponse(Response response) {
        // Only 2xx codes go to onSuccess, which then owns the response. Otherwise the code becomes
        // the status string (404 gives "404"), and the response is closed here.
        if (response.isSuccessful()) {
            mResponseCallback.onSuccess(response);
        } else {
            mResponseCallback.onFailure(response.code() + "",
                    response.message());
            response.close();
        }
    }

    @Override
    protected void parseNetworkError(int errorCode, String error_msg) {
        mResponseCallback.onFailure(errorCode + "", error_msg);
    }

    @Override
    public void enqueue(OkHttpClient client) {
        // A null client drops the request silently, and no callback is invoked.
        if (client == null) return;

        Call call = client.newCall(mRealRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                // A transport failure has no HTTP code, so -1 stands in for it and the exception
                // message becomes the error text.
                parseNetworkError(-1, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                deliverResponse(response);
            }
        });
    }
}
