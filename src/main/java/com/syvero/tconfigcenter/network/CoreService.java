/*
 * Builds an OkHttpClient from the settings gathered by its Builder: three timeouts, a retry flag,
 * and a network logging interceptor fed with the chosen logger. The client is built in the
 * constructor and stored in a static field. Each new CoreService therefore replaces the client
 * that getOkHttpClient returns for every instance. The header object is only carried through, so
 * callers can read it with header().
 */
package com.syvero.tconfigcenter.network;

import com.syvero.tconfigcenter.network.header.DefaultHeader;
import com.syvero.tconfigcenter.network.header.HttpHeader;
import com.syvero.tconfigcenter.network.interceptor.TNetLoggingInterceptor;
import com.syvero.tconfigcenter.network.logger.ITNetworkLogger;
import com.syvero.tconfigcenter.network.logger.TNetworkLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Okhttp发送参数类
 */
public class CoreService {
    private static final String TAG = "OkHttp";
    private long mConnectTimeOut, mReadTimeOut, mWriteTimeOut;
    private boolean mRetryOnConnectionFailure;
    private ITNetworkLogger mLogger;
    private HttpHeader mHeader;
    /**
     * Static and reassigned by each constructor, so the most recently built CoreService decides
     * the client every instance returns.
     */
    private static OkHttpClient mClient;

    public CoreService(Builder builder) {
        mConnectTimeOut = builder.mConnectTimeOut;
        mReadTimeOut = builder.mReadTimeOut;
        mRetryOnConnectionFailure = builder.mRetryOnConnectionFailure;
        mWriteTimeOut = builder.mWriteTimeOut;
        mLogger = builder.mLogger;
        mHeader = builder.mHeader;
        //生成客户端
        getCertificatesClient();
    }

    public HttpHeader header() {
        return mHeader;
    }

    private void getCertificatesClient() {
        // All three timeouts are read as seconds, so the default of 15 gives a 15-second connect
        // timeout.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //超时定义
        builder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(mReadTimeOut, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(mRetryOnConnectionFailure);        // 失败重发
        builder.writeTimeout(mWriteTimeOut, TimeUnit.SECONDS);
        //添加拦截器:在网络请求时,写入日志
        builder.addNetworkInterceptor(new TNetLoggingInterceptor(mLogger));
        // The interceptor gets the builder's logger as is, which is null unless logger() was
        // called.
        mClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    /**
     * The setters return void, so calls cannot be chained; each setter is called on its own before
     * build().
     */
    public static class Builder {
        public Builder() {
            //默认
        }

        /**
         * Defaults: 15 s connect, 12 s read and 12 s write, with retry on connection failure on
         * and no logger, so nothing is logged unless one is set.
         */
        private long mConnectTimeOut = 15, mReadTimeOut = 12, mWriteTimeOut = 12;
        private boolean mRetryOnConnectionFailure = true;
        private ITNetworkLogger mLogger = null;
        /**
         * Unless header() replaces it, each Builder starts with its own new DefaultHeader.
         */
        private HttpHeader mHeader = new DefaultHeader();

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

        public void header(HttpHeader header) {
            mHeader = header;
        }

        /**
         * Each build makes a new OkHttpClient, which overwrites the shared static client.
         */
        public CoreService build() {
            return new CoreService(this);
        }
    }

}
