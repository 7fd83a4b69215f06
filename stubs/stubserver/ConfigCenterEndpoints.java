/*
 * Stand-in for the platform's config center (host key api.settings.example) that
 * com.syvero.tconfigcenter asks at start: GET /user/v2/getListAppConfig?timestamp=<version>
 * answers, in the flat envelope {"code","message","data"}, the control settings changed since that
 * version ({"configList":[{"key","value","status"}],"version"}); GET /user/v2/getBottomIcon answers
 * the bottom tab config ({"id","resourceUrl",...}) when it changed since the given version, else
 * no data; the picture zip it names is served at /tab/<version>.zip. Settings are set with put(),
 * the tab config with putTab(); each change takes the next version number. State is in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ConfigCenterEndpoints {

    private static final String HOST = "/api.settings.example";
    /** key -> {value, status, version} */
    private static final Map<String, String[]> CONFIGS = new LinkedHashMap<>();
    private static JsonObject tab;
    private static long tabVersion;
    private static long version;

    static {
        StubServer.register(HOST + "/user/v2/getListAppConfig", StubServer.FLAT, request -> {
            long since = since(request.json());
            JsonArray list = new JsonArray();
            synchronized (CONFIGS) {
                for (Map.Entry<String, String[]> e : CONFIGS.entrySet()) {
                    if (Long.parseLong(e.getValue()[2]) > since) {
                        JsonObject item = new JsonObject();
                        item.addProperty("key", e.getKey());
                        item.addProperty("value", e.getValue()[0]);
                        item.addProperty("status", e.getValue()[1]);
                        list.add(item);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("configList", list);
                data.addProperty("version", String.valueOf(version));
                return data;
            }
        });
        StubServer.register(HOST + "/user/v2/getBottomIcon", StubServer.FLAT, request -> {
            long since = since(request.json());
            synchronized (CONFIGS) {
                return tab != null && tabVersion > since ? tab.deepCopy() : null;
            }
        });
    }

    private ConfigCenterEndpoints() {
    }

    private static long since(JsonObject form) throws StubServer.Fail {
        try {
            return form.has("timestamp") ? Long.parseLong(form.get("timestamp").getAsString()) : 0;
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(-1, "版本号错误");
        }
    }

    /** Sets a control setting (status "1" = on); it goes out to clients older than this change. */
    public static void put(String key, String value, String status) {
        synchronized (CONFIGS) {
            CONFIGS.put(key, new String[]{value, status, String.valueOf(++version)});
        }
    }

    /** Sets the bottom tab config: its id and its pictures (file name -> bytes), served as one zip. */
    public static void putTab(long id, Map<String, byte[]> pictures) throws IOException {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            for (Map.Entry<String, byte[]> picture : pictures.entrySet()) {
                zip.putNextEntry(new ZipEntry(picture.getKey()));
                zip.write(picture.getValue());
                zip.closeEntry();
            }
        }
        byte[] bytes = zipBytes.toByteArray();
        synchronized (CONFIGS) {
            tabVersion = ++version;
            String zipPath = HOST + "/tab/" + tabVersion + ".zip";
            StubServer.registerFile(zipPath, request -> bytes);
            tab = new JsonObject();
            tab.addProperty("id", id);
            tab.addProperty("resourceUrl", StubServer.url(zipPath));
        }
    }
}
