/*
 * A checked exception carrying only a message; ValueParser throws it when a value does not
 * convert.
 */
package com.prinoren.core.utils;

/**
 * A published value that cannot be given to a subscriber's parameter of the declared type.
 */
public class ValueParseException extends Exception {

    public ValueParseException(String message) {
        super(message);
    }
}
