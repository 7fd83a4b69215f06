/*
 * Collects request parameters from a Uri into one string-keyed map, then serves them through typed
 * getters that fall back to a default. If the text contains "?params=", everything after it is
 * parsed as a JSON object. Otherwise, or if that parse fails, the ordinary query parameters are
 * read instead. JSON Double, Float and Long values are stored as plain decimal strings, and nested
 * objects and arrays as their JSON text, so the getters mostly meet Integer, Boolean or String
 * values. The map is shared and mutable through the public field, getParams and append.
 */
package com.syvero.tcreader.mwap.appui.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.syvero.tlog.TLog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UriParams {
    // 请求参数集合
    public Map<String, Object> params = new HashMap<>();
    private Uri mUri;

    public UriParams(Uri uri) {
        mUri = uri;
        String jsonParams = null;
        String urlString = uri.toString();
        // An empty Uri text skips both parsing paths and leaves params empty.
        if (!TextUtils.isEmpty(urlString)) {
            if (urlString.contains("?params=")) {
                int firstIndex = urlString.indexOf("?params=");
                jsonParams = urlString.substring(firstIndex + "?params=".length(), urlString.length());
            }
            if (jsonParams == null) {
                getParamsFromUri(uri);
            } else {
                try {
                    HashMap<String, Object> data = new HashMap<>();

                    JSONObject jsonObject = new JSONObject(jsonParams);
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        Object o = jsonObject.get(key);
                        // Numbers become plain strings to avoid exponent notation: a Double 1.0E7
                        // gives BigDecimal("1.0E7").toPlainString() = "10000000", which getLong or
                        // getDouble then parse back.
                        if (o instanceof Double || o instanceof Float || o instanceof Long) {
                            BigDecimal db = new BigDecimal(o.toString());
                            o = db.toPlainString();
                        }
                        if (o instanceof JSONObject || o instanceof JSONArray) {
                            o = o.toString();
                        }
                        data.put(key, o);
                    }
                    // The map is swapped in only after every key has parsed, so a failure part-way
                    // leaves params empty for the query-string fallback below.
                    params = data;
                } catch (Exception e) {
                    TLog.logE("UriParams", "params parse error");
                    getParamsFromUri(uri);
                }
            }
        }
    }

    /**
     * Copies the entries into this instance's own map; mUri stays null here, so getUri returns
     * null for objects built this way.
     */
    public UriParams(Map<String, Object> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /**
     * Each key keeps only the first decoded value that Uri.getQueryParameter returns, so values
     * from this path are always Strings.
     */
    private void getParamsFromUri(Uri uri) {
        Set<String> keys = uri.getQueryParameterNames();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = uri.getQueryParameter(key);
            params.put(key, value);
        }
    }

    public Object getObject(String key) {
        return params.get(key);
    }

    public String getString(String key) {
        Object result = params.get(key);
        // Any stored type is turned into text, e.g. Integer 5 gives "5"; only a missing key or
        // null value gives null.
        return result == null ? null : String.valueOf(result);
    }

    /**
     * Accepts an Integer or a numeric String; anything else, including a Long or a string out of
     * int range such as "3000000000", returns defVal.
     */
    public int getInt(String key, int defVal) {
        Object result = params.get(key);
        if (result instanceof Integer) {
            return (int) result;
        }
        if (result instanceof String) {
            try {
                return Integer.parseInt((String) result);
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    /**
     * An Integer is widened by going through its text form, so 7 becomes 7L.
     */
    public long getLong(String key, long defVal) {
        Object result = params.get(key);
        if (result instanceof Long) {
            return (long) result;
        }
        if (result instanceof Integer) {
            return Long.parseLong(result.toString());
        }
        if (result instanceof String) {
            try {
                return Long.parseLong((String) result);
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    public boolean getBoolean(String key, boolean defVal) {
        Object result = params.get(key);
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        if (result instanceof String) {
            try {
                // Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or
                // "yes" yield false rather than defVal.
                return Boolean.parseBoolean((String) result);
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    public double getDouble(String key, double defVal) {
        Object result = params.get(key);
        if (result instanceof Double) {
            return (double) result;
        }
        if (result instanceof Integer) {
            // An Integer is widened to double; a Long or other type falls through to defVal.
            return (int) result;
        }
        if (result instanceof String) {
            try {
                return Double.parseDouble((String) result);
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    /**
     * Has no default parameter: a missing key or an unhandled type returns 0. A String goes
     * through Float.valueOf with no catch, so callers must only store numeric text under keys read
     * this way.
     */
    public float getFloat(String key) {
        Object result = params.get(key);
        if (result instanceof Float) {
            return (float) result;
        }
        else if (result instanceof String) {
            return Float.valueOf(result.toString());
        }
        else if (result instanceof Integer) {
            return Float.parseFloat(result.toString());
        }
        return 0;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void append(String key, Object value) {
        this.params.put(key, value);
    }

    public Uri getUri() {
        return mUri;
    }
}
