/*
 * Logs each HTTP call that passes through this OkHttp interceptor, using an ITNetworkLogger that
 * can be swapped at run time. A successful response goes to LogSucceed. A non-2xx response is
 * wrapped in an RxError and sent to LogError. A thrown exception is logged and then rethrown. With
 * no logger, or a logger at NONE level, the request proceeds with nothing logged.
 */
package com.syvero.tcontactnetwork.interceptor;

import com.syvero.tcontactnetwork.exception.RxError;
import com.syvero.tcontactnetwork.logger.ITNetworkLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp 的普通拦截器，通过 ITNetworkLogger 输出请求成功或失败的日志。
 */
public class TNetLoggingInterceptor implements Interceptor {
    /**
     * May be null or replaced through setLogger; intercept reads it afresh on every call.
     */
    private ITNetworkLogger              mNetworkLogger;

    public TNetLoggingInterceptor(ITNetworkLogger networkLooger) {
        this.mNetworkLogger = networkLooger;
    }

    public void setLogger(ITNetworkLogger logger) {
        mNetworkLogger = logger;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Interceptor.Chain finalChain = chain;
        // This early return skips the try block entirely, so no success or error entry is written.
        if (mNetworkLogger == null || mNetworkLogger.levelNone()) {
            return finalChain.proceed(request);
        }
        Response response;
        try {
            response = finalChain.proceed(request);
            if (response.isSuccessful()) {
                mNetworkLogger.LogSucceed(request, response);
            } else {
                mNetworkLogger.LogError(request,
                        RxError.create(1, response.code(), response.message()));
            }
        } catch (Exception e) {
            mNetworkLogger.LogError(request, e);
            // Rethrown so the caller still sees the failure; logging it does not swallow it.
            throw e;
        }
        return response;
    }
}
