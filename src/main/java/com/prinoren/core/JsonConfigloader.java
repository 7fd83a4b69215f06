/*
 * Holds one parsed JSON document, either an object or an array, and answers typed lookups by
 * dotted path with a caller-supplied fallback. parse must run first; until it succeeds, every
 * getter returns its fallback. All getters resolve the path through find, and then the JSON helper
 * converts the result to the requested type.
 */
package com.prinoren.core;

import android.text.TextUtils;
import android.util.Log;

import com.prinoren.core.loader.LegoConfigLoader;
import com.prinoren.core.utils.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConfigloader implements LegoConfigLoader {
    private static final String TAG = "JsonConfigloader";
    /**
     * Only one of jObj and jArray is set by a successful parse, chosen by the first character of
     * the text.
     */
    private JSONObject jObj;
    private JSONArray jArray;
    private String json;

    @Override
    public String getFileName() {
        return "";
    }

    @Override
    public void parse(String json) {
        this.json = json;
        try {
            // The text is not trimmed, so an array with leading whitespace goes to JSONObject and
            // fails. Both roots then stay null, and the failure is only logged.
            if (json.startsWith("[")) {
                jArray = new JSONArray(json);
            } else {
                jObj = new JSONObject(json);
            }
        } catch (Exception e) {
            Log.w(TAG, "parse fail = " + json);
        }
    }

    public String getString(String key, String failback) {
        if (!TextUtils.isEmpty(key) && (jObj != null || jArray != null)) {
            Object res = find(key);
            if (res != null) {
                return JSON.toString(res);
            }
        }
        return failback;
    }

    public int getInt(String key, int failback) {
        if (!TextUtils.isEmpty(key) && (jObj != null || jArray != null)) {
            // If the value is missing or JSON.toInteger gives null, the fallback is returned
            // unchanged. getLong, getBoolean and getDouble follow the same pattern.
            Integer ret = JSON.toInteger(find(key));
            if (ret != null) {
                failback = ret;
            }
        }

        return failback;
    }

    public long getLong(String key, long failback) {
        if (!TextUtils.isEmpty(key) && (jObj != null || jArray != null)) {
            Long ret = JSON.toLong(find(key));
            if (ret != null) {
                failback = ret;
            }
        }
        return failback;
    }


    public boolean getBoolean(String key, boolean failback) {
        if (!TextUtils.isEmpty(key) && (jObj != null || jArray != null)) {
            Boolean ret = JSON.toBoolean(find(key));
            if (ret != null) {
                failback = ret;
            }
        }
        return failback;

    }

    public double getDouble(String key, double failback) {
        if (!TextUtils.isEmpty(key) && (jObj != null || jArray != null)) {
            Double ret = JSON.toDouble(find(key));
            if (ret != null) {
                failback = ret;
            }
        }
        return failback;
    }

    /**
     * Paths are split on dots; a leading "[" selects the array root, otherwise the object root.
     * For example "[1].name" gives jArray.opt(1) and then .opt("name"), while "a.b" gives
     * jObj.opt("a").opt("b"). A node that does not fit the current container type yields null, and
     * any exception also yields null.
     */
    private Object find(String path) {
        try {
            String[] pathNodes = path.split("\\.");
            Object current = null;
            // A single node resolves "[n]" on the array root; any other one-node key is looked up
            // directly on the object root.
            if (pathNodes.length == 1) {
                if (path.startsWith("[")) {
                    int index = getArrayIndex(path);
                    // If the root is an object, jArray is null here; the NullPointerException is
                    // caught below and null is returned.
                    return jArray.opt(index);
                }
                return jObj == null ? null : jObj.opt(path);
            } else {
                current = path.startsWith("[") ? jArray : jObj;
            }

            for (String pathNode : pathNodes) {
                if (current == null) {
                    return null;
                }
                // Only the text inside the brackets is used, so for "a[0]" the "a" is ignored and
                // the current value must already be an array.
                if (pathNode.contains("[")) {
                    int index = getArrayIndex(pathNode);
                    current = current instanceof JSONArray ? ((JSONArray) current).opt(index) : null;
                } else {
                    current = current instanceof JSONObject ? ((JSONObject) current).opt(pathNode) : null;
                }
            }

            // A result that is one of the two roots themselves is reported as null rather than
            // returned.
            return (current == jArray || current == jObj) ? null : current;
        } catch (Exception ignored) {
        }

        return null;
    }

    public String getJson() {
        return json;
    }

    private int getArrayIndex(String node) {
        // The index is taken between the first "[" and the last character, which assumes a
        // trailing "]". For example "[12]" gives 12; unparsable text gives -1, and
        // JSONArray.opt(-1) returns null.
        Integer ret = JSON.toInteger(node.substring(node.indexOf("[") + 1, node.length() - 1));
        return ret == null ? -1 : ret;
    }
}
