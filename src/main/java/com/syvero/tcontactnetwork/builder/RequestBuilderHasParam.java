/*
 * Adds query-style parameters to a request builder: a whole string map, single key-value pairs, or
 * a JSONObject flattened into the map, plus a raw JSON body string. The map is shared by all these
 * setters.
 */
package com.syvero.tcontactnetwork.builder;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 带请求参数的请求构造类
 */
public abstract class RequestBuilderHasParam<T extends RequestBuilderHasParam> extends RequestBuilder<T> {
    protected Map<String, String> mParams;
    protected String mJsonParams;

    /**
     * Replaces any map built by earlier params calls; later single-pair or JSONObject calls then
     * add to this map.
     */
    public T params(Map<String, String> params) {
        this.mParams = params;
        return (T) this;
    }

    public T params(String key, String value) {
        if (mParams == null) {
            // LinkedHashMap keeps parameters in the order they were added.
            mParams = new LinkedHashMap<>();
        }
        mParams.put(key, value);
        return (T) this;
    }

    public T params(JSONObject params) {
        if (mParams == null) {
            mParams = new LinkedHashMap<>();
        }

        // Keys are URL-encoded as UTF-8, values are not: {"a b":"x y"} becomes key "a+b" with
        // value "x y".
        String encode = getParamsEncoding();
        Iterator<String> keys = params.keys();
        try {
            while (keys.hasNext()) {
                String getKey = keys.next();
                // A repeated encoded key overwrites the earlier value.
                mParams.put(URLEncoder.encode(getKey, encode), encodeParameter(params, getKey, encode));
            }

        } catch (Exception e) {
            // If anything throws, the keys already added stay and the rest are skipped.
            e.printStackTrace();
        }
        return (T) this;
    }

    public T jsonParams(String val) {
        mJsonParams = val;
        return (T) this;
    }


    /**
     * @param jsonObject 参数对集合
     * @param key 属性名
     * @param paramsEncoding 编码方式
     * @return String 转化结果
     */
    private String encodeParameter(JSONObject jsonObject, String key, String paramsEncoding) {
        if (jsonObject != null && !TextUtils.isEmpty(paramsEncoding)) {
            try {
                Object object = jsonObject.opt(key);
                // opt returns null only for a missing key; JSONObject.NULL is not a Number,
                // Boolean or String, so it falls through to the empty string.
                if (object == null) {
                    return "";
                } else if (object instanceof Number || object instanceof Boolean) {
                    return String.valueOf(object);
                } else if (object instanceof String) {
                    return object.toString();
                } else {

                    // Nested objects and arrays are flattened to an empty string, not serialized.
                    return "";
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Subclasses may override to change the encoding used for parameter keys.
     */
    public String getParamsEncoding() {
        return "UTF-8";
    }
}
