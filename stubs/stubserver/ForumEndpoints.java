/*
 * Stand-in for the forum (group) services that com.syvero.forum asks (META envelope), the hosts
 * api.group.forum.example (its TNPForumService) and api.group.example (its GroupModel):
 * - POST /user/createGroup (TNPCreateGroupInputForm): a new forum {"feedId"}; its creator (the
 *   input's cardFeedId, user the author's id) is its owner (permissionType 1);
 * - GET /user/getMyGroup?version=<last version seen>: the caller's (X-Content-Identity-ID)
 *   memberships changed since then, {"myGroupList":[{groupFeedId,userId,groupName,groupLogo,status
 *   (1 in, 0 left),permissionType,groupMemberCount,updateTime}],"version"};
 * - POST /user/applyJoinGroup ({feedId,cardFeedId,cardName,cardUserId}): joins an open forum
 *   (enrollType "0") as a member (permissionType 3), else waits for the owner;
 * - POST /user/acceptJoinGroupRequest ({feedId,cardFeedId,isDel}): "1" lets a waiting applicant
 *   in, another value turns the request down;
 * - POST /user/quitGroup ({feedId,cardFeedId}): the card leaves the forum.
 * State is in memory and starts empty; no identity is verified.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ForumEndpoints {

    private static final String GROUP = "/api.group.example";
    private static final String FORUM = "/api.group.forum.example";

    /** group feedId -> the forum as created */
    private static final Map<String, JsonObject> GROUPS = new LinkedHashMap<>();
    /** group feedId -> cardFeedId -> membership {userId, cardName, permissionType, status, updateTime} */
    private static final Map<String, Map<String, JsonObject>> MEMBERS = new LinkedHashMap<>();
    /** group feedId -> cardFeedId -> join request {userId, cardName} */
    private static final Map<String, Map<String, JsonObject>> REQUESTS = new LinkedHashMap<>();
    private static long version = 0;
    private static int nextId = 1;

    static {
        StubServer.register(FORUM + "/user/createGroup", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                String feedId = "g_" + nextId++;
                in.addProperty("feedId", feedId);
                GROUPS.put(feedId, in);
                String userId = in.has("author") ? text(in.getAsJsonObject("author"), "id") : "";
                join(feedId, text(in, "cardFeedId"), userId, text(in, "cardName"), 1);
                JsonObject out = new JsonObject();
                out.addProperty("feedId", feedId);
                return out;
            }
        });
        StubServer.register(GROUP + "/user/getMyGroup", request -> {
            String me = request.headers.getOrDefault("x-content-identity-id", "");
            String since = request.query.getOrDefault("version", "0");
            long from = since.isEmpty() ? 0 : Long.parseLong(since);
            synchronized (GROUPS) {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Map<String, JsonObject>> g : MEMBERS.entrySet()) {
                    for (JsonObject m : g.getValue().values()) {
                        if (me.equals(text(m, "userId")) && m.get("updateTime").getAsLong() > from) {
                            JsonObject item = m.deepCopy();
                            JsonObject group = GROUPS.get(g.getKey());
                            item.addProperty("groupFeedId", g.getKey());
                            item.addProperty("groupName", text(group, "name"));
                            item.addProperty("groupLogo", text(group, "groupLogo"));
                            item.addProperty("groupMemberCount", count(g.getValue()));
                            list.add(item);
                        }
                    }
                }
                JsonObject out = new JsonObject();
                out.add("myGroupList", list);
                out.addProperty("version", String.valueOf(version));
                return out;
            }
        });
        StubServer.register(FORUM + "/user/applyJoinGroup", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                String feedId = text(in, "feedId");
                JsonObject group = group(feedId);
                if ("0".equals(text(group, "enrollType"))) {
                    join(feedId, text(in, "cardFeedId"), text(in, "cardUserId"), text(in, "cardName"), 3);
                } else {
                    JsonObject ask = new JsonObject();
                    ask.addProperty("userId", text(in, "cardUserId"));
                    ask.addProperty("cardName", text(in, "cardName"));
                    REQUESTS.computeIfAbsent(feedId, k -> new LinkedHashMap<>()).put(text(in, "cardFeedId"), ask);
                }
                return new JsonObject();
            }
        });
        StubServer.register(FORUM + "/user/acceptJoinGroupRequest", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                String feedId = text(in, "feedId");
                group(feedId);
                Map<String, JsonObject> asks = REQUESTS.getOrDefault(feedId, new LinkedHashMap<>());
                JsonObject ask = asks.remove(text(in, "cardFeedId"));
                if (ask == null) {
                    throw new StubServer.Fail(102004, "没有该入组申请");
                }
                if ("1".equals(text(in, "isDel"))) {
                    join(feedId, text(in, "cardFeedId"), text(ask, "userId"), text(ask, "cardName"), 3);
                }
                return new JsonObject();
            }
        });
        StubServer.register(FORUM + "/user/quitGroup", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                group(text(in, "feedId"));
                JsonObject m = MEMBERS.get(text(in, "feedId")).get(text(in, "cardFeedId"));
                if (m == null || m.get("status").getAsInt() != 1) {
                    throw new StubServer.Fail(102005, "不是该小组成员");
                }
                m.addProperty("status", 0);
                m.addProperty("updateTime", ++version);
                return new JsonObject();
            }
        });
    }

    private ForumEndpoints() {
    }

    private static void join(String feedId, String cardFeedId, String userId, String cardName, int permissionType) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("cardName", cardName);
        m.addProperty("permissionType", permissionType);
        m.addProperty("status", 1);
        m.addProperty("updateTime", ++version);
        MEMBERS.computeIfAbsent(feedId, k -> new LinkedHashMap<>()).put(cardFeedId, m);
    }

    private static JsonObject group(String feedId) throws StubServer.Fail {
        JsonObject group = GROUPS.get(feedId);
        if (group == null) {
            throw new StubServer.Fail(102001, "小组不存在");
        }
        return group;
    }

    private static int count(Map<String, JsonObject> members) {
        int n = 0;
        for (JsonObject m : members.values()) {
            n += m.get("status").getAsInt();
        }
        return n;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The forum of this name as created, or null. */
    public static JsonObject findByName(String name) {
        synchronized (GROUPS) {
            for (JsonObject g : GROUPS.values()) {
                if (name.equals(text(g, "name"))) {
                    return g.deepCopy();
                }
            }
            return null;
        }
    }
}
