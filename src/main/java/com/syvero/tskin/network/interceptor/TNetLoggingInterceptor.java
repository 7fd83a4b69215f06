/*
 * OkHttp interceptor that logs each call through an ITNetworkLogger when one is set and its level
 * is not none. In that case it proceeds with the request and passes the request and response to
 * LogSucceed. On an exception it passes the request and error to LogError, then rethrows so the
 * caller still sees the failure. Otherwise the request proceeds unlogged, and setLogger can
 * replace or clear the logger later.
 */
package com.syvero.tskin.network.interceptor;

import com.syvero.tskin.network.logger.ITNetworkLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TNetLoggingInterceptor implements Interceptor{

    private ITNetworkLogger mNetworkLogger;

    public TNetLoggingInterceptor(ITNetworkLogger networkLooger) {
        this.mNetworkLogger = networkLooger;
    }

    /**
     * 设置打印日志
     */
    public void setLogger(ITNetworkLogger logger) {
        this.mNetworkLogger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        if (mNetworkLogger != null && !mNetworkLogger.levelNone()) {
            try {
                response = chain.proceed(request);
                mNetworkLogger.LogSucceed(request, response);
            } catch (Exception error) {
                mNetworkLogger.LogError(request, error);
                throw error;
            }
        } else {
            response = chain.proceed(request);
        }
        return response;

    }

}
