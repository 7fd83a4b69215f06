/*
 * Adds a parameter map to the OkHttp request builder, filled from a whole map, single pairs or a
 * JSONObject.
 */
package com.syvero.tskin.network.builder;

import android.text.TextUtils;

import com.syvero.tskin.network.CoreService;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * OkHttpClient的request的build类-带参数。
 */
public abstract class OkHttpRequestBuilderHasParam<T extends OkHttpRequestBuilderHasParam> extends OkHttpRequestBuilder<T> {

    protected Map<String, String> mParams;

    public OkHttpRequestBuilderHasParam(CoreService coreService) {
        super(coreService);
    }

    /**
     * Keeps the caller's map itself and drops earlier parameters; later params calls write into
     * that same map.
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
     * Merges into the existing map in insertion order. Keys are URL-encoded but values are not:
     * {"q":"a b","n":2,"my key":true} gives q→"a b", n→"2", my+key→"". An exception stops the loop
     * and keeps entries already added.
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

    /**
     * Numbers and strings become their text; booleans, nested objects, arrays and missing keys
     * become "".
     */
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
     * Overridable; the name goes to URLEncoder, so an unsupported one throws and stops the merge
     * at the first key.
     */
    public String getParamsEncoding() {
        return "UTF-8";
    }
}
