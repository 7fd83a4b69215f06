/*
 * Static converter whose parse maps a type name either to one of the JSON converters or to an
 * instance check. It turns any null result into a ValueParseException, so a non-null value never
 * comes back as null.
 */
package com.prinoren.core.utils;

/**
 * Turns a published value into a subscriber's parameter of the declared type name: numbers and
 * booleans from their text or another number type, strings from any value, other types only
 * when the value already is one. A null value stays null.
 */
public class ValueParser {

    public static Object parse(Object value, String type) throws ValueParseException {
        if (value == null) {
            return null;
        }
        // The type must not be null. Generic arguments are dropped, so "java.util.List<String>" is
        // checked as java.util.List.
        String name = type.trim();
        int generic = name.indexOf('<');
        if (generic >= 0) {
            name = name.substring(0, generic);
        }
        Object result;
        switch (name) {
            case "int":
            case "java.lang.Integer":
                result = JSON.toInteger(value);
                break;
            case "long":
            case "java.lang.Long":
                result = JSON.toLong(value);
                break;
            case "double":
            case "java.lang.Double":
                result = JSON.toDouble(value);
                break;
            case "float":
            case "java.lang.Float":
                Number f = number(JSON.toDouble(value));
                // A float goes through double and then narrows, so precision is lost without
                // notice and out-of-range doubles become infinity rather than failing.
                result = f == null ? null : (Object) f.floatValue();
                break;
            case "short":
            case "java.lang.Short":
                Number s = number(JSON.toInteger(value));
                // Range check by round trip: 40000 casts to short as -25536, which differs, so it
                // is rejected, and 300 as a byte is rejected the same way. Fractions were already
                // truncated by toInteger, so 3.7 becomes 3.
                result = s == null || s.intValue() != s.shortValue() ? null : (Object) s.shortValue();
                break;
            case "byte":
            case "java.lang.Byte":
                Number b = number(JSON.toInteger(value));
                result = b == null || b.intValue() != b.byteValue() ? null : (Object) b.byteValue();
                break;
            case "boolean":
            case "java.lang.Boolean":
                result = JSON.toBoolean(value);
                break;
            // Only the full name matches here; a bare "String" falls to Class.forName below, which
            // fails and raises the exception.
            case "java.lang.String":
                result = value.toString();
                break;
            default:
                try {
                    result = Class.forName(name).isInstance(value) ? value : null;
                } catch (ClassNotFoundException e) {
                    result = null;
                }
                break;
        }
        if (result == null) {
            throw new ValueParseException(value.getClass().getName() + " is no " + type);
        }
        return result;
    }

    private static Number number(Object converted) {
        return converted instanceof Number ? (Number) converted : null;
    }
}
