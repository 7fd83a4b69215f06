/*
 * Builds a string-keyed parameter map from a Uri, or copies one from a given map, and gives typed
 * getters over it. If the URI text contains "?params=", the text after the first occurrence is
 * parsed as a JSON object. Otherwise, or if that parse fails, the URI's ordinary query parameters
 * are used. The getters convert from the stored type or parse strings, and fall back to the
 * caller's default. The params field is public and is the same map that getParams returns and
 * append writes to.
 */
package com.syvero.toongine.adapter.toonprotocol.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toongine.utils.log.LogUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UriParams {

    private Uri mUri;
    /**
     * The leading '?' means a params key is only seen when it is the first query parameter. With
     * "...?a=1&params=...", the plain query-parameter path is taken.
     */
    public static final String PARAMS_SPAER = "?params=";
    public Map<String, Object> params = new HashMap<String, Object>();

    public UriParams(Uri uri) {
        mUri = uri;
        String jsonParams = null;
        // uri must be non-null; the JSON text is cut from its string form.
        String urlString = uri.toString();
        if (!TextUtils.isEmpty(urlString)) {
            if (urlString.contains(PARAMS_SPAER)) {
                int firstIndex = urlString.indexOf(PARAMS_SPAER);
                jsonParams = urlString.substring(firstIndex + PARAMS_SPAER.length(), urlString.length());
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
                        // Doubles, Floats and Longs are stored as plain decimal strings. For
                        // example, 1.0E10 becomes "10000000000" and 12345678901 becomes
                        // "12345678901". Integers and Booleans keep their type, so getLong and
                        // getDouble reach such values through their String branch.
                        if (o instanceof Double || o instanceof Float || o instanceof Long) {
                            BigDecimal db = new BigDecimal(o.toString());
                            o = db.toPlainString();
                        }
                        // Nested objects and arrays are kept as their JSON text.
                        if (o instanceof JSONObject || o instanceof JSONArray) {
                            o = o.toString();
                        }
                        data.put(key, o);
                    }
                    // The map is swapped in only after the whole object is read. A failure partway
                    // keeps none of the partial entries.
                    params = data;
                } catch (Exception e) {
                    LogUtils.d("UriParams","params parse error");
                    // If the JSON is not valid, the plain query parameters are used instead.
                    // There, "params" itself becomes a key whose value is the raw text.
                    getParamsFromUri(uri);
                }
            }
        }
    }

    public UriParams(Map<String, Object> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    private void getParamsFromUri(Uri uri) {
        Set<String> keys = uri.getQueryParameterNames();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            // Android's getQueryParameter returns the decoded first value, so for a repeated key
            // only its first occurrence is kept.
            String value = uri.getQueryParameter(key);
            params.put(key, value);
        }
    }

    public Object getObject(String key) {
        return params.get(key);
    }

    /**
     * Any non-null value is turned into text. A JSON number stored as a string comes back as that
     * string.
     */
    public String getString(String key) {
        Object result = params.get(key);
        if (result != null) {
            try {
                return String.valueOf(result);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Only Integer values and numeric strings are read. "12.5", a Long or a missing key all give
     * defVal.
     */
    public int getInt(String key, int defVal) {
        Object result = params.get(key);
        if (result instanceof Integer) {
            defVal = ((Integer) result).intValue();
        } else if (result instanceof String) {
            try {
                defVal = Integer.parseInt((String) result);
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    public long getLong(String key, long defVal) {
        Object result = params.get(key);
        if (result instanceof Long) {
            defVal = ((Long) result).longValue();
        } else if (result instanceof Integer) {
            // An Integer is widened to long by way of its text.
            defVal = Long.parseLong(result.toString());
        } else if (result instanceof String) {
            try {
                defVal = Long.parseLong((String) result);
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    /**
     * A stored string other than "true" (in any case), such as "yes", gives false, not defVal.
     */
    public boolean getBoolean(String key, boolean defVal) {
        Object result = params.get(key);
        if (result instanceof Boolean) {
            defVal = ((Boolean) result);
        } else if (result instanceof String) {
            try {
                defVal = Boolean.parseBoolean((String) result);
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    /**
     * Only Double and String values are read. Any other type, including Integer, gives defVal.
     */
    public double getDouble(String key, double defVal) {
        Object result = params.get(key);
        if (result instanceof Double) {
            defVal = ((Double) result).doubleValue();
        } else if (result instanceof String) {
            try {
                defVal = Double.parseDouble((String) result);
            } catch (Exception e) {
            }
        }
        return defVal;
    }
    /**
     * There is no default: a missing key or another type gives 0. A non-numeric string is not
     * caught, so Float.valueOf's NumberFormatException reaches the caller.
     */
    public float getFloat(String key) {

        Object result = params.get(key);
        return result instanceof Float ? ((Float)result).floatValue()
                : (result instanceof String) ? Float.valueOf(result.toString()).floatValue()
                : result instanceof Integer ? Float.parseFloat(result.toString()) : 0;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Replaces any value already stored under the key.
     */
    public void append(String key, Object value) {
        params.put(key, value);
    }

    public Uri getUri() {
        return mUri;
    }
}
