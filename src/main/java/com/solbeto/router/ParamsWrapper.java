/*
 * Adapts a route call's raw arguments so they can be looked up by name or position, turning a JSON
 * string into a Map once, in the constructor.
 */
package com.solbeto.router;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The arguments of one route call as a route table reads them: by name from a Map (or a JSON
 * object string), by position from a List; and the call's VPromise.
 */
public class ParamsWrapper {
    private final Object params;
    private final VPromise promise;

    public ParamsWrapper(Object params, VPromise promise) throws JSONException {
        if (params instanceof String) {
            // A string that is not a JSON object throws JSONException here. Only the top level is
            // copied: nested objects and arrays stay JSONObject and JSONArray, and JSON null
            // becomes Java null instead of JSONObject.NULL.
            JSONObject json = new JSONObject((String) params);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, json.isNull(key) ? null : json.get(key));
            }
            params = map;
        }
        this.params = params;
        this.promise = promise;
    }

    /** The argument named name, or for positional params the one at position. */
    public Object get(String name, int position) {
        // Any params that are neither a Map nor a List, including null, give null for every name.
        if (params instanceof Map) {
            return ((Map) params).get(name);
        }
        if (params instanceof List) {
            List list = (List) params;
            return position < list.size() ? list.get(position) : null;
        }
        return null;
    }

    /** The params as the caller gave them (a JSON string as a Map). */
    public Object get() {
        return params;
    }

    /** The promise of this call; once handed to a provider it is findable by its tag. */
    public VPromise getPromise() {
        // keep() runs on every call, not only the first.
        promise.keep();
        return promise;
    }
}
