/*
 * Adds parameter storage: a string map, filled directly, pair by pair or from a JSON object, plus
 * a raw JSON string.
 */
package com.syvero.tnetwork.builder;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class RequestBuilderHasParam<T extends RequestBuilderHasParam> extends RequestBuilder<T> {
    protected Map<String, String> mParams;
    protected String mJsonParams;

    /**
     * Keeps the given map itself, replacing any pairs added before.
     */
    public T params(Map<String, String> params) {
        mParams = params;
        return (T) this;
    }

    public T params(String key, String val) {
        // The map is created lazily as a LinkedHashMap, which keeps insertion order; a repeated
        // key overwrites its value.
        if (mParams == null) {
            mParams = new LinkedHashMap();
        }
        mParams.put(key, val);
        return (T) this;
    }

    public T params(JSONObject json) {
        if (mParams == null) {
            mParams = new LinkedHashMap();
        }
        String paramsEncoding = getParamsEncoding();
        Iterator<String> iterator = json.keys();
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Keys are URL-encoded but values are not: {"a b":"x","n":5} gives a+b=x and n=5.
                // An exception stops the loop, and pairs already added are kept.
                mParams.put(URLEncoder.encode(key, paramsEncoding),
                        encodeParameter(json, key, paramsEncoding));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) this;
    }

    public T jsonParams(String jsonParams) {
        mJsonParams = jsonParams;
        return (T) this;
    }

    private String encodeParameter(JSONObject json, String key, String paramsEncoding) {
        if (json == null || TextUtils.isEmpty(paramsEncoding)) {
            return "";
        }
        try {
            Object obj = json.opt(key);
            // Only numbers and strings keep their text; booleans, nested objects, arrays and
            // missing values become empty strings.
            if (obj instanceof Number){
                return String.valueOf(obj);
            } else if (obj instanceof String) {
                return obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Charset used for key encoding; subclasses may override it.
     */
    public String getParamsEncoding() {
        return "UTF-8";
    }
}
