/*
 * Wraps the rest of the chain and reports each outcome to the logger, then hands the response back
 * unread so the caller can still consume its body.
 */
package com.syvero.tnetwork.interceptor;

import com.syvero.tnetwork.exception.RxError;
import com.syvero.tnetwork.logger.ITNetworkLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each exchange through the ITNetworkLogger; a non-2xx reply is logged as an RxError.
 */
public class TNetLoggingInterceptor implements Interceptor {
    /**
     * May be null, and then this interceptor only passes requests through.
     */
    private ITNetworkLogger mNetworkLogger;

    public TNetLoggingInterceptor(ITNetworkLogger networkLogger) {
        mNetworkLogger = networkLogger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no logger, or a logger at level none, nothing is logged and no try block is
        // entered.
        if (mNetworkLogger == null || mNetworkLogger.levelNone()) {
            return chain.proceed(request);
        }
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            mNetworkLogger.LogError(request, e);
            throw e;
        }
        if (response.isSuccessful()) {
            mNetworkLogger.LogSucceed(request, response);
        } else {
            // An HTTP error is not thrown here; it is logged as an RxError built from 1, the
            // status code and the status message, and the response still returns normally.
            mNetworkLogger.LogError(request, RxError.create(1, response.code(), response.message()));
        }
        return response;
    }
}
