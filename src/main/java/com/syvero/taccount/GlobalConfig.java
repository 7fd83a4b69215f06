/*
 * Asks the user module for its request headers as JSON text on every call and parses them into a
 * string map with Gson; nothing is cached, and null or empty text comes back as null.
 */
package com.syvero.taccount;

import com.google.gson.reflect.TypeToken;
import com.solbeto.router.AndroidRouter;
import com.syvero.taccount.utils.AndroidUtils;

import java.util.Map;

/**
 * Settings the module's requests share.
 */
public class GlobalConfig {

    /**
     * The signed-in user's request headers, which the user module gives as JSON text.
     */
    public static Map<String, String> getLocalHeader() {
        String json = AndroidRouter.open("toon", "TUserProvider", "/getRequestHeader").getValue();
        return AndroidUtils.GSON.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
