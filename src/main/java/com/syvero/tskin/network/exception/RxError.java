/*
 * Extends RuntimeException so it can be thrown inside rx operators and arrive at onError without
 * being declared. Instances are made only through the two create factories.
 */
package com.syvero.tskin.network.exception;

/**
 * Error carried through the skin module's rx streams: a type (-1 no reply, 1 business failure,
 * 2 no result), the server's code and its message.
 */
public class RxError extends RuntimeException {

    public int type;
    public String errorCode;
    public String message;

    private RxError(int type, String errorCode, String message) {
        super(message);
        this.type = type;
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * message stays null here, so getMessage() also returns null.
     */
    public static RxError create(int type, String errorCode) {
        return new RxError(type, errorCode, null);
    }

    public static RxError create(int type, String errorCode, String message) {
        return new RxError(type, errorCode, message);
    }
}
