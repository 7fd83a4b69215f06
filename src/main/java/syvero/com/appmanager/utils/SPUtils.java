/*
 * Reads and writes string values in the private SharedPreferences file "webapp_manager", fetched
 * again on each call from the given Context.
 */
package syvero.com.appmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存 webapp 公钥的 SharedPreferences
 */
public class SPUtils {

    private static final String FILE_NAME = "webapp_manager";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // Handles only String entries: defaultObject must be a String or null, and the value read
        // is always a String.
        return sp(context).getString(key, (String) defaultObject);
    }

    public static void put(Context context, String key, Object object) {
        // Stores every value as text through String.valueOf. apply() commits in memory at once and
        // writes to disk in the background.
        sp(context).edit().putString(key, String.valueOf(object)).apply();
    }
}
