/*
 * Turns an image URI into an open InputStream, choosing the source by the URI's prefix: http and
 * https go through getStreamFromNetwork, while the local schemes are opened from the file system,
 * the content resolver or the app's resources. Subclasses can override the network step, which
 * uses the timeouts given at construction.
 */
package com.syvero.toon.imageloader.base.core.download;

import android.content.Context;
import android.net.Uri;

import com.syvero.toon.imageloader.base.core.assist.ContentLengthInputStream;
import com.syvero.toon.imageloader.base.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the stream of an image URI: http(s) from the network, file://, content:// and
 * drawable://&lt;resource id&gt; from the device.
 */
public class BaseImageDownloader {

	/**
	 * Both timeouts are in milliseconds, as HttpURLConnection takes them: 5 s to connect and 20 s
	 * between reads.
	 */
	public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000;
	public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000;
	protected static final int BUFFER_SIZE = 32 * 1024;

	protected final Context context;
	protected final int connectTimeout;
	protected final int readTimeout;

	public BaseImageDownloader(Context context) {
		this(context, DEFAULT_HTTP_CONNECT_TIMEOUT, DEFAULT_HTTP_READ_TIMEOUT);
	}

	public BaseImageDownloader(Context context, int connectTimeout, int readTimeout) {
		// Keeping the application context rather than the one passed in means a downloader made
		// from an activity does not hold on to that activity.
		this.context = context.getApplicationContext();
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	/**
	 * Prefixes are matched case-sensitively and in this order; an unknown scheme ends in the
	 * IOException below.
	 */
	public InputStream getStream(String imageUri, Object extra) throws IOException {
		if (imageUri.startsWith("http://") || imageUri.startsWith("https://")) {
			return getStreamFromNetwork(imageUri, extra);
		} else if (imageUri.startsWith("file://")) {
			return new BufferedInputStream(new FileInputStream(imageUri.substring("file://".length())), BUFFER_SIZE);
		} else if (imageUri.startsWith("content://")) {
			return context.getContentResolver().openInputStream(Uri.parse(imageUri));
		} else if (imageUri.startsWith("drawable://")) {
			// The part after the prefix must be a decimal resource id; anything else throws
			// NumberFormatException, not IOException.
			return context.getResources().openRawResource(Integer.parseInt(imageUri.substring("drawable://".length())));
		}
		throw new IOException("UIL doesn't support scheme(protocol) by default [" + imageUri + "]");
	}

	protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(imageUri).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		// Any code other than 200, including other 2xx codes, counts as a failure; the error
		// stream is closed before throwing.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			IoUtils.closeSilently(conn.getErrorStream());
			throw new IOException("Image request failed with response code " + conn.getResponseCode());
		}
		return new ContentLengthInputStream(new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE), conn.getContentLength());
	}
}
