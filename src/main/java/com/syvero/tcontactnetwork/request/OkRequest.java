/*
 * Wraps an OkHttp request so it can run on a caller-supplied client and routes the outcome to an
 * IResponseCallback. enqueue sends it asynchronously on OkHttp's threads. A transport failure
 * becomes onFailure with code -1. A non-2xx response is reported with its status and message, then
 * closed. A successful response is passed on still open, so the callback must read and close its
 * body.
 */
package com.syvero.tcontactnetwork.request;

import com.syvero.tcontactnetwork.response.IResponseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkRequest extends Request<okhttp3.Request, Response, OkHttpClient> {

    public OkRequest(IResponseCallback mResponseCallback, okhttp3.Request mRequest) {
        super(mResponseCallback, mRequest);
        mUrl = mRequest.url().toString();
    }

    @Override
    protected void deliverResponse(Response response) {
        if (!response.isSuccessful()) {
            mResponseCallback.onFailure(response.code(), response.message());
            response.close();
        } else {
            mResponseCallback.onSuccess(response);
        }
    }

    @Override
    protected void parseNetworkError(int errorCode, String errorMsg) {
        mResponseCallback.onFailure(errorCode, errorMsg);
    }

    @Override
    public void enqueue(OkHttpClient client) {
        // With a null client nothing is sent and the callback is never called.
        if (client != null) {
            Call call = client.newCall(mRealRequest);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // -1 stands for "no HTTP status" because no response arrived; the exception
                    // message may itself be null.
                    parseNetworkError(-1, e.getMessage());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    deliverResponse(response);
                }
            });
        }
    }
}
