/*
 * An unchecked error built only through its two create factories; stream handlers can read and
 * change its public fields directly.
 */
package com.syvero.tcontactnetwork.exception;

/**
 * Error carried through the rx streams of tnetwork: a type (-1 no reply, 1 business failure,
 * 2 no result), the server's or HTTP code and its message.
 */
public class RxError extends RuntimeException {

    public int type;
    public int errorCode;
    public String message;

    private RxError(int type, int errorCode, String message) {
        super(message);
        this.type = type;
        this.errorCode = errorCode;
        this.message = message;
    }

    public static RxError create(int type, int errorCode) {
        // This form leaves both the public message field and the exception message null.
        return new RxError(type, errorCode, null);
    }

    public static RxError create(int type, int errorCode, String message) {
        return new RxError(type, errorCode, message);
    }
}
