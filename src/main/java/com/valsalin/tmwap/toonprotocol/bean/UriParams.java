/*
 * Collects the parameters of a routing URI into a map of names to values and offers typed getters
 * over it. When the URI text contains the params marker, everything after its first occurrence is
 * parsed as one JSON object. Otherwise, or when that parse fails, the ordinary query parameters
 * are read instead. A second constructor fills the map from a caller's map and leaves the URI
 * null. The map is public and mutable, so append or direct access can change it after
 * construction.
 */
package com.valsalin.tmwap.toonprotocol.bean;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UriParams {
    private Uri mUri;

    public static final String PARAMS_SPAER = "?params=";

    public Map<String, Object> params = new HashMap<>();

    /**
     * 通过 mUri.toString() 构造出来，
     *
     * @param uri
     */
    public UriParams(Uri uri) {
        mUri = uri;
        String paramsJson = null;
        String url = uri.toString();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //首先，从url中获取？params=;并截取，json对象解析数据。
        if (url.contains(PARAMS_SPAER)) {
            int startIndex = url.indexOf(PARAMS_SPAER);
            // The JSON text runs to the end of the string, so any text after the marker, including
            // further query pairs or a fragment, becomes part of it.
            paramsJson = url.substring(startIndex + PARAMS_SPAER.length(), url.length());
        }

        if (paramsJson != null) {
            try {
                HashMap<String, Object> jsonHashMap = new HashMap<>();
                JSONObject object = new JSONObject(paramsJson);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = object.get(key);

                    //如果是double，需要重新取
                    if (value instanceof Double || value instanceof Float || value instanceof Long) {
                        // Double, Float and Long become plain decimal strings, e.g. a Double
                        // printing as 1.0E10 becomes "10000000000", so later getters reach them
                        // through their String branches; Integer values stay Integer.
                        BigDecimal db = new BigDecimal(value.toString());
                        value = db.toPlainString();
                    }

                    //如果是jsonobjectj或jsonarray,重新取
                    if (value instanceof JSONObject || value instanceof JSONArray) {
                        // Nested objects and arrays are kept as their JSON text.
                        value = value.toString();
                    }
                    jsonHashMap.put(key, value);
                }
                // The map is swapped in only after every key is read, so a failure midway leaves
                // params untouched for the fallback below.
                params = jsonHashMap;

            } catch (Exception e) {
                Log.d("UriParams", "params parse error");
                getParamsFromUri(uri);
            }
        } else {
            //否则通过拼接参数获取。
            getParamsFromUri(uri);
        }


    }

    /**
     * 通过拼接参数获取
     *
     * @param uri
     */
    private void getParamsFromUri(Uri uri) {
        Set<String> keySet = uri.getQueryParameterNames();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String parkey = iterator.next();
            // For a repeated key only the first value is kept, already decoded by Uri.
            String value = uri.getQueryParameter(parkey);
            params.put(parkey, value);
        }
    }

    //手动添加外部数据。
    public UriParams(Map<String, Object> params) {
        if (params != null) {
            // Copies the entries into this instance's own map, so later changes to the caller's
            // map are not seen.
            this.params.putAll(params);
        }
    }


    public Object getObject(String key) {
        return params.get(key);
    }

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
     * 取参数
     *
     * @param key
     * @return
     */
    public int getInt(String key, int def) {
        Object result = params.get(key);
        if (result instanceof Integer) {
            def = (int) result;
        } else if (result instanceof String) {
            try {
                // Only Integer or whole-number text converts; "1.5", a Long or a missing key all
                // return def.
                def = Integer.parseInt((String) result);
            } catch (Exception e) {
            }
        }
        return def;
    }

    public long getLong(String key, long def) {
        Object result = params.get(key);
        if (result instanceof Long) {
            def = (long) result;
        } else if (result instanceof Integer) {
            def = Long.parseLong(result.toString());
        } else if (result instanceof String) {
            try {
                def = Long.parseLong((String) result);
            } catch (Exception e) {
            }

        }
        return def;
    }

    public boolean getBoolean(String key, boolean def) {
        Object result = params.get(key);
        if (result instanceof Boolean) {
            def = (boolean) result;
        } else if (result instanceof String) {
            try {
                // Any present string other than "true", in any letter case, yields false rather
                // than def.
                def = Boolean.parseBoolean((String) result);
            } catch (Exception e) {
            }
        }
        return def;

    }

    public double getDouble(String key, double def) {
        Object result = params.get(key);
        if (result instanceof Double) {
            def = (double) result;
        } else if (result instanceof String) {
            try {
                def = Double.parseDouble((String) result);
            } catch (Exception e) {
            }
        }
        return def;
    }

    public float getFloat(String key) {

        Object result = params.get(key);
        if (result instanceof Float) {
            return (float) result;
        } else if (result instanceof String) {
            // Unparsable text is not caught here, so a NumberFormatException reaches the caller;
            // there is no default, and a missing key or any other type gives 0.0f.
            return Float.valueOf(result.toString());
        } else if (result instanceof Integer) {
            return Float.parseFloat(result.toString());
        }
        return 0.0f;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void append(String key, Object value) {
        params.put(key, value);
    }


    public Uri getUri() {
        return mUri;
    }
}
