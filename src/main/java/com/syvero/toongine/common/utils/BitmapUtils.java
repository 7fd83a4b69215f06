/*
 * Reads a whole file into memory and returns it as base64 inside a JSON object.
 */
package com.syvero.toongine.common.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 图片文件转成交给页面的 base64
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /** {"base64": 文件内容的 base64, "path": 文件路径}；读不了时只有 path */
    public static JSONObject getBase64FromPath(String path) {
        JSONObject json = new JSONObject();
        try {
            // path is put in first so it survives a failed read; NO_WRAP keeps the base64 on one
            // line with no newline characters.
            json.put("path", path);
            json.put("base64", Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
