/*
 * OkHttp interceptor that sends each request down the chain and reports the outcome to a swappable
 * logger. 2xx responses go to LogSucceed, other status codes are wrapped in an RxError and sent to
 * LogError, and thrown exceptions go to LogError before they are rethrown.
 */
package com.syvero.tsearchnet.interceptor;

import com.syvero.tnetwork.exception.RxError;
import com.syvero.tsearchnet.logger.ITNetworkLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TNetLoggingInterceptor implements Interceptor {
    private ITNetworkLogger mNetworkLogger;

    public TNetLoggingInterceptor(ITNetworkLogger networkLogger) {
        mNetworkLogger = networkLogger;
    }

    public void setLogger(ITNetworkLogger networkLogger) {
        mNetworkLogger = networkLogger;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no logger, or at level NONE, the request proceeds with no logging work at all.
        if (mNetworkLogger == null || mNetworkLogger.levelNone()) {
            return chain.proceed(request);
        }
        Response response;
        try {
            response = chain.proceed(request);
            if (response.isSuccessful()) {
                mNetworkLogger.LogSucceed(request, response);
            } else {
                mNetworkLogger.LogError(request, RxError.create(1, response.code(), response.message()));
            }
        } catch (Exception exception) {
            mNetworkLogger.LogError(request, exception);
            // The exception is rethrown, so a failed call still fails for its caller after it has
            // been logged.
            throw exception;
        }
        return response;
    }
}
