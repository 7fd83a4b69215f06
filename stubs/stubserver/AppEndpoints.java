/*
 * Stand-in for the app server (host key api.app.forum.example) that keeps the apps registered to
 * a feed and the chat input panel's apps, which com.syvero.app.provider.AppProvider and the
 * forum's TNPForumService ask (META envelope):
 * - POST /user/addRegisteredAppList {registeredAppList:[{feedId,registerType,linkType,pubStatus,
 *   afTitle,sfTitle,consoleUrl,...}]}: each is kept under its feedId with a new appRegisterId,
 *   [{appRegisterId,feedId}]; a forum's group chats are its apps of linkType "1";
 * - POST /user/getListRegisteredApp {feedId}: the feed's apps as registered, oldest first;
 * - POST /user/deleteRegisteredApp {feedId,appRegisterId}: that app is no longer registered;
 * - GET /user/getGroupRegisteredInfo ?feedId: {"totalCount"}: how many group chats a forum may
 *   link (MAX_GROUP_CHATS);
 * - POST /user/getListInputPanelApp {chatMode}: the chat input panel's apps put with
 *   putInputPanelApp, by group in the order put [{groupId,groupName,appList:[{appId,appTitle,
 *   actionType,uri}]}] (the chats send no chat mode: all apps are for every chat).
 * State is in memory and starts empty.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppEndpoints {

    private static final String APP = "/api.app.forum.example";
    private static final int MAX_GROUP_CHATS = 20;
    /** feedId -> its registered apps, oldest first */
    private static final Map<String, List<JsonObject>> APPS = new LinkedHashMap<>();
    /** groupId -> {groupId, groupName, appList} */
    private static final Map<Long, JsonObject> PANEL_GROUPS = new LinkedHashMap<>();
    private static long nextId = 1;

    /** An app of the chat input panel, in its group. */
    public static void putInputPanelApp(long groupId, String groupName, String appId, String appTitle, int actionType, String uri) {
        JsonObject app = new JsonObject();
        app.addProperty("appId", appId);
        app.addProperty("appTitle", appTitle);
        app.addProperty("actionType", actionType);
        app.addProperty("uri", uri);
        synchronized (PANEL_GROUPS) {
            JsonObject group = PANEL_GROUPS.computeIfAbsent(groupId, k -> new JsonObject());
            group.addProperty("groupId", groupId);
            group.addProperty("groupName", groupName);
            if (!group.has("appList")) {
                group.add("appList", new JsonArray());
            }
            group.getAsJsonArray("appList").add(app);
        }
    }

    static {
        StubServer.register(APP + "/user/addRegisteredAppList", request -> {
            JsonArray out = new JsonArray();
            synchronized (APPS) {
                for (JsonElement e : request.json().getAsJsonArray("registeredAppList")) {
                    JsonObject app = e.getAsJsonObject().deepCopy();
                    app.addProperty("appRegisterId", nextId++);
                    APPS.computeIfAbsent(app.get("feedId").getAsString(), k -> new ArrayList<>()).add(app);
                    JsonObject added = new JsonObject();
                    added.add("appRegisterId", app.get("appRegisterId"));
                    added.add("feedId", app.get("feedId"));
                    out.add(added);
                }
            }
            return out;
        });
        StubServer.register(APP + "/user/getListRegisteredApp", request -> {
            JsonArray out = new JsonArray();
            synchronized (APPS) {
                APPS.getOrDefault(request.json().get("feedId").getAsString(), new ArrayList<>()).forEach(out::add);
            }
            return out;
        });
        StubServer.register(APP + "/user/deleteRegisteredApp", request -> {
            JsonObject in = request.json();
            synchronized (APPS) {
                List<JsonObject> apps = APPS.getOrDefault(in.get("feedId").getAsString(), new ArrayList<>());
                if (!apps.removeIf(a -> a.get("appRegisterId").getAsString().equals(in.get("appRegisterId").getAsString()))) {
                    throw new StubServer.Fail(404, "应用未注册");
                }
            }
            return new JsonObject();
        });
        StubServer.register(APP + "/user/getListInputPanelApp", request -> {
            JsonArray out = new JsonArray();
            synchronized (PANEL_GROUPS) {
                PANEL_GROUPS.values().forEach(out::add);
            }
            return out;
        });
        StubServer.register(APP + "/user/getGroupRegisteredInfo", request -> {
            JsonObject out = new JsonObject();
            out.addProperty("totalCount", String.valueOf(MAX_GROUP_CHATS));
            return out;
        });
    }

    private AppEndpoints() {
    }
}
