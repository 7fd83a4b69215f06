/*
 * Wraps a failure as an unchecked exception so it can travel through an rx stream's error path.
 * The two create methods differ only in whether a message is given, and the message also becomes
 * the exception's own getMessage text.
 */
package com.syvero.tuser.network.exception;

/**
 * Error carried through the rx streams of the user module: a type (-1 no reply, 1 business
 * failure, 2 no result), the server's code and its message.
 */
public class RxError extends RuntimeException {

    public int errorType;
    public String errorCode;
    public String message;

    private RxError(int errorType, String errorCode, String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.message = message;
    }

    public static RxError create(int errorType, String errorCode) {
        return new RxError(errorType, errorCode, null);
    }

    public static RxError create(int errorType, String errorCode, String message) {
        return new RxError(errorType, errorCode, message);
    }
}
