/*
 * Passes each OkHttp request down the chain. When a logger is set and its level is not none, it
 * reports the response through LogSucceed, or reports the failure through LogError and then
 * rethrows it.
 */
package com.syvero.tconfigcenter.network.interceptor;

import com.syvero.tconfigcenter.network.logger.ITNetworkLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TNetLoggingInterceptor implements Interceptor {

    private ITNetworkLogger mNetworkLogger;

    public TNetLoggingInterceptor(ITNetworkLogger networkLooger) {
        mNetworkLogger = networkLooger;
    }

    /**
     * The logger can be replaced or set to null later; null turns logging off for the calls that
     * follow.
     */
    public void setLogger(ITNetworkLogger logger) {
        mNetworkLogger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        // log request
        if (mNetworkLogger == null || mNetworkLogger.levelNone()) {
            response = chain.proceed(request);
        } else {
            try {
                response = chain.proceed(request);
                mNetworkLogger.LogSucceed(request, response);
            } catch (Exception e) {
                mNetworkLogger.LogError(request, e);
                throw e;
            }
        }
        return response;
    }

}
