/*
 * Converts objects to JSON and JSON back to objects, lists and maps through one shared Gson
 * instance. Parse methods return null instead of throwing when the input is null or empty or Gson
 * reports a JsonSyntaxException.
 */
package com.syvero.search.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TSearchJsonUtil {

    private static Gson mGson = new Gson();
    /**
     * Returns the shared instance, making a new Gson only if the field is null.
     */
    private static Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    /**
     * 将对象转换成json字符串
     *
     * @param src
     *            需要转换的对象
     * @return 转换后的json字符串
     */
    public static String toJson(Object src) {
        // A null object yields an empty string rather than the JSON text "null".
        String strJson = "";
        if (src != null) {
            strJson = getGson().toJson(src);
        }
        return strJson;
    }

    /**
     * 将json字符串转成对象
     *
     * @param json
     *            需要转换json字符串
     * @param cls
     *            反序列化的目标类
     * @return 对象
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        T t = null;
        try {
            // Null or empty input skips parsing and returns null.
            if (!TextUtils.isEmpty(json)) {
                t = getGson().fromJson(json, cls);
            }
        } catch (JsonSyntaxException e) {
        }
        return t;
    }

    /**
     * 将json字符串转成List<T>，解析的是JsonArray!!!!!!
     *
     * @param json
     *            需要转换json字符串
     * @param cls
     *            反序列化的目标类
     * @return List<T>
     */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        List<T> ts = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                // The list exists before parsing, so "[]" yields an empty list while a syntax
                // error resets the result to null; the top-level value must be an array, or
                // getAsJsonArray throws IllegalStateException, which this catch does not cover.
                ts = new ArrayList<T>();
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(json).getAsJsonArray();
                if (array != null && array.size() > 0) {
                    for (final JsonElement elem : array) {
                        // Each element is decoded on its own as cls, keeping element order.
                        ts.add(getGson().fromJson(elem, cls));
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            ts = null;
        }
        return ts;
    }

    /**
     * 将json字符串转成List<T>，解析的是Array
     *
     * @param json
     *            需要转换json字符串
     * @param type
     *            反序列化的目标类
     * @return List<T>
     */
    public static <T> List<T> fromJsonListforArray(String json, Class<T[]> type) {
        List<T> list = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                T[] arr = getGson().fromJson(json, type);
                if (arr != null) {
                    // Arrays.asList gives a fixed-size list backed by the array, so add or remove
                    // on the result throws UnsupportedOperationException.
                    list = Arrays.asList(arr);
                }
            }
        } catch (JsonSyntaxException e) {
        }
        return list;
    }

    /**
     * 将json字符串转成List<Map<String, T>>
     *
     * @param json
     * @return List<Map<String,T>>
     */
    public static <T> List<Map<String, T>> fromJsonListMap(String json) {
        List<Map<String, T>> maps = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                // T is erased at runtime, so Gson decodes values with its default types for
                // Object, for example JSON numbers as Double.
                Type type = new TypeToken<List<Map<String, T>>>() {
                }.getType();
                maps = getGson().fromJson(json, type);
            }
        } catch (JsonSyntaxException e) {
        }
        return maps;
    }

    /**
     * 将json字符串转成Map<String, T>
     *
     * @param json
     * @return Map<String,T>
     */
    public static <T> Map<String, T> fromJsonMap(String json,
                                                    @SuppressWarnings("rawtypes") Class... cla) {
        Map<String, T> maps = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<Map<String, T>>() {
                }.getType();
                maps = getGson().fromJson(json, type);
            }
        } catch (JsonSyntaxException e) {
        }
        return maps;
    }

    /**
     * 将对象转成json字符串,不转义特殊符号
     *
     * @param obj
     * @return String
     */
    public static String disableHtmlEscaping(Object obj) {
        String retString = "";
        if (obj == null) {
            return retString;
        } else {
            GsonBuilder gb = new GsonBuilder();
            gb.disableHtmlEscaping();
            Gson g = gb.create();
            retString = g.toJson(obj);
        }

        return retString;
    }

}
