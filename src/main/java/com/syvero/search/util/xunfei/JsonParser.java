/*
 * Walks the ws array in order and appends the w text of the first cw entry of each segment, so
 * [{"cw":[{"w":"ni"}]},{"cw":[{"w":"hao"}]}] gives "nihao".
 */
package com.syvero.search.util.xunfei;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the words out of the speech recognizer's result JSON ({"ws":[{"cw":[{"w":"..."}]}]}).
 */
public class JsonParser {

    /** The first candidate word of each segment, joined; "" for a result that is not JSON. */
    public static String parseIatResult(String json) {
        StringBuilder words = new StringBuilder();
        try {
            JSONArray ws = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < ws.length(); i++) {
                JSONArray cw = ws.getJSONObject(i).getJSONArray("cw");
                // Only index 0 is read; a segment with an empty cw list throws here, and the words
                // gathered before it are still returned.
                words.append(cw.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return words.toString();
    }
}
