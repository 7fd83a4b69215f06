/*
 * Keeps one shared Gson with default settings for the whole content layer.
 */
package com.syvero.content.business.util;

import com.google.gson.Gson;

/**
 * The content layer's one Gson.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }
}
