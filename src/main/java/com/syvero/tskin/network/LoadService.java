/*
 * Owns one OkHttp client and enqueues requests on it. The constructor either builds a new client
 * from the Builder's timeouts, retry flag and logger, or, when the Builder carries an existing
 * client, derives a client from it with these settings applied. cancelCallByTag stops queued and
 * running calls whose request tag equals the given tag, and EmptyService calls it on unsubscribe.
 */
package com.syvero.tskin.network;

import com.syvero.tskin.network.interceptor.TNetLoggingInterceptor;
import com.syvero.tskin.network.logger.ITNetworkLogger;
import com.syvero.tskin.network.logger.TNetworkLogger;
import com.syvero.tskin.network.request.MyRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class LoadService {
    private static final String TAG = "OkHttp";

    private long mConnectTimeOut;
    private long mReadTimeOut;
    private boolean mRetryOnConnectionFailure;
    private long mWriteTimeOut;
    private ITNetworkLogger mLogger;

    private static ArrayList<MyRequest> sWaitRequestList = new ArrayList<>();

    private OkHttpClient mClient;

    /**
     * Defaults match CoreService: 15 s to connect, 12 s to read and to write, retry enabled, body
     * logging and no base client; each setter returns the Builder so calls can be chained.
     */
    public static class Builder {
        private long mConnectTimeOut;
        private long mReadTimeOut;
        private boolean mRetryOnConnectionFailure;
        private long mWriteTimeOut;
        private ITNetworkLogger mLogger;
        private OkHttpClient mClient;

        public Builder() {
            mConnectTimeOut = 15;
            mReadTimeOut = 12;
            mRetryOnConnectionFailure = true;
            mWriteTimeOut = 12;
            mLogger = new TNetworkLogger(ITNetworkLogger.Level.BODY);
            mClient = null;
        }

        /**
         * Copies an existing service's settings and client, so build() derives a new client from
         * that one instead of starting fresh.
         */
        Builder(LoadService service) {
            mConnectTimeOut = service.mConnectTimeOut;
            mReadTimeOut = service.mReadTimeOut;
            mRetryOnConnectionFailure = service.mRetryOnConnectionFailure;
            mWriteTimeOut = service.mWriteTimeOut;
            mLogger = service.mLogger;
            mClient = service.mClient;
        }

        public Builder connectTimeOut(long connectTimeOut) {
            mConnectTimeOut = connectTimeOut;
            return this;
        }

        public Builder readTimeOut(long readTimeOut) {
            mReadTimeOut = readTimeOut;
            return this;
        }

        public Builder retryOnConnectionFailure(boolean retryOnConnectionFailure) {
            mRetryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        public Builder writeTimeOut(long writeTimeOut) {
            mWriteTimeOut = writeTimeOut;
            return this;
        }

        public Builder logger(ITNetworkLogger logger) {
            mLogger = logger;
            return this;
        }

        public LoadService build() {
            return new LoadService(this);
        }
    }

    LoadService(Builder builder) {
        mConnectTimeOut = builder.mConnectTimeOut;
        mReadTimeOut = builder.mReadTimeOut;
        mRetryOnConnectionFailure = builder.mRetryOnConnectionFailure;
        mWriteTimeOut = builder.mWriteTimeOut;
        mLogger = builder.mLogger;

        if (builder.mClient == null) {

            getCertificatesClient();
        } else {
            newCertificatesClient(builder);
        }
    }

    private void newCertificatesClient(Builder builder) {

        // newBuilder keeps the base client's interceptors and, as OkHttp defines it, its
        // dispatcher and connection pool, so derived clients share threads and connections.
        OkHttpClient.Builder newBuilder = builder.mClient.newBuilder();
        newBuilder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
        newBuilder.readTimeout(mReadTimeOut, TimeUnit.SECONDS);
        newBuilder.retryOnConnectionFailure(mRetryOnConnectionFailure);
        newBuilder.writeTimeout(mWriteTimeOut, TimeUnit.SECONDS);
        // 如果没有，则重新添加 logger。
        // 如果有且是 TNetLoggingInterceptor 的子类。强制设置 mLogger。

        List<Interceptor> list = newBuilder.networkInterceptors();
        // When network interceptors exist but none is a TNetLoggingInterceptor, no logger is added
        // at all.
        if (null != list && !list.isEmpty()) {
            for (Interceptor i : list) {
                if (i instanceof TNetLoggingInterceptor) {
                    ((TNetLoggingInterceptor) i).setLogger(mLogger);
                    break;
                }
            }
        } else {
            newBuilder.addNetworkInterceptor(new TNetLoggingInterceptor(mLogger));
        }
        mClient = newBuilder.build();
    }

    private void getCertificatesClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(mReadTimeOut, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(mRetryOnConnectionFailure);
        builder.writeTimeout(mWriteTimeOut, TimeUnit.SECONDS);
        builder.addNetworkInterceptor(new TNetLoggingInterceptor(mLogger));
        mClient = builder.build();
    }

    public void enqueue(MyRequest request) {
        // With a null client or request it returns without enqueueing or reporting anything.
        if (null == mClient || null == request) {
            return;
        }

        request.enqueue(mClient);
    }

    /**
     * Returns a Builder seeded from this service's settings and client; calling build() on it
     * gives a second LoadService whose client comes from this one.
     */
    public Builder newClient(Builder builder) {
        return new Builder(this);
    }

    void cancelCallByTag(Object tag) {
        // Both the queue and the running set are searched, so a request is stopped whether or not
        // it has started; tag must not be null.
        Dispatcher dispatcher = mClient.dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
