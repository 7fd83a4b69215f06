/*
 * Adds a request-parameter map to the builder base. The map is filled from a whole map, one pair
 * at a time, or from a JSONObject whose keys are URL-encoded with the charset from
 * getParamsEncoding. When the map is created here it keeps insertion order, and it is exposed to
 * subclasses as a protected field.
 */
package com.syvero.tuser.network.builder;

import android.text.TextUtils;

import com.syvero.tuser.network.CoreService;
import com.syvero.tuser.network.config.NetWorkConfig;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class OkHttpRequestBuilderHasParam<T extends OkHttpRequestBuilderHasParam>
        extends OkHttpRequestBuilder<T> {

    protected Map<String, String> mParams;

    public OkHttpRequestBuilderHasParam(CoreService httpClient){
        super(httpClient);
    }

    /**
     * Keeps the caller's map itself, not a copy, so later params(key, val) calls write into that
     * map.
     */
    public T params(Map<String, String> params) {
        this.mParams = params;
        return (T) this;
    }

    public T params(String key, String val) {
        if (this.mParams == null) {
            this.mParams = new LinkedHashMap<>();
        }
        this.mParams.put(key, val);
        return (T) this;
    }

    public T params(JSONObject jo) {
        if (this.mParams == null) {
            this.mParams = new LinkedHashMap<>();
        }
        String paramsEncoding = getParamsEncoding();
        Iterator<String> it = jo.keys();
        try {
            while (it.hasNext()) {
                String key = it.next();
                // Only keys are URL-encoded; values go in exactly as encodeParameter returns them.
                // If encoding throws, the loop stops and the keys added so far remain.
                this.mParams.put(URLEncoder.encode(key, paramsEncoding), encodeParameter(jo, key, paramsEncoding));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (T) this;
    }

    /**
     * Numbers become their String.valueOf text and strings pass through unchanged. Booleans,
     * nested objects, arrays and JSON null all become "": for example, {"n":2,"ok":true} gives
     * n="2" and ok="".
     */
    private String encodeParameter(JSONObject jo, String key, String paramsEncoding) {
        if (jo == null || TextUtils.isEmpty(paramsEncoding)) return "";

        try {
            Object o = jo.opt(key);
            if (o instanceof Number) {
                return String.valueOf(o);
            }
            if (o instanceof String) {
                return o.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getParamsEncoding() {
        return NetWorkConfig.DEFAULT_PARAMS_ENCODING;
    }

}
