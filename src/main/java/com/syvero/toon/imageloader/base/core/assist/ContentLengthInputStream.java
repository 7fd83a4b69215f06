package com.syvero.toon.imageloader.base.core.assist;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream whose length is known (from the response), which available() reports.
 */
public class ContentLengthInputStream extends InputStream {

	private final InputStream stream;
	private final int length;

	public ContentLengthInputStream(InputStream stream, int length) {
		this.stream = stream;
		this.length = length;
	}

	@Override
	public int available() {
		return length;
	}

	@Override
	public int read() throws IOException {
		return stream.read();
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
		return stream.read(buffer, byteOffset, byteCount);
	}

	@Override
	public void close() throws IOException {
		stream.close();
	}
}
