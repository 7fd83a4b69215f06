/*
 * OkHttp interceptor that passes each request down the chain and reports the result to a swappable
 * logger. The logger gets LogSucceed with the response or LogError with the exception, and a
 * failure is still rethrown to the caller.
 */
package com.syvero.tuser.network.interceptor;

import com.syvero.tuser.network.logger.ITNetworkLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TNetLoggingInterceptor implements Interceptor {
    /**
     * 打印日志
     */
    private ITNetworkLogger mNetworkLogger;

    public TNetLoggingInterceptor(ITNetworkLogger networkLooger) {
        mNetworkLogger = networkLooger;
    }

    public void setLogger(ITNetworkLogger logger) {
        mNetworkLogger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //tnetwork打印日志
        if (mNetworkLogger == null || mNetworkLogger.levelNone()) {
            return chain.proceed(request);
        }

        Response response;
        try {
            response = chain.proceed(request);
            mNetworkLogger.LogSucceed(request, response);
        } catch (Exception error) {
            mNetworkLogger.LogError(request, error);
            // Rethrowing keeps the failure visible to OkHttp and the caller; logging only observes
            // it.
            throw error;
        }

        return response;
    }
}
