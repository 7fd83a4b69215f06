/*
 * Converts objects to JSON text and back with Gson, for single objects, typed lists and maps.
 * Every read catches runtime exceptions, so a caller cannot tell bad text apart from JSON that is
 * literally null. Maps are read with their own Gson instance, which has a different number policy.
 */
package com.syvero.tutils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 与对象互转 (Gson). Text that does not parse into the asked type gives null.
 */
public class JsonConversionUtil {

    private static final Gson GSON = new Gson();

    /**
     * For maps: whole numbers come back as Long, others as Double.
     */
    private static final Gson MAP_GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        try {
            // TypeToken.getParameterized builds List<clazz> at run time, because erasure leaves no
            // List<T>.class. Without it, Gson would fill the list with maps instead of clazz
            // objects.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJsonMap(String json, Class<T> mapClass) {
        try {
            // A plain Gson reads every number inside an untyped map as Double, so 3 would come
            // back as 3.0. MAP_GSON gives 3L.
            return MAP_GSON.fromJson(json, mapClass);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
