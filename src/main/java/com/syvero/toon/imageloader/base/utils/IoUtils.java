package com.syvero.toon.imageloader.base.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers of the image loader.
 */
public final class IoUtils {

	private static final int BUFFER_SIZE = 32 * 1024;

	private IoUtils() {
	}

	/**
	 * Copies the stream; returns false when the listener stops the copy.
	 */
	public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener) throws IOException {
		int total = is.available();
		int current = 0;
		byte[] bytes = new byte[BUFFER_SIZE];
		int count;
		while ((count = is.read(bytes, 0, BUFFER_SIZE)) != -1) {
			os.write(bytes, 0, count);
			current += count;
			if (listener != null && !listener.onBytesCopied(current, total)) {
				return false;
			}
		}
		os.flush();
		return true;
	}

	public static void closeSilently(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception ignored) {
			}
		}
	}

	/** Told of the bytes copied so far; returning false stops the copy. */
	public interface CopyListener {
		boolean onBytesCopied(int current, int total);
	}
}
