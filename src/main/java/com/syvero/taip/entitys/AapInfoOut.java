/*
 * Reads an authorization agent's name, icon and uiic from the response's data object, after
 * TaipMeta has read the meta code and message.
 */
package com.syvero.taip.entitys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * authAgent信息
 */
public class AapInfoOut extends TaipMeta {
    /**
     * These fields are set by parseJson while the TaipMeta constructor runs, so none may get an
     * initializer, which would run afterwards and reset it.
     */
    private String name;//授权代理名称
    private String icon;//授权代理图标
    private String uiic;//授权代理用户的ic

    public AapInfoOut(String json) {
        super(json);
    }

    @Override
    protected void parseJson(JSONObject jobj) throws JSONException {
        JSONObject data = jobj.getJSONObject("data");
        this.name = data.getString("name");
        this.icon = data.getString("icon");
        this.uiic = data.getString("uiic");
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUiic() {
        return uiic;
    }
}
