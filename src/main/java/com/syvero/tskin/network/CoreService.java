/*
 * Builds an OkHttp client from the timeouts, retry flag, logger and header chosen on a Builder.
 * The constructor copies the Builder's values and builds the client at once, counting timeouts in
 * seconds and adding a logging network interceptor. The header object is only stored and handed
 * out by header().
 */
package com.syvero.tskin.network;

import com.syvero.tskin.network.header.DefaultHeader;
import com.syvero.tskin.network.header.HttpHeader;
import com.syvero.tskin.network.interceptor.TNetLoggingInterceptor;
import com.syvero.tskin.network.logger.ITNetworkLogger;
import com.syvero.tskin.network.logger.TNetworkLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CoreService {
    private static final String TAG = "OkHttp";

    private long mConnectTimeOut;
    private long mReadTimeOut;
    private boolean mRetryOnConnectionFailure;
    private long mWriteTimeOut;
    private ITNetworkLogger mLogger;
    private HttpHeader mHeader;

    /**
     * Static, so each new CoreService replaces the client that getOkHttpClient returns on every
     * instance.
     */
    private static OkHttpClient mClient;

    public CoreService(Builder builder) {
        mConnectTimeOut = builder.mConnectTimeOut;
        mReadTimeOut = builder.mReadTimeOut;
        mRetryOnConnectionFailure = builder.mRetryOnConnectionFailure;
        mWriteTimeOut = builder.mWriteTimeOut;
        mLogger = builder.mLogger;
        mHeader = builder.mHeader;

        // The client is built inside the constructor, so later changes to the Builder do not
        // affect this instance.
        getCertificatesClient();
    }

    public HttpHeader header() {
        return mHeader;
    }

    private void getCertificatesClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Builder values are taken as seconds; e.g. the default of 15 gives a 15 second connect
        // timeout.
        builder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(mReadTimeOut, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(mRetryOnConnectionFailure);
        builder.writeTimeout(mWriteTimeOut, TimeUnit.SECONDS);
        // Added as a network interceptor, so logging sees each request as it goes out on the wire,
        // including redirects and retries.
        builder.addNetworkInterceptor(new TNetLoggingInterceptor(mLogger));
        mClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    public static class Builder {
        private long mConnectTimeOut;
        private long mReadTimeOut;
        private boolean mRetryOnConnectionFailure;
        private long mWriteTimeOut;
        private ITNetworkLogger mLogger;

        private HttpHeader mHeader;

        /**
         * Defaults are 15 s to connect, 12 s to read and to write, retry on connection failure,
         * full body logging and a DefaultHeader.
         */
        public Builder() {
            mConnectTimeOut = 15;
            mReadTimeOut = 12;
            mRetryOnConnectionFailure = true;
            mWriteTimeOut = 12;
            mLogger = new TNetworkLogger(ITNetworkLogger.Level.BODY);

            mHeader = new DefaultHeader();
        }

        /**
         * These setters return nothing, so they cannot be chained; call each one separately and
         * then build().
         */
        public void connectTimeOut(long connectTimeOut) {
            mConnectTimeOut = connectTimeOut;
        }

        public void readTimeOut(long readTimeOut) {
            mReadTimeOut = readTimeOut;
        }

        public void retryOnConnectionFailure(boolean retryOnConnectionFailure) {
            mRetryOnConnectionFailure = retryOnConnectionFailure;
        }

        public void writeTimeOut(long writeTimeOut) {
            mWriteTimeOut = writeTimeOut;
        }

        public void logger(ITNetworkLogger logger) {
            mLogger = logger;
        }

        public void header(HttpHeader header){
            mHeader = header;
        }

        public CoreService build() {
            return new CoreService(this);
        }
    }
}
