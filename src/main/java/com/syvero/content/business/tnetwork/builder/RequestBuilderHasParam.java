/*
 * Adds request parameters to the builder. They can be set as a whole map, added one pair at a
 * time, or copied from a JSONObject. A raw JSON string can be kept as well. For JSON input, keys
 * are URL-encoded, and values are reduced to strings or numbers.
 */
package com.syvero.content.business.tnetwork.builder;

import android.text.TextUtils;

import com.syvero.content.business.tnetwork.utils.NetWorkUtil;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class RequestBuilderHasParam<T extends RequestBuilderHasParam> extends RequestBuilder<T> {

    protected Map<String,String> mParams;

    protected String mJsonParams;

    /**
     * The given map is stored itself, not copied, so later params(key, val) calls write into it.
     */
    public T params(Map<String,String> params){
        mParams = params;
        return (T) this;
    }

    public T params(String key,String val){
        if(mParams==null){
            // A LinkedHashMap is created lazily, which keeps the parameters in insertion order.
            mParams = new LinkedHashMap<>();
        }
        mParams.put(key,val);
        return (T) this;
    }

    public T params(JSONObject jsonObject) {
        if (null == mParams) {
            mParams = new LinkedHashMap<>();
        }
        String paramsEncoding = getParamsEncoding();
        Iterator<String> it = jsonObject.keys();
        try {
            while (it.hasNext()) {
                String key = it.next();
                // Only keys are URL-encoded. Values come from encodeParameter without URL
                // encoding. An exception stops the loop, and the entries already added are kept.
                mParams.put(URLEncoder.encode(key, paramsEncoding), encodeParameter(jsonObject, key, paramsEncoding));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) this;
    }

    /**
     * This only has an effect when useCommParams is true and parameters already exist, so call it
     * after setting them.
     */
    public T addUserInfo(boolean useCommParams) {
        if (null != mParams && useCommParams) {
            NetWorkUtil.addUserInfo(mParams);
        }
        return (T) this;
    }

    public T jsonParams(String jsonParams) {
        mJsonParams = jsonParams;
        return (T) this;
    }

    /**
     * Non-empty strings are returned as they are, and numbers pass through String.valueOf.
     * Everything else becomes "", including null, empty strings, booleans, nested objects and
     * JSONObject.NULL. For example, {"n":1.5,"b":true} gives n="1.5" and b="".
     */
    private String encodeParameter(JSONObject parameter, String key, String paramsEncoding) {
        if (parameter == null || TextUtils.isEmpty(paramsEncoding)) {
            return "";
        }
        try {
            Object o = parameter.opt(key);
            if (!isStringParameter(o)) {
                if (isIntegerParameter(o))
                    return String.valueOf(o);
            } else {
                return o.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    private static boolean isStringParameter(Object o) {
        return !TextUtils.isEmpty(o == null ? null : o.toString()) && o instanceof String;
    }


    /**
     * Numbers of any type count, including floating-point values.
     */
    private static boolean isIntegerParameter(Object o) {
        return (isStringParameter(o) || o instanceof Number);
    }

    public String getParamsEncoding() {
        return "UTF-8";
    }
}
