/*
 * Stand-in for io.paperdb.PaperDbException (Paper key-value store); not served by Maven here.
 */
package io.paperdb;

public class PaperDbException extends RuntimeException {

    public PaperDbException(String message, Throwable cause) {
        super(message, cause);
    }

    public PaperDbException(String message) {
        super(message);
    }
}
