/*
 * beanToJson and beanToJsonObject share one path: the input becomes JSON text, JSONObject parses
 * it, and any parse failure falls back to an empty object.
 */
package com.syvero.tcontactnetwork.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns request beans into JSON: null gives "{}", a String is taken as JSON text, anything else
 * goes through Gson.
 */
public final class NetWorkUtil {

    private NetWorkUtil() {
    }

    public static String beanToJson(Object obj) {
        return beanToJsonObject(obj).toString();
    }

    /**
     * A bean that is not a JSON object gives an empty JSONObject.
     */
    public static JSONObject beanToJsonObject(Object obj) {
        if (obj == null) {
            return new JSONObject();
        }
        try {
            // A String is parsed as it stands, not serialised, so the String abc gives {} rather
            // than a quoted string.
            return new JSONObject(obj instanceof String ? (String) obj : new Gson().toJson(obj));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
