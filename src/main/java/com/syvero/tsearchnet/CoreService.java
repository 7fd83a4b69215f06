/*
 * Builds one OkHttpClient from settings gathered by a builder, and also exposes a request-header
 * provider. Builder setters overwrite defaults and return the builder for chaining. build() passes
 * the builder to the constructor, which copies every field and then assembles the client at once,
 * so the client exists as soon as build() returns. The client is kept in a static field, so each
 * CoreService built replaces the client that every instance hands out.
 */
package com.syvero.tsearchnet;

import com.syvero.tsearchnet.config.NetWorkConfig;
import com.syvero.tsearchnet.header.HttpHeader;
import com.syvero.tsearchnet.header.TSearchHeader;
import com.syvero.tsearchnet.interceptor.TNetLoggingInterceptor;
import com.syvero.tsearchnet.logger.ITNetworkLogger;
import com.syvero.tsearchnet.logger.TNetworkLogger;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public final class CoreService {
    private static final String TAG = "OkHttp";
    /**
     * Shared by all instances and written only by getCertificatesClient; null until the first
     * CoreService is constructed.
     */
    private static OkHttpClient mClient = null;

    private long mConnectTimeOut;
    private long mReadTimeOut;
    private boolean mRetryOnConnectionFailure;
    private long mWriteTimeOut;
    private ITNetworkLogger mLogger;
    private HttpHeader mHeader;

    /**
     * Processor count times ten plus two; with 4 processors this is 4 * 10 + 2 = 42.
     */
    private static int TASK_COUNT = Runtime.getRuntime().availableProcessors() * 10 + 2;
    private int mCoreThreadCount;

    CoreService(Builder builder) {
        this.mConnectTimeOut = builder.mConnectTimeOut;
        this.mReadTimeOut = builder.mReadTimeOut;
        this.mRetryOnConnectionFailure = builder.mRetryOnConnectionFailure;
        this.mWriteTimeOut = builder.mWriteTimeOut;
        this.mLogger = builder.mLogger;
        this.mHeader = builder.mHeader;
        this.mCoreThreadCount = builder.mCoreThreadCount;
        // Must stay after the field copies, since the client is configured from them.
        getCertificatesClient();
    }

    /**
     * Returned exactly as given to the builder; the client assembly below never reads it.
     */
    public HttpHeader header() {
        return mHeader;
    }

    private void getCertificatesClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // All three timeouts are read as seconds, so the default connect value of 15 means 15
        // seconds.
        builder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(mReadTimeOut, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(mRetryOnConnectionFailure);
        builder.writeTimeout(mWriteTimeOut, TimeUnit.SECONDS);

        //设置拦截器
        TNetLoggingInterceptor loggingInterceptor = new TNetLoggingInterceptor(mLogger);
        // Registered as a network interceptor, so it sees each request as actually sent over a
        // connection, including redirects and retries, rather than once per call.
        builder.addNetworkInterceptor(loggingInterceptor);

        //设置调度器
        builder.dispatcher(new Dispatcher(new ThreadPoolExecutor(mCoreThreadCount, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), Util.threadFactory("tnetwork Dispatcher", false))));
        mClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    /**
     * Fields hold defaults until a setter overrides them. Setters do no validation, so OkHttp
     * treats a zero timeout as no timeout and rejects a negative one when the client is built.
     */
    public static class Builder {
        private long mConnectTimeOut = 15L;
        private long mReadTimeOut = 12L;
        private boolean mRetryOnConnectionFailure = true;
        private long mWriteTimeOut = 12L;
        private ITNetworkLogger mLogger = new TNetworkLogger(ITNetworkLogger.Level.BODY);
        private HttpHeader mHeader = new TSearchHeader();
        private int mCoreThreadCount = NetWorkConfig.DEFAULT_CORE_THREAD;

        /**
         * @param {connectTimeOut} Sets the connect timeout in seconds.
         * The connect will fail when a connection cannot be established to the host (eg. server is down, internet connection issue)
         */
        public Builder connectTimeOut(long connectTimeOut) {
            this.mConnectTimeOut = connectTimeOut;
            return this;
        }

        /**
         * @param {readTimeOut} Sets the read timeout in seconds.
         * A timeout is applied when you read data, if we are unable to read data for read time out duration the connection will be closed
         */
        public Builder readTimeOut(long readTimeOut) {
            this.mReadTimeOut = readTimeOut;
            return this;
        }

        /**
         * @param {retryOnConnectionFailure}
         * <p>
         * Configure this client to retry or not when a connectivity problem is encountered.
         * By default, this client silently recovers from the following problems:
         * <p>
         * Unreachable IP addresses. If the URL's host has multiple IP addresses, failure to reach any individual IP address doesn't fail the overall request.
         * This can increase availability of multi-homed services.
         * <p>
         * Stale pooled connections. The ConnectionPool reuses sockets to decrease request latency, but these connections will occasionally time out.
         * Unreachable proxy servers. A ProxySelector can be used to attempt multiple proxy servers in sequence, eventually falling back to a direct connection.
         * <p>
         * Set this to false to avoid retrying requests when doing so is destructive.
         * In this case the calling application should do its own recovery of connectivity failures.
         * <p>
         * true: Retry on connection failed
         * false: not to retry on connection failed
         */
        public Builder retryOnConnectionFailure(boolean retryOnConnectionFailure) {
            this.mRetryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        /**
         * @param {writeTimeOut} Sets the default write timeout in seconds for new connections.
         */
        public Builder writeTimeOut(long writeTimeOut) {
            this.mWriteTimeOut = writeTimeOut;
            return this;
        }

        /**
         * @param {logger ITNetworkLogger} Sets the logger used by the network logging interceptor.
         */
        public Builder logger(ITNetworkLogger logger) {
            this.mLogger = logger;
            return this;
        }

        /**
         * @param {header HttpHeader} Set custom headers for each HTTP request
         */
        public Builder header(HttpHeader header) {
            this.mHeader = header;
            return this;
        }

        /**
         * @param {coreThreadCount} Set the Dispatcher core thread count
         */
        public Builder coreThreadCount(int coreThreadCount) {
            // Becomes the executor's core pool size; ThreadPoolExecutor throws
            // IllegalArgumentException during construction if it is negative.
            this.mCoreThreadCount = coreThreadCount;
            return this;
        }

        /**
         * Each call yields a new instance and rebuilds the shared static client, replacing the one
         * that earlier instances return.
         */
        public CoreService build() {
            return new CoreService(this);
        }
    }
}
