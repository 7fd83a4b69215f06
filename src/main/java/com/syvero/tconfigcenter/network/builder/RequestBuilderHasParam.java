/*
 * Adds key-value parameters and a raw JSON body string to RequestBuilder. The parameter handling
 * works the same way as in OkHttpRequestBuilderHasParam.
 */
package com.syvero.tconfigcenter.network.builder;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 含有params的请求构造器
 */
public abstract class RequestBuilderHasParam<T extends RequestBuilderHasParam> extends RequestBuilder<T> {

    protected Map<String, String> mParams;
    protected String mJsonParams;

    /**
     * Adopts the caller's map and drops earlier entries. Later single-pair calls write into that
     * map.
     */
    public T params(Map<String, String> params) {
        this.mParams = params;
        return (T) this;
    }

    public T params(String key, String value) {
        if (mParams == null) {
            mParams = new LinkedHashMap<>();
        }
        mParams.put(key, value);
        return (T) this;
    }

    /**
     * Keys are URL-encoded with getParamsEncoding, but values are not. A null jsonObject throws at
     * keys(). An exception midway keeps the pairs already added.
     */
    public T params(JSONObject jsonObject) {
        if (mParams == null) {
            mParams = new LinkedHashMap<>();
        }

        String encoding = getParamsEncoding();
        Iterator<String> keyIterator = jsonObject.keys();
        try {
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                mParams.put(URLEncoder.encode(key, encoding), encodeParameter(jsonObject, key, encoding));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (T) this;
    }

    /**
     * Stored as given, separately from mParams.
     */
    public T jsonParams(String jsonParams) {
        mJsonParams = jsonParams;
        return (T) this;
    }

    private String encodeParameter(JSONObject jsonObject, String key, String encoding) {
        String result = "";
        if (jsonObject == null || TextUtils.isEmpty(encoding)) {
            return result;
        }
        try {
            // Numbers become their text (2.5 becomes "2.5") and strings pass through. Any other
            // type, or an absent key, gives "".
            Object value = jsonObject.opt(key);
            if (value instanceof Number) {
                return String.valueOf(value);
            } else if (value instanceof String) {
                return value.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This charset is used to encode keys. Because it is non-empty, encodeParameter goes on to
     * read values.
     */
    public String getParamsEncoding() {
        return "UTF-8";
    }
}
