/*
 * Wraps one OkHttpClient set up from its Builder, enqueues MyRequest objects on it, and cancels
 * calls by request tag. When the builder carries an existing client, which only the
 * package-private copy constructor sets, the new client is derived from it with newBuilder. That
 * shares OkHttp's dispatcher and connection pool, and the existing logging interceptor is reused
 * with a swapped logger instead of adding another. Otherwise a fresh client is built from scratch.
 * Timeouts are in seconds, and the public Builder defaults to a BODY-level TNetworkLogger, unlike
 * CoreService.
 */
package com.syvero.tconfigcenter.network;

import com.syvero.tconfigcenter.network.interceptor.TNetLoggingInterceptor;
import com.syvero.tconfigcenter.network.logger.ITNetworkLogger;
import com.syvero.tconfigcenter.network.logger.TNetworkLogger;
import com.syvero.tconfigcenter.network.request.MyRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * http networkTools
 */
public final class LoadService {
    private static final String TAG = "OkHttp";

    private OkHttpClient mClient;
    private static ArrayList<MyRequest> sWaitRequestList = new ArrayList<>();
    private long mConnectTimeOut;
    private long mReadTimeOut;
    private long mWriteTimeOut;
    private boolean mRetryOnConnectionFailure;
    private ITNetworkLogger mLogger;

    LoadService(Builder builder) {
        mConnectTimeOut = builder.mConnectTimeOut;
        mReadTimeOut = builder.mReadTimeOut;
        mRetryOnConnectionFailure = builder.mRetryOnConnectionFailure;
        mWriteTimeOut = builder.mWriteTimeOut;
        mLogger = builder.mLogger;
        // The client is null only when the builder came from the public constructor or already
        // carried no client.
        if (builder.mClient == null) {
            getCertificatesClient();
        } else {
            newCertificatesClient(builder);
        }
    }

    /**
     * 基于已有客户端构造新客户端
     */
    private void newCertificatesClient(Builder builder) {
        OkHttpClient.Builder okHttpBuilder = builder.mClient.newBuilder();
        // 超时定义
        okHttpBuilder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(mReadTimeOut, TimeUnit.SECONDS);
        okHttpBuilder.retryOnConnectionFailure(mRetryOnConnectionFailure);     // 失败重发
        okHttpBuilder.writeTimeout(mWriteTimeOut, TimeUnit.SECONDS);
        // 添加拦截器:在网络请求时,写入日志
        List<Interceptor> interceptorList = okHttpBuilder.networkInterceptors();
        // When the list is non-empty but holds no TNetLoggingInterceptor, no logging interceptor
        // is added.
        if (interceptorList != null && !interceptorList.isEmpty()) {
            for (Interceptor interceptor : interceptorList) {
                if (interceptor instanceof TNetLoggingInterceptor) {
                    // 仅刷新实例类, 不重新创建
                    ((TNetLoggingInterceptor) interceptor).setLogger(mLogger);
                    // Only the first TNetLoggingInterceptor found gets the new logger.
                    break;
                }
            }
        } else {
            okHttpBuilder.addNetworkInterceptor(new TNetLoggingInterceptor(mLogger));
        }
        mClient = okHttpBuilder.build();
    }

    /**
     * 构造客户端
     */
    private void getCertificatesClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 超时定义
        builder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(mReadTimeOut, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(mRetryOnConnectionFailure);     // 失败重发
        builder.writeTimeout(mWriteTimeOut, TimeUnit.SECONDS);
        // 添加拦截器:在网络请求时,写入日志
        builder.addNetworkInterceptor(new TNetLoggingInterceptor(mLogger));
        mClient = builder.build();
    }

    public void enqueue(MyRequest request) {
        // Does nothing, rather than throwing, if no client was built or the request is null.
        if (mClient == null || request == null) {
            return;
        }
        // The MyRequest itself decides how to turn itself into an OkHttp call on this client.
        request.enqueue(mClient);
    }

    public Builder newClient(Builder builder) {
        // Returns a Builder copied from this service's timeouts, retry flag, logger and client, so
        // its build() takes the newCertificatesClient path.
        return new Builder(this);
    }

    /**
     * 默认的网络请求builder
     */
    public static class Builder {

        private long mConnectTimeOut;
        private long mReadTimeOut;
        private boolean mRetryOnConnectionFailure;
        private long mWriteTimeOut;
        private ITNetworkLogger mLogger;
        private OkHttpClient mClient;

        public Builder() {
            //默认
            mConnectTimeOut = 15;
            mReadTimeOut = 12;
            mRetryOnConnectionFailure = true;
            mWriteTimeOut = 12;
            mLogger = new TNetworkLogger(ITNetworkLogger.Level.BODY);
            mClient = null;
        }

        /**
         * Package-private, so only code in this package can build a LoadService that derives from
         * an existing client.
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

    /**
     * 根据tag取消网络请求:可用于Rx调用
     */
    void cancelCallByTag(Object tag) {
        // Checks both queued and running calls, so a request is cancelled whether or not it has
        // started.
        Dispatcher dispatcher = mClient.dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            // In OkHttp 3, an untagged request returns itself from tag(), so untagged calls never
            // equal an Integer tag such as the one from autoCancelNetRequest.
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
