/*
 * Builds router parameter maps from a page's JSON. The overloads chain together: the JSON is
 * parsed first, then the activity is added, then a request code.
 */
package com.syvero.toongine.utils;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * 页面传来的参数（JSON）转为路由参数 Map
 */
public class ApiUtils {

    private static final String REQUEST_ACTIVITY = "activity";
    private static final String REQUEST_CODE = "requestCode";

    private ApiUtils() {
    }

    public static HashMap<String, Object> genParamsMap(String paramsJson) {
        // Empty or invalid JSON gives an empty map, so the later puts still work.
        return FileHelper.toHashMap(paramsJson);
    }

    public static HashMap<String, Object> genParamsMap(Context activity, String paramsJson) {
        HashMap<String, Object> data = genParamsMap(paramsJson);
        // Added after parsing, so an "activity" key in the JSON is overwritten.
        data.put(REQUEST_ACTIVITY, activity);
        return data;
    }

    public static HashMap<String, Object> genParamsMap(Activity activity, int code, String paramsJson) {
        HashMap<String, Object> data = genParamsMap(activity, paramsJson);
        data.put(REQUEST_CODE, code);
        return data;
    }
}
