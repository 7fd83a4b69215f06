/*
 * Keeps a response's data field as a raw string through TaipMeta, and separately parses any JSON
 * text passed to parseJson(String) into three paths and a list of cookie strings; those getters
 * return null until that call succeeds.
 */
package com.syvero.taip.entitys;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AapOut extends TaipMeta {
    /**
     * Assigned from inside the TaipMeta constructor, so it must keep no initializer; one would run
     * after super() returns and reset it.
     */
    private String data;

    private String authPath;//第三方授权路径
    private String targetPath;//第三方目标路径
    private String monitorPath;//第三方用户信息路径
    private List<String> cookies;//第三方服务网页Cookie

    public AapOut(String json) {
        super(json);
    }

    @Override
    protected void parseJson(JSONObject jobj) throws JSONException {
        this.data = jobj.getString("data");
    }

    public void parseJson(String json) {
        try {
            JSONObject data = new JSONObject(json);
            // Missing path keys become empty strings rather than null, and they are set before
            // cookies is read, so they survive a cookies failure.
            this.authPath = data.optString("authPath", "");
            this.targetPath = data.optString("targetPath", "");
            this.monitorPath = data.optString("monitorPath", "");

            // getJSONArray throws when cookies is absent or not an array, and the empty catch then
            // leaves cookies null, as it also stays for an empty array; a failure partway keeps
            // the entries already added.
            JSONArray jArray = data.getJSONArray("cookies");
            if (jArray != null) {
                int length = jArray.length();
                if (length > 0) {
                    cookies = new ArrayList<>();

                    for (int i = 0; i < length; i++) {
                        JSONObject jobj = jArray.getJSONObject(i);
                        Iterator<String> itKeys = jobj.keys();
                        String cookiesStr = "";
                        while (itKeys.hasNext()) {
                            String key = itKeys.next();
                            String value = jobj.getString(key);
                            // path and domain pairs are appended at the end and every other pair
                            // is put at the front, joined by semicolons; e.g. keys name=a, path=/,
                            // id=7 in that iteration order give id=7;name=a;path=/.
                            if ("path".equalsIgnoreCase(key) || "domain".equalsIgnoreCase(key)) {
                                cookiesStr = cookiesStr + (TextUtils.isEmpty(cookiesStr) ? "" : ";") + key + "=" + value;
                            } else {
                                cookiesStr = key + "=" + value + (TextUtils.isEmpty(cookiesStr) ? "" : ";") + cookiesStr;
                            }
                        }

                        cookies.add(cookiesStr);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    public String getAuthPath() {
        return authPath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getMonitorPath() {
        return monitorPath;
    }

    public String getData() {
        return data;
    }

    public List<String> getCookies() {
        return cookies;
    }
}
