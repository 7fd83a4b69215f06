/*
 * Stand-in for the web-app library (host key applib.example) that syvero.com.appui's library page
 * asks: POST /applib/app/queryAppList with {"tnPage":{"pageNo","pageSize","exclusive":[appIds],
 * "filter":[{"field":"toonEngine","operator":"<=","value"}]}} answers {"content":[apps]}: the apps
 * published with publishApp, less the excluded (already installed) ones and those needing a newer
 * engine build than the client's, page pageNo (from 0) of pageSize. State is in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class AppUiEndpoints {

    private static final List<JsonObject> APPS = new ArrayList<>();

    /** An app of the library; it runs on engine builds from minEngine up. */
    public static void publishApp(String appId, String name, String remark, String appUrl, int minEngine) {
        JsonObject app = new JsonObject();
        app.addProperty("appId", appId);
        app.addProperty("name", name);
        app.addProperty("remark", remark);
        app.addProperty("appUrl", appUrl);
        app.addProperty("toonEngine", minEngine);
        synchronized (APPS) {
            APPS.add(app);
        }
    }

    private static boolean runsOn(JsonObject app, JsonArray filters) {
        for (JsonElement f : filters) {
            JsonObject filter = f.getAsJsonObject();
            if ("toonEngine".equals(filter.get("field").getAsString()) && "<=".equals(filter.get("operator").getAsString())
                    && filter.has("value") && filter.get("value").getAsString().matches("\\d+")
                    && app.get("toonEngine").getAsInt() > Integer.parseInt(filter.get("value").getAsString())) {
                return false;
            }
        }
        return true;
    }

    static {
        StubServer.register("/applib.example/applib/app/queryAppList", request -> {
            JsonObject page = request.json().getAsJsonObject("tnPage");
            if (page == null) {
                throw new StubServer.Fail(1, "缺少分页参数");
            }
            JsonArray exclusive = page.has("exclusive") && page.get("exclusive").isJsonArray() ? page.getAsJsonArray("exclusive") : new JsonArray();
            JsonArray filters = page.has("filter") && page.get("filter").isJsonArray() ? page.getAsJsonArray("filter") : new JsonArray();
            int size = page.get("pageSize").getAsInt();
            int skip = page.get("pageNo").getAsInt() * size;
            JsonArray content = new JsonArray();
            synchronized (APPS) {
                for (JsonObject app : APPS) {
                    if (exclusive.contains(app.get("appId")) || !runsOn(app, filters)) {
                        continue;
                    }
                    if (skip-- <= 0 && content.size() < size) {
                        content.add(app.deepCopy());
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return data;
        });
    }

    private AppUiEndpoints() {
    }
}
