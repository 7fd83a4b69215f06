/*
 * Runs an OkHttp request asynchronously on a given client and routes its outcome to an
 * IResponseCallback. OkHttp's callback calls deliverResponse for any HTTP response, or
 * parseNetworkError with status -1 for an I/O failure; both end in onSuccess or onFailure.
 */
package com.syvero.tnetwork.request;

import android.support.annotation.NonNull;

import com.syvero.tnetwork.response.IResponseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkRequest extends Request<okhttp3.Request, Response, OkHttpClient> {

    public OkRequest(IResponseCallback responseCallback, okhttp3.Request realRequest) {
        super(responseCallback, realRequest);
        mUrl = realRequest.url().toString();
    }

    @Override
    protected void deliverResponse(Response response) {
        // Only a successful response reaches onSuccess still open, so that callback must close it;
        // a failed one is closed here after reporting.
        if (response.isSuccessful()) {
            mResponseCallback.onSuccess(response);
        } else {
            mResponseCallback.onFailure(response.code(), response.message());
            response.close();
        }
    }

    @Override
    protected void parseNetworkError(int statusCode, String errorMsg) {
        mResponseCallback.onFailure(statusCode, errorMsg);
    }

    @Override
    public void enqueue(OkHttpClient client) {
        // With a null client nothing is sent and no callback ever fires.
        if (client != null) {
            Call call = client.newCall(mRealRequest);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, IOException e) {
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
