package com.syvero.tdns.utils;

import java.io.Closeable;
import java.io.IOException;

public class Condition {

    /**
     * Helper function for closing a Closeable.
     * @param c Closeable.
     */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true if char sequence is null or has zero length.
     * @param c Char sequence to query
     * @return true if sequence is null or empty
     */
    public static boolean isEmpty(CharSequence c) {
        return null == c || c.length() == 0;
    }

    /**
     * Similar to String.equals(), but is null safe. Treats two null
     * values as equal.
     * @param a Char sequence for comparison
     * @param b Char sequence for comparison
     * @return true if and only if a and b have same contents
     */
    public static boolean equals(final CharSequence a, final CharSequence b) {
        // Same reference, including both null, counts as equal; exactly one null stays false.
        boolean ret = a == b;
        if (!ret && a != null && b != null) {
            final int length = a.length();
            ret = length == b.length();
            if (ret) {
                // Two Strings use String.equals; any other CharSequence pair is compared char by
                // char after the lengths match.
                if (a instanceof String && b instanceof String) {
                    return a.equals(b);
                }
                else {
                    for (int i = 0; i < length; i++) {
                        if (a.charAt(i) != b.charAt(i)) {
                            ret = false;
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 转换成int，如果非int，返回默认值"defVal"
     */
    public static int toInteger(Object value, int defVal) {
        // A null or unsupported type leaves defVal unchanged and returns it.
        if (value instanceof Integer) {
            defVal = (Integer) value;
        } else if (value instanceof Number) {
            // Narrowing truncates toward zero, so a Double 3.9 gives 3, and large longs wrap.
            defVal = ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                // Parsed as double and then cast, so "3.7" gives 3 and "1e3" gives 1000; values
                // past the int range clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN gives 0.
                defVal = (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignore) {
                // 可以忽略 Ignore.
            }
        }

        return defVal;
    }

    /**
     * 转换成float，如果非float，返回默认值"defVal"
     */
    public static float toFloat(Object value, float defVal) {
        if (value instanceof Float) {
            defVal = (Float) value;
        } else if(value instanceof Number) {
            defVal = ((Number) value).floatValue();
        } else if (value instanceof String) {
            try {
                defVal = (float) Double.parseDouble((String) value);
            } catch (NumberFormatException ignore) {
                // 可以忽略 Ignore.
            }
        }

        return defVal;
    }

    /**
     * 转换成long，如果非long，返回默认值"defVal"
     */
    public static long toLong(Object value, long defVal) {
        if (value instanceof Long) {
            defVal = (Long) value;
        } else if(value instanceof Number) {
            defVal = ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                // Going through double loses precision above 2^53, so very large long strings may
                // not round-trip exactly.
                defVal = (long) Double.parseDouble((String) value);
            } catch (NumberFormatException ignore) {
                // 可以忽略 Ignore.
            }
        }

        return defVal;
    }

    /**
     * 转换成double，如果非double，返回默认值"defVal"
     */
    public static double toDouble(Object value, double defVal) {
        if (value instanceof Double) {
            defVal = (Double) value;
        } else if (value instanceof Number) {
            defVal = ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                defVal = Double.valueOf((String) value);
            } catch (NumberFormatException ignore) {
                // 可以忽略 Ignore.
            }
        }

        return defVal;
    }

    /**
     * 转换成boolean，如果非boolean，返回默认值"defVal"
     */
    public static boolean toBoolean(Object value, boolean defVal) {
        // Only a Boolean or a case-insensitive "true" or "false" string changes the result; "1",
        // "yes" and numbers return defVal.
        if (value instanceof Boolean) {
            defVal = (Boolean) value;
        } else if (value instanceof String) {
            String stringValue = (String) value;
            if ("true".equalsIgnoreCase(stringValue)) {
                defVal = true;
            } else if("false".equalsIgnoreCase(stringValue)){
                defVal = false;
            }
        }

        return defVal;
    }
}
