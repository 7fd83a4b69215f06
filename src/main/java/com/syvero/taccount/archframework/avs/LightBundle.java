/*
 * Raw HashMap with typed getters that fall back to the given default when the key is absent or its
 * value can't be converted. Numeric getters accept any Number, narrowing it to the asked type, or
 * a String parsed as a double and then cast; the boolean getter accepts a Boolean or the text true
 * or false in any letter case.
 */
package com.syvero.taccount.archframework.avs;

import java.util.HashMap;

/**
 * 轻量传值容器
 */
public class LightBundle extends HashMap {

    public LightBundle() {
    }

    public int getInt(String key, int defVal) {
        return toInteger(get(key), defVal);
    }

    public String getString(String key, String defVal) {
        // The stored value must be a String or absent; any other type makes this cast throw
        // ClassCastException.
        String value = (String) get(key);
        return value == null ? defVal : value;
    }

    public boolean getBoolean(String key, boolean defVal) {
        return toBoolean(get(key), defVal);
    }

    public long getLong(String key, long defVal) {
        return toLong(get(key), defVal);
    }

    public double getDouble(String key, double defVal) {
        return toDouble(get(key), defVal);
    }

    public float getFloat(String key, float defVal) {
        return toFloat(get(key), defVal);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(String key) {
        return (T) get(key);
    }

    public void putValue(String key, Object value) {
        put(key, value);
    }

    private static int toInteger(Object value, int defVal) {
        int vv = defVal ;
        if (value instanceof Integer) {
            vv = (Integer)value ;
        } else if (value instanceof Number) {
            // Any other Number is narrowed, for example a Long 10 becomes 10, while values outside
            // the int range keep only their low 32 bits.
            vv = ((Number)value).intValue() ;
        } else if (value instanceof String) {
            try {
                // Parsing as double first accepts decimals: "3.9" becomes 3 and "-2.5" becomes -2,
                // while "abc" throws NumberFormatException, which is swallowed so the default
                // stays.
                vv = (int)Double.parseDouble((String)value) ;
            }catch (NumberFormatException e) {}
        }
        return vv ;
    }

    private static float toFloat(Object value, float defVal) {
        float vv = defVal ;
        if (value instanceof Float) {
            vv = (Float)value ;
        } else if (value instanceof Number) {
            vv = ((Number)value).floatValue() ;
        } else if (value instanceof String) {
            try {
                vv = (float)Double.parseDouble((String)value) ;
            }catch (NumberFormatException e) {}
        }
        return vv ;
    }

    private static long toLong(Object value, long defVal) {
        long vv = defVal ;
        if (value instanceof Long) {
            vv = (Long)value ;
        } else if (value instanceof Number) {
            vv = ((Number)value).longValue() ;
        } else if (value instanceof String) {
            try {
                // As with ints, "12.7" becomes 12, and unparsable text keeps the default.
                vv = (long) Double.parseDouble((String) value);
            }catch (NumberFormatException e) {}
        }
        return vv ;
    }

    private static double toDouble(Object value, double defVal) {
        double vv = defVal ;

        if (value instanceof Double) {
            vv = (Double)value ;
        } else if (value instanceof Number) {
            vv = ((Number)value).doubleValue() ;
        } else if (value instanceof String) {
            try {
                // Accepts the same forms as parseDouble, so "1e3" gives 1000.0.
                vv = Double.valueOf((String)value) ;
            }catch (NumberFormatException e) {}
        }
        return vv ;
    }

    private static boolean toBoolean(Object value, boolean defVal) {
        // Any other type, such as Integer 1, and any other text, such as "yes", yields the
        // default.
        boolean vv = defVal ;
        if (value instanceof Boolean) {
            vv = (Boolean)value ;
        }else if (value instanceof String) {
            String stringValue = (String)value ;
            if ("true".equalsIgnoreCase(stringValue)) {
                return true;
            }else if ("false".equalsIgnoreCase(stringValue)) {
                return false;
            }
        }
        return vv ;
    }
}
