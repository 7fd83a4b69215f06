/*
 * Builds an OkHttpClient from the timeout, retry and logging settings gathered by a Builder, and
 * keeps the header set on that Builder. The defaults are a 15 s connect timeout, 12 s read and
 * write timeouts, retries on, no logger and a DefaultHeader. The client is stored in a static
 * field, so each new CoreService replaces the client that every instance returns.
 */
package com.syvero.tuser.network;

import com.syvero.tuser.network.header.DefaultHeader;
import com.syvero.tuser.network.header.HttpHeader;
import com.syvero.tuser.network.interceptor.TNetLoggingInterceptor;
import com.syvero.tuser.network.logger.ITNetworkLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CoreService {
    private static final String TAG = "OkHttp";

    /**
     * Static and shared by all instances; the most recently constructed CoreService decides which
     * client getOkHttpClient returns.
     */
    private static OkHttpClient mClient;

	private long mConnectTimeOut;
	private long mReadTimeOut;
	private boolean mRetryOnConnectionFailure;
	private long mWriteTimeOut;
	private ITNetworkLogger mLogger;
	private HttpHeader mHeader;

	public HttpHeader header() {
		return mHeader;
	}

    public CoreService(Builder builder) {
        mConnectTimeOut = builder.mConnectTimeOut;
        mReadTimeOut = builder.mReadTimeOut;
        mRetryOnConnectionFailure = builder.mRetryOnConnectionFailure;
        mWriteTimeOut = builder.mWriteTimeOut;
        mLogger = builder.mLogger;
	    mHeader = builder.mHeader;

        // The client is built in the constructor, so getOkHttpClient is non-null as soon as
        // construction finishes.
        getCertificatesClient();
    }

	private void getCertificatesClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// All timeouts are in seconds, so the default connect value 15 means 15 seconds.
		builder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
		builder.readTimeout(mReadTimeOut, TimeUnit.SECONDS);
		builder.retryOnConnectionFailure(mRetryOnConnectionFailure);
		builder.writeTimeout(mWriteTimeOut, TimeUnit.SECONDS);
		if (mLogger != null) {
			// Registered as a network interceptor, so the logger sees requests as they go out on
			// the connection.
			builder.addNetworkInterceptor(new TNetLoggingInterceptor(mLogger));
		}
		mClient = builder.build();
	}

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

	/**
	 * The setters return void and cannot be chained; call each one, then build.
	 */
	public static class Builder {
		private long mConnectTimeOut = 15;
		private long mReadTimeOut = 12;
		private boolean mRetryOnConnectionFailure = true;
		private long mWriteTimeOut = 12;
		/**
		 * No logger by default, so nothing is logged unless one is set.
		 */
		private ITNetworkLogger mLogger = null;
		private HttpHeader mHeader = new DefaultHeader();


		public void connectTimeOut(long connectTimeOut) {
			this.mConnectTimeOut = connectTimeOut;
		}

		public void readTimeOut(long readTimeOut) {
			this.mReadTimeOut = readTimeOut;
		}

		public void retryOnConnectionFailure(boolean retryOnConnectionFailure) {
			this.mRetryOnConnectionFailure = retryOnConnectionFailure;
		}

		public void writeTimeOut(long writeTimeOut) {
			this.mWriteTimeOut = writeTimeOut;
		}

		public void logger(ITNetworkLogger logger) {
			this.mLogger = logger;
		}

		public void header(HttpHeader header) {
			this.mHeader = header;
		}

		public CoreService build() {
			return new CoreService(this);
		}
	}
}
