/*
 * Adds a parameter map to the request builders, filled either wholesale, key by key, or from the
 * top-level entries of a JSONObject. Maps created here are LinkedHashMaps, so parameters keep
 * insertion order. For JSON input, keys are URL-encoded with the charset from getParamsEncoding.
 * Values are reduced to plain strings.
 */
package com.syvero.tsearchnet.builder;

import android.text.TextUtils;

import com.syvero.tsearchnet.CoreService;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class OkHttpRequestBuilderHasParam<T extends OkHttpRequestBuilderHasParam> extends OkHttpRequestBuilder<T> {

    protected Map<String, String> mParams;

    public OkHttpRequestBuilderHasParam(CoreService coreService) {
        super(coreService);
    }

    /**
     * Keeps the caller's map object itself, so later params(key, val) calls write into that map.
     */
    public T params(Map<String, String> params) {
        this.mParams = params;
        return (T) this;
    }

    public T params(String key, String val) {
        if (this.mParams == null) {
            mParams = new LinkedHashMap<>();
        }
        mParams.put(key, val);
        return (T) this;
    }

    /**
     * jsonObject must be non-null, since keys() is called outside the try; only keys are
     * URL-encoded, values are not.
     */
    public T params(JSONObject jsonObject) {
        if (this.mParams == null) {
            mParams = new LinkedHashMap<>();
        }
        String encodingName = getParamsEncoding();
        Iterator<String> iterator = jsonObject.keys();
        //TODO 此处需要确认了以嵌套后的处理
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                mParams.put(URLEncoder.encode(key, encodingName),
                        encodeParameter(jsonObject, key, encodingName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) this;
    }

    /**
     * Returns the value of the key as a string if it is a number or a string, otherwise an empty string.
     */
    private String encodeParameter(JSONObject map, String key, String paramsEncoding) {
        // A null object or empty encoding yields ""; a missing key, nested object, array, boolean
        // or JSON null also falls through to "".
        String encodeParam = "";
        if (map == null || TextUtils.isEmpty(paramsEncoding)) {
            return encodeParam;
        }
        try {
            Object object = map.opt(key);
            if (object instanceof Number) {
                encodeParam = String.valueOf(object);
            } else if (object instanceof String) {
                encodeParam = object.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeParam;
    }

    /**
     * The charset used to URL-encode JSON parameter keys; public and non-final, so a subclass can
     * return another.
     */
    public String getParamsEncoding() {
        return "UTF-8";
    }

}
