/*
 * OkHttp interceptor that passes each request down the chain and reports the outcome to a
 * replaceable logger. With no logger, or a logger at level none, it only forwards the request.
 * Otherwise a successful response is logged as success, and any other status is logged as an error
 * built from the status code and message. An exception is logged and then rethrown, so the rest of
 * the chain still sees the failure.
 */
package com.syvero.content.business.tnetwork.interceptor;

import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.tnetwork.logger.ITNetworkLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TNetLoggingInterceptor implements Interceptor {

    private ITNetworkLogger mNetworkLogger;

    public TNetLoggingInterceptor(ITNetworkLogger networkLooger) {
        this.mNetworkLogger = networkLooger;
    }

    /**
     * intercept reads the field on every call, so replacing the logger or setting it to null takes
     * effect for the next request.
     */
    public void setLogger(ITNetworkLogger logger) {
        this.mNetworkLogger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        if (mNetworkLogger == null || mNetworkLogger.levelNone()) {
            response = chain.proceed(request);
        } else {
            try {
                response = chain.proceed(request);
                if (response.isSuccessful()) {
                    mNetworkLogger.LogSucceed(request, response);
                } else {
                    // The response is still returned unchanged to the caller; only the log entry
                    // treats it as an error.
                    mNetworkLogger.LogError( request,RxError.create(1,response.code(),response.message()));
                }
            } catch (Exception e) {
                mNetworkLogger.LogError( request,e);
                throw e;
            }
        }
        return response;
    }
}
