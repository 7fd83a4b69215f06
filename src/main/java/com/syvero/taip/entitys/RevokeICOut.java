/*
 * Stores a response's data field as a plain string, on top of the meta code and message that
 * TaipMeta parses first.
 */
package com.syvero.taip.entitys;

import org.json.JSONException;
import org.json.JSONObject;

public class RevokeICOut extends TaipMeta {
    private String data;

    public RevokeICOut(String json) {
        super(json);
    }

    @Override
    protected void parseJson(JSONObject jobj) throws JSONException {
        this.data = jobj.getString("data");
    }

    public String getData() {
        return data;
    }
}
