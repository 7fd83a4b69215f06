/*
 * Builds one OkHttpClient from the Builder's timeouts, which are in seconds, and its optional
 * Behavior, then sends Requests through it. enqueue either sends a request directly or lets the
 * Behavior decide. When the Behavior declines, the request is parked until the card-key
 * preparation reports back. The Behavior also supplies the headers returned by headers and
 * uploadService. All settings are final, so newClient is the way to derive a variant.
 */
package com.syvero.tnetwork;

import com.syvero.tnetwork.behavior.Behavior;
import com.syvero.tnetwork.header.HttpHeader;
import com.syvero.tnetwork.interceptor.TNetLoggingInterceptor;
import com.syvero.tnetwork.ipaddress.BackupManager;
import com.syvero.tnetwork.logger.ITNetworkLogger;
import com.syvero.tnetwork.logger.TNetworkLogger;
import com.syvero.tnetwork.request.Request;
import com.syvero.tnetwork.utils.ThreadPool;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * One OkHttp client with its timeouts and an optional Behavior, which adds its interceptors and
 * headers and may hold a request back until the card keys are ready.
 */
public final class CoreService {

    private final OkHttpClient mClient;
    private final Behavior mBehavior;
    private final long mConnectTimeOut;
    private final long mReadTimeOut;
    private final long mWriteTimeOut;

    /**
     * Package-private, so a CoreService is only made through Builder.build.
     */
    CoreService(Builder builder) {
        mBehavior = builder.mBehavior;
        mConnectTimeOut = builder.mConnectTimeOut;
        mReadTimeOut = builder.mReadTimeOut;
        mWriteTimeOut = builder.mWriteTimeOut;
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(mConnectTimeOut, TimeUnit.SECONDS)
                .readTimeout(mReadTimeOut, TimeUnit.SECONDS)
                .writeTimeout(mWriteTimeOut, TimeUnit.SECONDS)
                .dispatcher(new Dispatcher(ThreadPool.getExecutor()));
        // With no Behavior, the client only logs full bodies at network level. With a Behavior, no
        // logging interceptor is added here, only the Behavior's own.
        if (mBehavior == null) {
            okHttpBuilder.addNetworkInterceptor(new TNetLoggingInterceptor(new TNetworkLogger(ITNetworkLogger.Level.BODY)));
        } else {
            // Application interceptors run once per call, while network interceptors run for each
            // network exchange, redirects included; this split follows the Behavior's two lists.
            for (Interceptor interceptor : mBehavior.generateInterceptor()) {
                okHttpBuilder.addInterceptor(interceptor);
            }
            for (Interceptor interceptor : mBehavior.generateNetworkInterceptor()) {
                okHttpBuilder.addNetworkInterceptor(interceptor);
            }
        }
        mClient = okHttpBuilder.build();
    }

    /**
     * A request the behavior does not send now waits until the card keys are registered, and is
     * then sent whatever the outcome.
     */
    public void enqueue(final Request request) {
        // A null request is ignored. GetBuilder.build, for example, returns null after it has
        // already reported error -1.
        if (request == null) {
            return;
        }
        if (mBehavior == null) {
            request.enqueue(mClient);
        } else if (!mBehavior.enqueue(request, mClient)) {
            mBehavior.addWaitEnqueueRequests(new BackupManager.RouterPrepareListener() {
                @Override
                public void onSuccess() {
                    // Whether preparation succeeds or fails, the request is sent once.
                    request.enqueue(mClient);
                }

                @Override
                public void onFailed() {
                    request.enqueue(mClient);
                }
            });
        }
    }

    /**
     * The behavior's request headers, or null for the builders' defaults.
     */
    public HttpHeader headers() {
        return mBehavior == null ? null : mBehavior.generateHttpHeader();
    }

    /**
     * The behavior's upload headers, or null for the builders' defaults.
     */
    public HttpHeader uploadService() {
        return mBehavior == null ? null : mBehavior.generateUploadHeader();
    }

    /**
     * A builder that starts from this service's settings.
     */
    public Builder newClient() {
        // Copies the Behavior and all three timeouts, so a caller can change one setting, for
        // example .readTimeOut(60L).build().
        return new Builder()
                .behavior(mBehavior)
                .connectTimeOut(mConnectTimeOut)
                .readTimeOut(mReadTimeOut)
                .writeTimeOut(mWriteTimeOut);
    }

    /**
     * Cancels queued calls and running calls whose request tag equals the given one; tag must not
     * be null.
     */
    void cancelCallByTag(Object tag) {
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

    public static class Builder {
        private Behavior mBehavior;
        // seconds
        private long mConnectTimeOut = 30;
        /**
         * The defaults are a 30 s connect timeout and 15 s read and write timeouts; each setter
         * overrides one of them.
         */
        private long mReadTimeOut = 15;
        private long mWriteTimeOut = 15;

        public Builder behavior(Behavior behavior) {
            mBehavior = behavior;
            return this;
        }

        public Builder connectTimeOut(long connectTimeOut) {
            mConnectTimeOut = connectTimeOut;
            return this;
        }

        public Builder readTimeOut(long readTimeOut) {
            mReadTimeOut = readTimeOut;
            return this;
        }

        public Builder writeTimeOut(long writeTimeOut) {
            mWriteTimeOut = writeTimeOut;
            return this;
        }

        public CoreService build() {
            return new CoreService(this);
        }
    }
}
