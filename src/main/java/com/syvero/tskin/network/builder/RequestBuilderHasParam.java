/*
 * Adds a parameter map and a raw JSON string to RequestBuilder.
 */
package com.syvero.tskin.network.builder;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * request的build类-带参数。
 */
public abstract class RequestBuilderHasParam<T extends RequestBuilderHasParam> extends RequestBuilder<T> {

    protected Map<String, String> mParams;
    /**
     * Held exactly as given; nothing here checks the JSON or combines it with mParams.
     */
    protected String mJsonParams;

    /**
     * Stores the caller's map by reference and drops earlier parameters.
     */
    public T params(Map<String, String> params) {
        this.mParams = params;
        return (T) this;
    }

    public T params(String key, String val) {
        if (mParams == null) {
            mParams = new LinkedHashMap<>();
        }
        mParams.put(key, val);
        return (T) this;
    }

    /**
     * Under UTF-8, key "a b" is stored as "a+b". Its value is copied as text only for numbers and
     * strings, and becomes "" otherwise. A null params throws at params.keys().
     */
    public T params(JSONObject params) {
        if (mParams == null) {
            mParams = new LinkedHashMap<>();
        }
        String encoding = getParamsEncoding();
        Iterator<String> it = params.keys();
        try {
            while (it.hasNext()) {
                String key = it.next();
                mParams.put(URLEncoder.encode(key, encoding), encodeParameter(params, key, encoding));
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

    private String encodeParameter(JSONObject params, String keys, String encoding) {
        if (params == null || TextUtils.isEmpty(encoding)) {
            return "";
        }
        try {
            Object object = params.opt(keys);
            if (object instanceof Number) {
                return String.valueOf(object);
            }
            if (object instanceof String) {
                return object.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Overridable; an unsupported name makes URLEncoder throw, which ends the JSONObject merge at
     * the first key.
     */
    public String getParamsEncoding() {
        return "UTF-8";
    }
}
