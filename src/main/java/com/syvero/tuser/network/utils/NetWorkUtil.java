/*
 * beanToJsonObject builds on beanToJson, so both follow the same null and String rules; a new Gson
 * is made on each call.
 */
package com.syvero.tuser.network.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns request beans into JSON for the request body or the query string.
 */
public final class NetWorkUtil {

    /**
     * Null gives "{}"; a String is taken as JSON text already; any other bean goes through Gson.
     */
    public static String beanToJson(Object obj) {
        if (obj == null) {
            return "{}";
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        return new Gson().toJson(obj);
    }

    /**
     * The bean as a JSONObject; null or text that is no JSON object gives an empty one.
     */
    public static JSONObject beanToJsonObject(Object obj) {
        try {
            // A String that is not a JSON object, such as "[1]" or "abc", throws here and comes
            // back as {}.
            return new JSONObject(beanToJson(obj));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
