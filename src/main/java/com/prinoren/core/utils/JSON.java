/*
 * Static, stateless converters used by ValueParser. They never throw on bad input, so callers
 * treat null as failure.
 */
package com.prinoren.core.utils;

/**
 * Conversions of values read from JSON config: each gives null when the value is null or does
 * not convert (a number from a Number or its text, a boolean from a Boolean or "true"/"false").
 */
public class JSON {

    public static String toString(Object value) {
        return value == null ? null : value.toString();
    }

    public static Integer toInteger(Object value) {
        if (value instanceof Number) {
            // A Number converts by narrowing, so 3.9 gives 3 and a Long past the int range wraps.
            // Text goes through Integer.valueOf, where "3.9" fails and gives null.
            return ((Number) value).intValue();
        }
        try {
            return value == null ? null : Integer.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? null : Long.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // Double.valueOf also accepts text such as "1e3" or "NaN", so those convert instead of
            // failing.
            return value == null ? null : Double.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value != null) {
            // Only the words true and false count, in any case and with spaces trimmed; "1" or
            // "yes" give null.
            String text = value.toString().trim();
            if ("true".equalsIgnoreCase(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text)) {
                return Boolean.FALSE;
            }
        }
        return null;
    }
}
