/*
 * Static null-tolerant helpers: closing a stream quietly, empty and equality checks on character
 * sequences, and conversions from an arbitrary object to a primitive with a fallback default.
 */
package com.syvero.taccount.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 各种判断语句
 */
public class Condition {

    /**
     * 关闭流
     *
     * @param c Closeable
     */
    public static void close(Closeable c) {
        // A null stream is ignored. An IOException on close is printed and not rethrown.
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断字符串是否为空{null}或""
     */
    public static boolean isEmpty(CharSequence c) {
        // Only null or zero length counts as empty. Whitespace such as " " is not empty.
        return c == null || c.length() == 0;
    }

    /**
     * 判断字符串是否相等 如果两个都为null，则视为相等
     *
     * @param a The first CharSequence to check
     * @param b The second CharSequence to check
     * @return true if the two CharSequence are the same.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        boolean equals;
        // The same reference, including both null, counts as equal. Lengths are compared before
        // any characters.
        if (a == b) {
            equals = true;
        } else if (a == null || b == null) {
            equals = false;
        } else {
            int length = a.length();
            if (length != b.length()) {
                equals = false;
            } else if (a instanceof String && b instanceof String) {
                equals = a.equals(b);
            } else {
                // Non-String sequences are compared character by character, so a StringBuilder
                // "ab" equals the String "ab", which String.equals alone would reject.
                equals = true;
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) {
                        equals = false;
                        break;
                    }
                }
            }
        }
        return equals;
    }

    /**
     * 转换int，如果有异常则返回默认值
     */
    public static int toInteger(Object value, int defVal) {
        int result = defVal;
        if (value instanceof Integer) {
            result = (Integer) value;
        } else if (value instanceof Number) {
            // Other Number types are narrowed with intValue, e.g. Long 5000000000L wraps to
            // 705032704.
            result = ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                // Strings are parsed as double and truncated toward zero: "3.9" gives 3 and "-2.5"
                // gives -2. "1e3" gives 1000, and values outside the int range saturate. Text that
                // does not parse keeps the default. Null or any other type also returns the
                // default.
                result = (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignore) {
                //ignore
            }
        }
        return result;
    }

    /**
     * 转换float，如果有异常则返回默认值
     */
    public static float toFloat(Object value, float defVal) {
        float result = defVal;
        if (value instanceof Float) {
            result = (Float) value;
        } else if (value instanceof Number) {
            result = ((Number) value).floatValue();
        } else if (value instanceof String) {
            try {
                // Parsed as double then narrowed, so "1e40" becomes Infinity.
                result = (float) Double.parseDouble((String) value);
            } catch (NumberFormatException ignore) {
                //ignore
            }
        }
        return result;
    }

    /**
     * 转换long，如果有异常则返回默认值
     */
    public static long toLong(Object value, long defVal) {
        long result = defVal;
        if (value instanceof Long) {
            result = (Long) value;
        } else if (value instanceof Number) {
            result = ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                // As in toInteger, fractions truncate, e.g. "7.99" gives 7.
                result = (long) Double.parseDouble((String) value);
            } catch (NumberFormatException ignore) {
                //ignore
            }
        }
        return result;
    }

    /**
     * 转换double，如果有异常则返回默认值
     */
    public static double toDouble(Object value, double defVal) {
        double result = defVal;
        if (value instanceof Double) {
            result = (Double) value;
        } else if (value instanceof Number) {
            result = ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                // Double.valueOf also accepts "NaN" and "Infinity".
                result = Double.valueOf((String) value);
            } catch (NumberFormatException ignore) {
                //ignore
            }
        }
        return result;
    }

    /**
     * 转换boolean，如果有异常则返回默认值
     */
    public static boolean toBoolean(Object value, boolean defVal) {
        boolean result = defVal;
        if (value instanceof Boolean) {
            // Only Boolean values and the strings "true" or "false", in any case, convert. "1",
            // "yes" or a number keep the default.
            result = (Boolean) value;
        } else if (value instanceof String) {
            String stringValue = (String) value;
            if ("true".equalsIgnoreCase(stringValue)) {
                result = true;
            } else if ("false".equalsIgnoreCase(stringValue)) {
                result = false;
            }
        }
        return result;
    }
}
