/*
 * Stand-in for the platform's skin service (host key api.skin.example) that com.syvero.tskin
 * asks when the skin screen opens: GET /user/v2/getDesktopSkin?updateTime=<version>&resType=<t>
 * answers, in the flat envelope {"code","message","data"}, the skins of that type changed since
 * that version ({"list_tnpDesktopRes":[{"resId","name","title","contextURL","thumbnailURL",
 * "status","colourScheme","previewImage"}],"version"}). Skins are published with put(); each
 * change takes the next version number. State is in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SkinEndpoints {

    private static final String HOST = "/api.skin.example";
    /** resType + "/" + name -> {skin, version} */
    private static final Map<String, Object[]> SKINS = new LinkedHashMap<>();
    private static long version;

    static {
        StubServer.register(HOST + "/user/v2/getDesktopSkin", StubServer.FLAT, request -> {
            JsonObject form = request.json();
            long since;
            try {
                since = form.has("updateTime") ? Long.parseLong(form.get("updateTime").getAsString()) : 0;
            } catch (NumberFormatException e) {
                throw new StubServer.Fail(1, "updateTime must be a version number");
            }
            String resType = form.has("resType") ? form.get("resType").getAsString() : "";
            JsonArray list = new JsonArray();
            synchronized (SKINS) {
                for (Map.Entry<String, Object[]> e : SKINS.entrySet()) {
                    if (e.getKey().startsWith(resType + "/") && (Long) e.getValue()[1] > since) {
                        list.add(((JsonObject) e.getValue()[0]).deepCopy());
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list_tnpDesktopRes", list);
                data.addProperty("version", String.valueOf(version));
                return data;
            }
        });
    }

    private SkinEndpoints() {
    }

    /** Publishes (or changes) a skin of a type; status 2 withdraws it. */
    public static void put(String resType, String resId, String name, String title, String colourScheme, int status) {
        JsonObject skin = new JsonObject();
        skin.addProperty("resId", resId);
        skin.addProperty("name", name);
        skin.addProperty("title", title);
        skin.addProperty("contextURL", "");
        skin.addProperty("thumbnailURL", "");
        skin.addProperty("status", status);
        skin.addProperty("colourScheme", colourScheme);
        skin.addProperty("previewImage", "");
        synchronized (SKINS) {
            SKINS.put(resType + "/" + name, new Object[]{skin, ++version});
        }
    }
}
