/*
 * Keeps the cause both as the exception's cause and in its own field, next to one of three fixed
 * types; getDesc returns the constant's name, e.g. "ParseError".
 */
package network.common;

/**
 * A failed request, sorted into a type: no connection, an unreadable reply, or anything else.
 */
public class NetError extends Exception {

    public enum ErrorType {
        NoConnectError,
        ParseError,
        OtherError;

        public String getDesc() {
            return name();
        }
    }

    private final Throwable exception;
    private final ErrorType type;

    public NetError(Throwable exception, ErrorType type) {
        super(exception);
        this.exception = exception;
        this.type = type;
    }

    public Throwable getException() {
        return exception;
    }

    public ErrorType getType() {
        return type;
    }
}
