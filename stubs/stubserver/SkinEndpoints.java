/*
 * Stand-in for the platform's skin service (host key api.skin.example) that com.syvero.tskin
 * asks when the skin screen opens: GET /user/v2/getDesktopSkin?updateTime=<version>&resType=<t>
 * answers, in the flat envelope {"code","message","data"}, the skins of that type changed since
 * that version ({"list_tnpDesktopRes":[{"resId","name","title","contextURL","thumbnailURL",
 * "status","colourScheme","previewImage"}],"version"}). Skins are published with put(); each
 * change takes the next version number. A skin's contextURL is the address of its package, served
 * there: the skin package that the pom builds with aapt from stubs/skin-res (on the test class
 * path as stubserver/skin.apk). State is in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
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
        String packagePath = HOST + "/skin/" + name + ".apk";
        StubServer.registerFile(packagePath, request -> skinPackage());
        skin.addProperty("contextURL", StubServer.url(packagePath));
        skin.addProperty("thumbnailURL", "");
        skin.addProperty("status", status);
        skin.addProperty("colourScheme", colourScheme);
        skin.addProperty("previewImage", "");
        synchronized (SKINS) {
            SKINS.put(resType + "/" + name, new Object[]{skin, ++version});
        }
    }

    private static byte[] skinPackage() throws IOException {
        try (InputStream in = SkinEndpoints.class.getResourceAsStream("skin.apk")) {
            return in.readAllBytes();
        }
    }
}
