/*
 * Wraps one OkHttpClient built from a Builder and passes requests to it. The constructor takes one
 * of two paths. With no source client it builds a fresh client whose Dispatcher runs on
 * ThreadPool's executor. With a source client, which is set only when a Builder is copied from an
 * existing service, it derives a new client from that one. Both paths apply the timeouts in
 * seconds and attach a TNetLoggingInterceptor carrying the logger, and cancellation by tag
 * searches only this client's dispatcher.
 */
package com.syvero.content.business.tnetwork;

import android.util.Log;

import com.syvero.content.business.tnetwork.interceptor.TNetLoggingInterceptor;
import com.syvero.content.business.tnetwork.ipaddress.RouterManager;
import com.syvero.content.business.tnetwork.logger.ITNetworkLogger;
import com.syvero.content.business.tnetwork.logger.TNetworkLogger;
import com.syvero.content.business.tnetwork.request.Request;
import com.syvero.tnetwork.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Http网络请求核心管理器类
 */
public final class CoreService {

    private static final String TAG = "OkHttp";

    private OkHttpClient mClient;

    private static ArrayList<Request> sWaitRequestList = new ArrayList<>();

    private long mConnectTimeOut;
    private long mReadTimeOut;
    private boolean mRetryOnConnectionFailure;
    private long mWriteTimeOut;
    private ITNetworkLogger mLogger;

    CoreService(Builder builder) {
        mConnectTimeOut = builder.mConnectTimeOut;
        mReadTimeOut = builder.mReadTimeOut;
        mRetryOnConnectionFailure = builder.mRetryOnConnectionFailure;
        mWriteTimeOut = builder.mWriteTimeOut;
        mLogger = builder.mLogger;
        // Deriving through newBuilder keeps the source client's dispatcher and connection pool,
        // because OkHttp shares those between clients built from one another.
        if (builder.mClient == null) {
            getCertificatesClient();
        } else {
            newCertificatesClient(builder);
        }
    }

    private void newCertificatesClient(Builder builder) {
        OkHttpClient.Builder newBuilder = builder.mClient.newBuilder();
        newBuilder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
        newBuilder.readTimeout(mReadTimeOut, TimeUnit.SECONDS);
        newBuilder.retryOnConnectionFailure(mRetryOnConnectionFailure);
        newBuilder.writeTimeout(mWriteTimeOut, TimeUnit.SECONDS);
        List<Interceptor> netInterceptors = newBuilder.networkInterceptors();
        // With no network interceptors, a new logging interceptor is added. Otherwise only the
        // first TNetLoggingInterceptor found gets the new logger, and if none is of that type no
        // logging interceptor is added at all. The list holds the source client's own interceptor
        // objects, so the logger change also reaches that client.
        if (netInterceptors == null || netInterceptors.isEmpty()) {
            newBuilder.addNetworkInterceptor(new TNetLoggingInterceptor(mLogger));
        } else {
            for(Interceptor interceptor : netInterceptors) {
                if (interceptor instanceof TNetLoggingInterceptor) {
                    ((TNetLoggingInterceptor)interceptor).setLogger(mLogger);
                    break;
                }
            }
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
        // Calls run on ThreadPool's executor instead of OkHttp's default pool, and this dispatcher
        // is the one cancelCallByTag searches.
        Dispatcher dispatcher = new Dispatcher(ThreadPool.getExecutor());
        builder.dispatcher(dispatcher);
        mClient = builder.build();
    }

    public void enqueue(Request request) {
        // A null request is dropped: nothing is sent and no callback fires from here.
        if (mClient == null || request == null) {
            return;
        }

        request.enqueue(mClient);
    }

    private void dispatchUnHandleRequest() {
    }

    public Builder newClient(Builder builder) {
        return new Builder(this);
    }

    /**
     * tag must be non-null and must equal the request tag by equals. EmptyService passes an
     * Integer hash, so tag 12345 cancels every call tagged with Integer 12345. Both lists are
     * searched because a matching call may still be waiting for a slot or may already be running.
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


    /**
     * Both callbacks remove the listener before anything else, so it handles a single outcome per
     * registration.
     */
    private RouterManager.RouterPrepareListener mRouterPrepareListener = new RouterManager.RouterPrepareListener() {
        @Override
        public void onSuccess() {
            RouterManager.removeRouterListener(this);
            dispatchUnHandleRequest();
            Log.d(TAG, "pull router succeed.");
        }

        @Override
        public void onFailed() {
            RouterManager.removeRouterListener(this);
            Log.e(TAG, "repull router fail.");
        }
    };

    public static class Builder {

        /**
         * Defaults are in seconds: 30 for connect, 15 for read and write. Retry is on and there is
         * no logger, so nothing is logged unless one is set.
         */
        private long mConnectTimeOut = 30L;
        private long mReadTimeOut = 15L;
        private boolean mRetryOnConnectionFailure = true;
        private long mWriteTimeOut = 15L;
        private ITNetworkLogger mLogger = null;
        private OkHttpClient mClient = null;

        Builder() {
        }

        /**
         * Copying mClient makes build() take the derive path, so the new service shares this
         * client's resources but gets its own timeouts and logger.
         */
        Builder(CoreService service) {
            this.mConnectTimeOut = service.mConnectTimeOut;
            this.mReadTimeOut = service.mReadTimeOut;
            this.mRetryOnConnectionFailure = service.mRetryOnConnectionFailure;
            this.mWriteTimeOut = service.mWriteTimeOut;
            this.mLogger = service.mLogger;
            this.mClient = service.mClient;
        }

        /**
         * The value is in seconds, so 60 gives a 60-second connect timeout. Nothing is checked
         * here, and OkHttp rejects negative values when the client is configured.
         */
        public Builder connectTimeOut(long timeout) {
            this.mConnectTimeOut = timeout;
            return this;
        }

        public Builder readTimeOut(long timeout) {
            this.mReadTimeOut = timeout;
            return this;
        }

        public Builder retryOnConnectionFailure(boolean retry) {
            this.mRetryOnConnectionFailure = retry;
            return this;
        }

        public Builder writeTimeOut(long timeout) {
            this.mWriteTimeOut = timeout;
            return this;
        }

        public Builder logger(ITNetworkLogger logger) {
            this.mLogger = logger;
            return this;
        }

        public CoreService build() {
            return new CoreService(this);
        }
    }
}
