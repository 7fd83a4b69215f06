/*
 * Lazily creates and caches config loaders in two static maps. Typed loaders are keyed by
 * canonical class name, and JsonConfigloader instances by asset file name. Each is filled from its
 * asset text on first request and then reused.
 */
package com.prinoren.core;

import android.text.TextUtils;
import android.util.Log;

import com.prinoren.core.loader.LegoConfigLoader;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LegoConfigService {

    private static final String TAG = "LegoConfigService";
    private static HashMap<String, LegoConfigLoader> sConfigs = new HashMap<>();
    private static HashMap<String, JsonConfigloader> sJsonConfigs = new HashMap<>();

    public static <T> T get(Class<T> clazz) {
        T ret = null;
        Type[] types = clazz.getGenericInterfaces();
        // Only classes whose first directly declared interface is exactly LegoConfigLoader are
        // accepted; any other class gets null.
        if (types.length >= 1 && types[0] == LegoConfigLoader.class) {
            ret = (T) sConfigs.get(clazz.getCanonicalName());
            if (ret == null) {
                try {
                    // This needs an accessible no-argument constructor. If a later step throws,
                    // the new instance is still returned but is not cached.
                    LegoConfigLoader loader = (LegoConfigLoader) clazz.newInstance();
                    ret = (T) loader;
                    String fileName = loader.getFileName();
                    String text = LegoAssetsHelper.readStringFromFileName(fileName);
                    // An empty or missing asset skips parse, but the loader is still cached, so
                    // the file is not read again.
                    if (!TextUtils.isEmpty(text)) {
                        loader.parse(text);
                    }
                    sConfigs.put(clazz.getCanonicalName(), loader);
                } catch (Exception e) {
                    Log.w(TAG, "get(Class<T> clazz) fail.", e);
                }
            }
        }
        return ret;
    }

    public static JsonConfigloader getJsonLoader(String fileName) {
        JsonConfigloader ret = sJsonConfigs.get(fileName);
        if (ret == null) {
            ret = new JsonConfigloader();
            String text = LegoAssetsHelper.readStringFromFileName(fileName);
            if (!TextUtils.isEmpty(text)) {
                ret.parse(text);
            }
            // An unparsed loader is cached as well, so its getters return their fallbacks on every
            // later call.
            sJsonConfigs.put(fileName, ret);
        }
        return ret;
    }

}
