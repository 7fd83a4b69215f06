package com.syvero.taip.entitys;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the shared {"meta":{"code","message"}} envelope and then hands the whole object to the
 * subclass.
 */
abstract class TaipMeta {
    private int code = -1;
    private String message;

    /**
     * Any JSON error is logged, not thrown. code stays -1 until the meta envelope's code is read,
     * so a body without it is not taken as NetEvent.Code.SUCCEED (0).
     */
    TaipMeta(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject meta = jsonObject.getJSONObject("meta");
            code = meta.getInt("code");
            message = meta.getString("message");
            // Subclass parseJson runs from this constructor, before subclass field initializers,
            // so subclasses must not rely on them.
            parseJson(jsonObject);
        } catch (JSONException e) {
            Log.e("taipMeta", "json parse fail.", e);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    protected abstract void parseJson(JSONObject jobj) throws JSONException;
}
