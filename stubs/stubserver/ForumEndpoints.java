/*
 * Stand-in for the forum (group) services that com.syvero.forum asks (META envelope), the hosts
 * api.group.forum.example (its TNPForumService) and api.group.example (its GroupModel). The caller
 * is the X-Content-Identity-ID header; a member is a card (cardFeedId) of a user.
 * - POST /user/createGroup (TNPCreateGroupInputForm): a new forum {"feedId"} with a groupNo; the
 *   caller's card (cardFeedId) is its owner (permissionType 1);
 * - GET /user/getMyGroup?version=<last version seen>: the caller's memberships changed since then,
 *   {"myGroupList":[{groupFeedId,userId,groupName,groupLogo,status (1 in, 0 left),permissionType,
 *   groupMemberCount,updateTime}],"version"};
 * - POST /user/getListGroup {feedList:[{feedId}]} (or {list:[...]}): the forums' settings {"list":[...]};
 * - POST /user/searchGroup {groupNoList}: the forums of those numbers {"list":[...]};
 * - POST /user/updateGroup (TNPUpdateGroupInputForm): the fields given replace the forum's, its
 *   members see it changed in getMyGroup; {"feedId"};
 * - POST /user/removeGroup {feedId}: the forum is gone, its members leave;
 * - GET /user/getListGroupCard ?feedId&status&pageStart&pageSize: members (status 1) or
 *   applicants (status 2) {"list":[{cardFeedId,userId,title,avatar,permissionType,createTime}],
 *   "groupMemberCount"};
 * - POST /user/getGroupMemberCount {list,status}: {"userListCounts":{feedId:n}} of members, or of
 *   applicants for status "2";
 * - POST /user/applyJoinGroup ({feedId,cardFeedId,cardName,cardUserId}): joins an open forum
 *   (enrollType "0") as a member (permissionType 3), else waits for the owner;
 * - POST /user/acceptJoinGroupRequest ({feedId,cardFeedId,isDel}): "1" lets a waiting applicant
 *   in, another value turns the request down;
 * - POST /user/quitGroup, /user/removeGroupMember ({feedId,cardFeedId}): the card leaves;
 * - POST /user/createGroupAnnouncement {feedId,title,content}, GET /user/getListGroupAnnouncement
 *   ?feedId (newest first), POST /user/removeGroupAnnouncement {contentId}.
 * - topics: POST /user/addGroupContent (GroupContentInput {groupFeedId,feedId,title,detailContent})
 *   {"contentId"}; GET /user/getGroupContentList ?groupFeedId&endId&line&classifyId: a page of the
 *   forum's topics newest first after endId ("0" the first) {"groupContentList":[{contentId,
 *   showType 17,author,contentTitle,rssContent {"list":blocks},infos {forumId,forumName},...}]};
 *   GET /user/getDetailedContent ?contentId: the topic {contentId,groupFeedId,feedId,title,
 *   detailContent (the blocks as JSON text),...}.
 * State is in memory and starts empty; no identity is verified.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ForumEndpoints {

    private static final String GROUP = "/api.group.example";
    private static final String FORUM = "/api.group.forum.example";

    /** group feedId -> the forum as created */
    private static final Map<String, JsonObject> GROUPS = new LinkedHashMap<>();
    /** group feedId -> cardFeedId -> membership {userId, title, permissionType, status, updateTime} */
    private static final Map<String, Map<String, JsonObject>> MEMBERS = new LinkedHashMap<>();
    /** group feedId -> cardFeedId -> join request {userId, title} */
    private static final Map<String, Map<String, JsonObject>> REQUESTS = new LinkedHashMap<>();
    /** group feedId -> announcements {contentId, title, content, updateTime}, oldest first */
    private static final Map<String, List<JsonObject>> ANNOUNCEMENTS = new LinkedHashMap<>();
    /** group feedId -> topics {contentId, feedId, title, detailContent, classifyId, createTime}, oldest first */
    private static final Map<String, List<JsonObject>> TOPICS = new LinkedHashMap<>();
    private static long version = 0;
    private static int nextId = 1;

    static {
        StubServer.register(FORUM + "/user/createGroup", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                String feedId = "g_" + nextId;
                in.addProperty("feedId", feedId);
                in.addProperty("groupNo", String.valueOf(100000 + nextId++));
                GROUPS.put(feedId, in);
                join(feedId, text(in, "cardFeedId"), caller(request), text(in, "cardName"), 1);
                JsonObject out = new JsonObject();
                out.addProperty("feedId", feedId);
                return out;
            }
        });
        StubServer.register(GROUP + "/user/getMyGroup", request -> {
            String me = caller(request);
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
        StubServer.register(FORUM + "/user/getListGroup", request -> {
            List<String> ids = new ArrayList<>();
            JsonObject in = request.json();
            // the forum's services send {feedList}, its main page {list}
            for (JsonElement e : in.getAsJsonArray(in.has("feedList") ? "feedList" : "list")) {
                ids.add(text(e.getAsJsonObject(), "feedId"));
            }
            return groups(ids, "feedId");
        });
        StubServer.register(FORUM + "/user/searchGroup", request -> {
            List<String> numbers = new ArrayList<>();
            for (JsonElement e : request.json().getAsJsonArray("groupNoList")) {
                numbers.add(e.getAsString());
            }
            return groups(numbers, "groupNo");
        });
        StubServer.register(FORUM + "/user/updateGroup", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                String feedId = text(in, "feedId");
                JsonObject group = group(feedId);
                for (String key : new String[]{"name", "spreadTitle", "groupLogo", "groupBlackImg", "bbsType", "enrollType"}) {
                    if (!text(in, key).isEmpty()) {
                        group.addProperty(key, text(in, key));
                    }
                }
                for (JsonObject m : MEMBERS.get(feedId).values()) {
                    m.addProperty("updateTime", ++version);
                }
                JsonObject out = new JsonObject();
                out.addProperty("feedId", feedId);
                return out;
            }
        });
        StubServer.register(FORUM + "/user/removeGroup", request -> {
            String feedId = text(request.json(), "feedId");
            synchronized (GROUPS) {
                group(feedId);
                GROUPS.remove(feedId);
                for (JsonObject m : MEMBERS.get(feedId).values()) {
                    leave(m);
                }
                return new JsonObject();
            }
        });
        StubServer.register(FORUM + "/user/getListGroupCard", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                String feedId = text(in, "feedId");
                group(feedId);
                boolean asks = "2".equals(text(in, "status"));
                JsonArray all = new JsonArray();
                for (Map.Entry<String, JsonObject> m : (asks ? REQUESTS : MEMBERS).getOrDefault(feedId, new LinkedHashMap<>()).entrySet()) {
                    if (asks || m.getValue().get("status").getAsInt() == 1) {
                        JsonObject card = m.getValue().deepCopy();
                        card.addProperty("cardFeedId", m.getKey());
                        all.add(card);
                    }
                }
                int start = Integer.parseInt(in.has("pageStart") ? text(in, "pageStart") : "0");
                int size = Integer.parseInt(in.has("pageSize") ? text(in, "pageSize") : "20");
                JsonArray page = new JsonArray();
                for (int i = start; i < all.size() && i < start + size; i++) {
                    page.add(all.get(i));
                }
                JsonObject out = new JsonObject();
                out.add("list", page);
                out.addProperty("groupMemberCount", count(MEMBERS.get(feedId)));
                return out;
            }
        });
        StubServer.register(FORUM + "/user/getGroupMemberCount", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                JsonObject counts = new JsonObject();
                for (JsonElement e : in.getAsJsonArray("list")) {
                    String feedId = e.getAsString();
                    if (GROUPS.containsKey(feedId)) {
                        counts.addProperty(feedId, "2".equals(text(in, "status"))
                                ? REQUESTS.getOrDefault(feedId, new LinkedHashMap<>()).size() : count(MEMBERS.get(feedId)));
                    }
                }
                JsonObject out = new JsonObject();
                out.add("userListCounts", counts);
                out.addProperty("version", version);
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
                    ask.addProperty("title", text(in, "cardName"));
                    ask.addProperty("createTime", System.currentTimeMillis());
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
                    throw new StubServer.Fail(103105, "该申请已处理");
                }
                if ("1".equals(text(in, "isDel"))) {
                    join(feedId, text(in, "cardFeedId"), text(ask, "userId"), text(ask, "title"), 3);
                }
                return new JsonObject();
            }
        });
        StubServer.Endpoint quit = request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                group(text(in, "feedId"));
                JsonObject m = MEMBERS.get(text(in, "feedId")).get(text(in, "cardFeedId"));
                if (m == null || m.get("status").getAsInt() != 1) {
                    throw new StubServer.Fail(102005, "不是该小组成员");
                }
                leave(m);
                return new JsonObject();
            }
        };
        StubServer.register(FORUM + "/user/quitGroup", quit);
        StubServer.register(FORUM + "/user/removeGroupMember", quit);
        StubServer.register(FORUM + "/user/createGroupAnnouncement", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                group(text(in, "feedId"));
                JsonObject a = new JsonObject();
                a.addProperty("contentId", nextId++);
                a.addProperty("title", text(in, "title"));
                a.addProperty("content", text(in, "content"));
                a.addProperty("updateTime", System.currentTimeMillis());
                ANNOUNCEMENTS.computeIfAbsent(text(in, "feedId"), k -> new ArrayList<>()).add(a);
                return new JsonObject();
            }
        });
        StubServer.register(FORUM + "/user/getListGroupAnnouncement", request -> {
            String feedId = text(request.json(), "feedId");
            synchronized (GROUPS) {
                group(feedId);
                JsonArray list = new JsonArray();
                List<JsonObject> all = ANNOUNCEMENTS.getOrDefault(feedId, new ArrayList<>());
                for (int i = all.size() - 1; i >= 0; i--) {
                    list.add(all.get(i));
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                return out;
            }
        });
        topics();
        StubServer.register(FORUM + "/user/removeGroupAnnouncement", request -> {
            String contentId = text(request.json(), "contentId");
            synchronized (GROUPS) {
                for (List<JsonObject> list : ANNOUNCEMENTS.values()) {
                    list.removeIf(a -> contentId.equals(text(a, "contentId")));
                }
                return new JsonObject();
            }
        });
    }

    private static void topics() {
        StubServer.register(FORUM + "/user/addGroupContent", request -> {
            JsonObject in = request.json();
            if (!in.has("detailContent") || in.getAsJsonArray("detailContent").size() == 0) {
                throw new StubServer.Fail(1, "detailContent required");
            }
            synchronized (GROUPS) {
                String feedId = text(in, "groupFeedId");
                group(feedId);
                JsonObject topic = in.deepCopy();
                topic.addProperty("contentId", "t_" + nextId++);
                topic.addProperty("createTime", System.currentTimeMillis());
                TOPICS.computeIfAbsent(feedId, k -> new ArrayList<>()).add(topic);
                JsonObject out = new JsonObject();
                out.addProperty("contentId", text(topic, "contentId"));
                return out;
            }
        });
        StubServer.register(GROUP + "/user/getGroupContentList", request -> {
            String feedId = request.query.getOrDefault("groupFeedId", "");
            String endId = request.query.getOrDefault("endId", "0");
            String classifyId = request.query.getOrDefault("classifyId", "");
            int line = Integer.parseInt(request.query.getOrDefault("line", "20"));
            synchronized (GROUPS) {
                JsonObject group = group(feedId);
                List<JsonObject> all = TOPICS.getOrDefault(feedId, new ArrayList<>());
                JsonArray list = new JsonArray();
                boolean after = "0".equals(endId) || endId.isEmpty();
                for (int i = all.size() - 1; i >= 0 && list.size() < line; i--) {
                    JsonObject t = all.get(i);
                    if (after && (classifyId.isEmpty() || classifyId.equals(text(t, "classifyId")))) {
                        list.add(listItem(t, group));
                    }
                    after = after || endId.equals(text(t, "contentId"));
                }
                JsonObject out = new JsonObject();
                out.add("groupContentList", list);
                return out;
            }
        });
        StubServer.register(GROUP + "/user/getDetailedContent", request -> {
            String contentId = request.query.getOrDefault("contentId", "");
            synchronized (GROUPS) {
                for (Map.Entry<String, List<JsonObject>> g : TOPICS.entrySet()) {
                    for (JsonObject t : g.getValue()) {
                        if (contentId.equals(text(t, "contentId"))) {
                            JsonObject out = t.deepCopy();
                            out.addProperty("rssId", contentId);
                            out.addProperty("detailContent", t.get("detailContent").toString());
                            out.addProperty("createTime", text(t, "createTime"));
                            out.addProperty("groupTitle", text(GROUPS.get(g.getKey()), "name"));
                            out.addProperty("commentCount", "0");
                            out.addProperty("likeCount", "0");
                            return out;
                        }
                    }
                }
                throw new StubServer.Fail(1, "内容不存在");
            }
        });
    }

    /** A topic as the forum's topic list shows it (ToonTrends). */
    private static JsonObject listItem(JsonObject topic, JsonObject group) {
        JsonObject item = new JsonObject();
        String contentId = text(topic, "contentId");
        item.addProperty("contentId", contentId);
        item.addProperty("rssId", contentId);
        item.addProperty("trendsId", contentId);
        item.addProperty("showType", 17);
        item.addProperty("createTime", topic.get("createTime").getAsLong());
        item.addProperty("contentTitle", text(topic, "title"));
        item.addProperty("classifyId", text(topic, "classifyId"));
        JsonObject author = new JsonObject();
        author.addProperty("identityId", text(topic, "feedId"));
        item.add("author", author);
        JsonObject content = new JsonObject();
        content.add("list", topic.get("detailContent"));
        item.addProperty("rssContent", content.toString());
        JsonObject infos = new JsonObject();
        infos.addProperty("forumId", text(group, "feedId"));
        infos.addProperty("forumName", text(group, "name"));
        // the poster's role as the list shows it: 版主 for the forum's owner
        JsonObject poster = MEMBERS.getOrDefault(text(group, "feedId"), new LinkedHashMap<>()).get(text(topic, "feedId"));
        infos.addProperty("identity", poster != null && poster.get("permissionType").getAsInt() == 1 ? "版主" : "");
        item.addProperty("infos", infos.toString());
        return item;
    }

    private ForumEndpoints() {
    }

    private static String caller(StubServer.Request request) {
        return request.headers.getOrDefault("x-content-identity-id", "");
    }

    private static void join(String feedId, String cardFeedId, String userId, String cardName, int permissionType) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("title", cardName);
        m.addProperty("permissionType", permissionType);
        m.addProperty("status", 1);
        m.addProperty("createTime", System.currentTimeMillis());
        m.addProperty("updateTime", ++version);
        MEMBERS.computeIfAbsent(feedId, k -> new LinkedHashMap<>()).put(cardFeedId, m);
    }

    private static void leave(JsonObject membership) {
        membership.addProperty("status", 0);
        membership.addProperty("updateTime", ++version);
    }

    private static JsonObject group(String feedId) throws StubServer.Fail {
        JsonObject group = GROUPS.get(feedId);
        if (group == null) {
            throw new StubServer.Fail(102003, "小组已解散");
        }
        return group;
    }

    /** {"list":[the forums whose key is one of the values, with their member count]} */
    private static JsonObject groups(List<String> values, String key) {
        JsonArray list = new JsonArray();
        synchronized (GROUPS) {
            for (JsonObject g : GROUPS.values()) {
                if (values.contains(text(g, key))) {
                    JsonObject item = g.deepCopy();
                    item.addProperty("groupMemberCount", count(MEMBERS.get(text(g, "feedId"))));
                    list.add(item);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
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

    /** The contentIds of a forum's topics, oldest first. */
    public static List<String> topicIds(String groupFeedId) {
        List<String> ids = new ArrayList<>();
        synchronized (GROUPS) {
            for (JsonObject t : TOPICS.getOrDefault(groupFeedId, new ArrayList<>())) {
                ids.add(text(t, "contentId"));
            }
        }
        return ids;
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
