package com.syvero.toon.imageloader.base.core.assist;

/**
 * Why an image could not be loaded: the error met on the way, or null when the image could not be
 * decoded.
 */
public class FailReason {

	private final Throwable cause;

	public FailReason(Throwable cause) {
		this.cause = cause;
	}

	public Throwable getCause() {
		return cause;
	}
}
