/*
 * Static helpers that read connectivity state from the system ConnectivityManager and turn objects
 * into JSON for requests, optionally tagged with the signed-in user's details. The JSON helpers
 * take either a String, which is parsed as JSON text, or any other object, which Gson serialises
 * first. Both JSON helpers catch failures and return a fallback instead of throwing. The user
 * details come from the LoginUtils singleton under the same four keys, either as a nested
 * JSONObject or merged into a string map.
 */
package com.syvero.content.business.tnetwork.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.syvero.content.business.login.util.LoginUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:网络工具类
 */
public final class NetWorkUtil {

    /**
     * Returns true if any network the system reports is CONNECTED, not only the active one; a
     * missing service, a null array or any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo networkinfo[] = manager.getAllNetworkInfo();
            if (networkinfo == null) {
                return false;
            }

            for (NetworkInfo info : networkinfo) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    /**
     * Looks only at the active network, so no ConnectivityManager or no active network gives
     * false.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = null;
        if (cm != null) {
            activeNetInfo = cm.getActiveNetworkInfo();
        }
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isWifi but for the mobile type; a device with no active network reports false
     * for both.
     */
    public static boolean isMOBILE(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = null;
        boolean isMobile = false;
        if (cm != null) {
            activeNetInfo = cm.getActiveNetworkInfo();
        }
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            isMobile = true;
        }
        return isMobile;
    }

    /**
     * Yields "{}" for null input, "" when the input cannot become a JSONObject (for example the
     * String "abc", which is not JSON text), and otherwise the object's JSON text.
     */
    public static String beanToJson(Object obj, boolean isNeedUserInfo) {
        String jsonString;
        if (obj == null) {
            jsonString = (new JSONObject()).toString();
        } else {
            JSONObject jb = null;
            try {
                // A String is parsed as it stands rather than passed to Gson, which would
                // serialise it as a quoted JSON string instead of an object.
                if (obj instanceof String) {
                    jb = new JSONObject(obj.toString());
                } else {
                    Gson gson = new Gson();
                    jsonString = gson.toJson(obj);
                    jb = new JSONObject(jsonString);
                }
                // The user info goes in as a nested object under "author", replacing any existing
                // "author" key; if put throws, jb still holds the parsed body and is returned
                // without it.
                if (isNeedUserInfo) {
                    jb.put("author", getNetUserInfo());
                }
            } catch (Exception e) {
                e.getStackTrace();
            }

            if (jb == null) {
                jsonString = "";
            } else {
                jsonString = jb.toString();
            }
        }
        return jsonString;
    }

    /**
     * Follows beanToJson's parsing rules but never returns null: null input or a parse failure
     * both give an empty JSONObject.
     */
    public static JSONObject beanToJsonObject(Object obj) {
        JSONObject jb;
        if (obj == null) {
             jb = new JSONObject();
        } else {
             jb = null;
            try {
                if (obj instanceof String) {
                    jb = new JSONObject(obj.toString());
                } else {
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(obj);
                    jb = new JSONObject(jsonString);
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
            if (jb == null) {
                jb = new JSONObject();
            }
        }
        return jb;
    }

    /**
     * Keys are added in order, so a JSONException on one key leaves that key and the later ones
     * out of the result.
     */
    public static JSONObject getNetUserInfo() {
        JSONObject jb = new JSONObject();
        try {
            jb.put("avatar", LoginUtils.getInstance().getAvatar());
            jb.put("identityId", LoginUtils.getInstance().getId());
            jb.put("target", LoginUtils.getInstance().getTarget());
            jb.put("title", LoginUtils.getInstance().getTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb;
    }

    /**
     * Writes the same four keys as getNetUserInfo into the map, overwriting any values already
     * there; a null map is left untouched.
     */
    public static void addUserInfo(Map<String, String> map) {
        if (map != null) {
            map.put("avatar", LoginUtils.getInstance().getAvatar());
            map.put("identityId", LoginUtils.getInstance().getId());
            map.put("target", LoginUtils.getInstance().getTarget());
            map.put("title", LoginUtils.getInstance().getTitle());
        }
    }
}
