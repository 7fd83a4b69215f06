/*
 * Stand-in for the forum (group) services that com.syvero.forum asks (META envelope), the hosts
 * api.group.forum.example (its TNPForumService) and api.group.example (its GroupModel). The caller
 * is the X-Content-Identity-ID header; a member is a card (cardFeedId) of a user.
 * - POST /user/createGroup (TNPCreateGroupInputForm): a new forum {"feedId"} with a groupNo and level
 *   "1"; the caller's card (cardFeedId) is its owner (permissionType 1);
 * - GET /user/getMyGroup?version=<last version seen>: the caller's memberships changed since then,
 *   {"myGroupList":[{groupFeedId,cardFeedId,userId,groupName,groupLogo,status (1 in, 0 left),
 *   permissionType,groupMemberCount,updateTime}],"version"}; POST /user/getMyGroup?cardFeedId=<card>
 *   (also on api.group.forum.example): all the memberships of the caller's card;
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
 *   POST /user/quitJoinGroup {cardFeedId}: the card leaves every forum it joined (not those it leads);
 * - POST /user/createGroupAnnouncement {feedId,title,content}, GET /user/getListGroupAnnouncement
 *   ?feedId (newest first), POST /user/removeGroupAnnouncement {contentId}.
 * - topics: POST /user/addGroupContent (GroupContentInput {groupFeedId,feedId,title,detailContent})
 *   {"contentId"}; GET /user/getGroupContentList ?groupFeedId&endId&line&classifyId: a page of the
 *   forum's topics newest first after endId ("0" the first) {"groupContentList":[{contentId,
 *   showType 17,author,contentTitle,rssContent {"list":blocks, with pictures (blocks of type 1)
 *   "mediaContent" (the first) and "thumbnail" {imgCount,total,root "",list:[{img,thumb,position}]}},
 *   infos {forumId,forumName},...}]};
 *   GET /user/getDetailedContent ?contentId: the topic {contentId,groupFeedId,feedId,title,
 *   detailContent (the blocks as JSON text),status "1",author,identityNew (the caller's role),...}.
 *   The old rich editor posts to the stand-in's root /user/addGroupContent (api.group.syvero.com):
 *   the same topics.
 * - comments (api.forum.example): POST /user/addComment {content,contentId,author} {"status":1};
 *   GET /user/getCommentList ?contentId&endId&line newest first {"commentList","commentCount"};
 *   likes: POST /user/doLike, /user/cancelDoLike {contentId,author}; GET /user/getLikeList ?contentId
 *   {"likeList":[{feedId,author}],"likeCount"};
 * - topic types: POST /user/addClassify {classifyName,groupFeedId} (the type with its classifyId),
 *   /user/getClassifyList {groupFeedId} {"list"}, /user/updateClassifyOrder {groupFeedId,classifyIds},
 *   /user/deleteClassify {groupFeedId,classifyId}.
 * - GET /user/getBbsCategory: the categories put with putCategory {"list":[{categoryId,name,type "2",
 *   status "1"}]}; POST /user/exchangeGroupOwner {feedId,cardFeedId,newCardFeedId}: the owner's card
 *   hands the forum to a member (permissionType 1), becoming a member (3) itself;
 * - links: POST /user/saveGroupLinker, /user/updateGroupLinker (GroupLinkBean {id,groupId,title,url,
 *   icon}): the link as stored; POST /user/queryGroupLinkerByGroupId {groupId,pageSize} {"list"};
 *   POST /user/deleteGroupLinker {id,groupId}; GET /user/getGroupLinkerIcons: the icons put with
 *   putLinkIcon [{id,icon}]; POST /user/inviteGroupMember {feedId,groupMemberList:[{groupMemberFeedId,
 *   groupMemberUserId,groupMemberName}]}: the cards join as members, {"unUseFeedList"} those already in.
 * - sign-ins: POST /user/signIn {groupFeedId,feedId} (the main page's request) counts today for the
 *   card {"success":true}; GET /user/getContinuousSignInStatus ?groupFeedId: the forum's talents
 *   {"signInList":[{feedId,name,userid,signInDays (days in a row up to today),mySelf}],
 *   "contributionList":[... contributionValue (topics posted)]}, highest first;
 * - discovery: GET /user/getBbsCategory on the group host too; GET /user/getGroupByCategory
 *   ?bbsType&pageStart&pageSize: the forums whose bbsType is "<bbsType>@..." {"groupList":[{groupFeedId,
 *   groupName,groupLogo,groupMemberCount}]}; GET /user/v2/getListGroupFoundBanner: the banners put
 *   with putBanner [{imageUrl,appUrl,appId}];
 * - GET /user/getShareInfo ?contentId: a topic's share content {contentId,rssId,shareTitle,
 *   shareToonTitle (its title),shareContent,shareToonText (its forum's name)}.
 * State is in memory and starts empty; no identity is verified.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ForumEndpoints {

    private static final String GROUP = "/api.group.example";
    private static final String FORUM = "/api.group.forum.example";
    private static final String COMMENT = "/api.forum.example";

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
    /** topic contentId -> comments {commentId, content, author, createTime, ...}, oldest first */
    private static final Map<String, List<JsonObject>> COMMENTS = new LinkedHashMap<>();
    /** topic contentId -> identityId -> the liker (AuthorBean) */
    private static final Map<String, Map<String, JsonObject>> LIKES = new LinkedHashMap<>();
    /** group feedId -> topic types {classifyId, classifyName, feedId, groupFeedId}, in their order */
    private static final Map<String, List<JsonObject>> TYPES = new LinkedHashMap<>();
    /** forum categories {categoryId, name, type, status}, as put */
    private static final JsonArray CATEGORIES = new JsonArray();
    /** group feedId -> links {id, groupId, title, url, icon}, oldest first */
    private static final Map<String, List<JsonObject>> LINKS = new LinkedHashMap<>();
    /** link icons {id, icon} */
    private static final JsonArray LINK_ICONS = new JsonArray();
    /** group feedId -> cardFeedId -> the days (epoch days) the card signed in */
    private static final Map<String, Map<String, Set<Long>>> SIGN_INS = new LinkedHashMap<>();
    /** discovery banners {imageUrl, appUrl, appId}, as put */
    private static final JsonArray BANNERS = new JsonArray();
    private static long version = 0;
    private static int nextId = 1;

    static {
        groupSettings();
        talentsAndDiscovery();
        StubServer.register(FORUM + "/user/createGroup", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                String feedId = "g_" + nextId;
                in.addProperty("feedId", feedId);
                in.addProperty("groupNo", String.valueOf(100000 + nextId++));
                // a new forum's level, the one the app shows for a forum without one (ForumInfoActivity)
                in.addProperty("level", "1");
                GROUPS.put(feedId, in);
                join(feedId, text(in, "cardFeedId"), caller(request), text(in, "cardName"), 1);
                JsonObject out = new JsonObject();
                out.addProperty("feedId", feedId);
                return out;
            }
        });
        StubServer.Endpoint myGroups = request -> {
            String me = caller(request);
            String since = request.query.getOrDefault("version", "0");
            long from = since.isEmpty() ? 0 : Long.parseLong(since);
            String card = request.query.get("cardFeedId");
            synchronized (GROUPS) {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Map<String, JsonObject>> g : MEMBERS.entrySet()) {
                    for (Map.Entry<String, JsonObject> c : g.getValue().entrySet()) {
                        JsonObject m = c.getValue();
                        if (me.equals(text(m, "userId")) && m.get("updateTime").getAsLong() > from
                                && (card == null || card.equals(c.getKey()))) {
                            JsonObject item = m.deepCopy();
                            JsonObject group = GROUPS.get(g.getKey());
                            item.addProperty("cardFeedId", c.getKey());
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
        };
        StubServer.register(GROUP + "/user/getMyGroup", myGroups);
        // a card's memberships: the forum's services ask their own host
        StubServer.register(FORUM + "/user/getMyGroup", myGroups);
        StubServer.Endpoint listGroup = request -> {
            List<String> ids = new ArrayList<>();
            JsonObject in = request.json();
            // the forum's services send {feedList}, its main page {list}
            for (JsonElement e : in.getAsJsonArray(in.has("feedList") ? "feedList" : "list")) {
                ids.add(text(e.getAsJsonObject(), "feedId"));
            }
            return groups(ids, "feedId");
        };
        StubServer.register(FORUM + "/user/getListGroup", listGroup);
        // my topics' and my comments' forum names (GroupForumModel)
        StubServer.register(GROUP + "/user/getListGroup", listGroup);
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
                for (String key : new String[]{"name", "spreadTitle", "groupLogo", "groupBlackImg", "bbsType", "enrollType",
                        "isSpecifyLocation", "address", "lat", "lng"}) {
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
        StubServer.register(FORUM + "/user/quitJoinGroup", request -> {
            String card = text(request.json(), "cardFeedId");
            synchronized (GROUPS) {
                for (Map<String, JsonObject> members : MEMBERS.values()) {
                    JsonObject m = members.get(card);
                    if (m != null && m.get("status").getAsInt() == 1 && m.get("permissionType").getAsInt() != 1) {
                        leave(m);
                    }
                }
                return new JsonObject();
            }
        });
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
        // the forum's services post here, the old rich editor to api.group.syvero.com (the stand-in's root)
        StubServer.Endpoint post = request -> {
            JsonObject in = request.json();
            if (text(in, "groupFeedId").isEmpty() || !in.has("detailContent") || in.getAsJsonArray("detailContent").size() == 0) {
                throw new StubServer.Fail(1, "groupFeedId and detailContent required");
            }
            synchronized (GROUPS) {
                String feedId = text(in, "groupFeedId");
                JsonObject topic = in.deepCopy();
                topic.addProperty("contentId", "t_" + nextId++);
                topic.addProperty("createTime", System.currentTimeMillis());
                topic.addProperty("userId", caller(request));
                TOPICS.computeIfAbsent(feedId, k -> new ArrayList<>()).add(topic);
                JsonObject out = new JsonObject();
                out.addProperty("contentId", text(topic, "contentId"));
                return out;
            }
        };
        StubServer.register(FORUM + "/user/addGroupContent", post);
        StubServer.register("/user/addGroupContent", post);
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
                            out.addProperty("commentCount", String.valueOf(COMMENTS.getOrDefault(contentId, new ArrayList<>()).size()));
                            out.addProperty("likeCount", String.valueOf(LIKES.getOrDefault(contentId, new LinkedHashMap<>()).size()));
                            out.addProperty("status", "1");
                            out.add("author", author(g.getKey(), text(t, "feedId")));
                            // the viewer's role in the forum (1 owner ... 3 member), none for others
                            for (JsonObject m : MEMBERS.getOrDefault(g.getKey(), new LinkedHashMap<>()).values()) {
                                if (caller(request).equals(text(m, "userId")) && m.get("status").getAsInt() == 1) {
                                    out.addProperty("identityNew", m.get("permissionType").getAsInt());
                                }
                            }
                            return out;
                        }
                    }
                }
                throw new StubServer.Fail(1, "内容不存在");
            }
        });
        comments();
        mine();
        topicTypes();
    }

    /**
     * My topics and my comments (api.group.example): GET /user/getContentListByFeedId ?feedId&endId
     * the topics the card posted (no feedId: the caller's cards) in every forum, newest first after
     * endId, as the forum's topic list has them; GET /user/getCommentListByUser ?feedId&endId the
     * comments it wrote {"commentList":[{commentId,commentContent,feedId,contentId,title,
     * groupFeedId,createTime,toFeedId (of a reply: the card it answers)}]}; each with "hasMore".
     */
    private static void mine() {
        StubServer.register(GROUP + "/user/getContentListByFeedId", request -> {
            synchronized (GROUPS) {
                List<JsonObject> mine = new ArrayList<>();
                for (Map.Entry<String, List<JsonObject>> g : TOPICS.entrySet()) {
                    for (JsonObject t : g.getValue()) {
                        if (byMe(request, t)) {
                            mine.add(listItem(t, GROUPS.getOrDefault(g.getKey(), new JsonObject())));
                        }
                    }
                }
                return myPage(request, mine, "groupContentList", "contentId");
            }
        });
        StubServer.register(GROUP + "/user/getCommentListByUser", request -> {
            synchronized (GROUPS) {
                List<JsonObject> mine = new ArrayList<>();
                for (Map.Entry<String, List<JsonObject>> g : TOPICS.entrySet()) {
                    for (JsonObject t : g.getValue()) {
                        for (JsonObject c : COMMENTS.getOrDefault(text(t, "contentId"), new ArrayList<>())) {
                            if (byMe(request, c)) {
                                JsonObject item = new JsonObject();
                                item.addProperty("commentId", text(c, "commentId"));
                                item.addProperty("commentContent", text(c, "content"));
                                item.addProperty("feedId", text(c, "feedId"));
                                item.addProperty("contentId", text(t, "contentId"));
                                item.addProperty("title", text(t, "title").isEmpty() ? titleBlock(t) : text(t, "title"));
                                item.addProperty("groupFeedId", g.getKey());
                                item.addProperty("createTime", Long.parseLong(text(c, "createTime")));
                                if (c.has("toAuthor")) {
                                    item.addProperty("toFeedId", text(c.getAsJsonObject("toAuthor"), "identityId"));
                                }
                                mine.add(item);
                            }
                        }
                    }
                }
                return myPage(request, mine, "commentList", "commentId");
            }
        });
    }

    /** Posted by the card asked for, else by the caller. */
    private static boolean byMe(StubServer.Request request, JsonObject posted) {
        String feedId = request.query.getOrDefault("feedId", "");
        return feedId.isEmpty() ? caller(request).equals(text(posted, "userId")) : feedId.equals(text(posted, "feedId"));
    }

    /** A page of 20 of items (ordered by their numbered ids), newest first after ?endId. */
    private static JsonObject myPage(StubServer.Request request, List<JsonObject> items, String name, String key) {
        items.sort((a, b) -> Integer.compare(Integer.parseInt(text(a, key).substring(2)), Integer.parseInt(text(b, key).substring(2))));
        JsonArray list = page(items, key, request.query.getOrDefault("endId", ""), 20);
        JsonObject out = new JsonObject();
        out.add(name, list);
        out.addProperty("hasMore", list.size() == 20 && !text(items.get(0), key).equals(text(list.get(19).getAsJsonObject(), key)) ? 1 : 0);
        return out;
    }

    private static void comments() {
        StubServer.register(COMMENT + "/user/addComment", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                JsonObject comment = in.deepCopy();
                comment.addProperty("commentId", "c_" + nextId++);
                comment.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                comment.addProperty("feedId", text(in.getAsJsonObject("author"), "identityId"));
                comment.addProperty("userId", caller(request));
                COMMENTS.computeIfAbsent(text(in, "contentId"), k -> new ArrayList<>()).add(comment);
                JsonObject out = new JsonObject();
                out.addProperty("status", 1);
                return out;
            }
        });
        StubServer.register(COMMENT + "/user/getCommentList", request -> {
            String endId = request.query.getOrDefault("endId", "");
            int line = Integer.parseInt(request.query.getOrDefault("line", "20"));
            synchronized (GROUPS) {
                List<JsonObject> all = COMMENTS.getOrDefault(request.query.getOrDefault("contentId", ""), new ArrayList<>());
                JsonObject out = new JsonObject();
                out.add("commentList", page(all, "commentId", endId, line));
                out.addProperty("commentCount", all.size());
                return out;
            }
        });
        StubServer.register(GROUP + "/user/doLike", request -> like(request.json(), true));
        StubServer.register(GROUP + "/user/cancelDoLike", request -> like(request.json(), false));
        StubServer.register(GROUP + "/user/getLikeList", request -> {
            synchronized (GROUPS) {
                JsonArray list = new JsonArray();
                for (JsonObject liker : LIKES.getOrDefault(request.query.getOrDefault("contentId", ""), new LinkedHashMap<>()).values()) {
                    JsonObject like = new JsonObject();
                    like.addProperty("feedId", text(liker, "identityId"));
                    like.add("author", liker);
                    list.add(like);
                }
                JsonObject out = new JsonObject();
                out.add("likeList", list);
                out.addProperty("likeCount", list.size());
                return out;
            }
        });
    }

    /** A forum's topic types. */
    private static void topicTypes() {
        StubServer.register(GROUP + "/user/addClassify", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                group(text(in, "groupFeedId"));
                JsonObject type = in.deepCopy();
                type.addProperty("classifyId", nextId++);
                TYPES.computeIfAbsent(text(in, "groupFeedId"), k -> new ArrayList<>()).add(type);
                return type;
            }
        });
        StubServer.register(GROUP + "/user/getClassifyList", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                JsonArray list = new JsonArray();
                TYPES.getOrDefault(text(in, "groupFeedId"), new ArrayList<>()).forEach(list::add);
                JsonObject out = new JsonObject();
                out.add("list", list);
                return out;
            }
        });
        StubServer.register(GROUP + "/user/updateClassifyOrder", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                List<JsonObject> types = TYPES.getOrDefault(text(in, "groupFeedId"), new ArrayList<>());
                List<String> order = new ArrayList<>();
                in.getAsJsonArray("classifyIds").forEach(e -> order.add(e.getAsString()));
                types.sort((a, b) -> Integer.compare(order.indexOf(text(a, "classifyId")), order.indexOf(text(b, "classifyId"))));
                return new JsonObject();
            }
        });
        StubServer.register(GROUP + "/user/deleteClassify", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                TYPES.getOrDefault(text(in, "groupFeedId"), new ArrayList<>()).removeIf(t -> text(t, "classifyId").equals(text(in, "classifyId")));
                JsonObject out = new JsonObject();
                out.addProperty("classifyId", in.get("classifyId").getAsLong());
                return out;
            }
        });
    }

    /** Up to line items newest first, after the one whose key is endId ("" or "0": from the newest). */
    private static JsonArray page(List<JsonObject> oldestFirst, String key, String endId, int line) {
        JsonArray list = new JsonArray();
        boolean after = endId.isEmpty() || "0".equals(endId);
        for (int i = oldestFirst.size() - 1; i >= 0 && list.size() < line; i--) {
            if (after) {
                list.add(oldestFirst.get(i));
            }
            after = after || endId.equals(text(oldestFirst.get(i), key));
        }
        return list;
    }

    /** The text of a topic's title block (type 5). */
    private static String titleBlock(JsonObject topic) {
        for (JsonElement block : topic.getAsJsonArray("detailContent")) {
            if ("5".equals(text(block.getAsJsonObject(), "type"))) {
                return text(block.getAsJsonObject(), "text");
            }
        }
        return "";
    }

    /** A like ({contentId, author}) given or taken back. */
    private static JsonObject like(JsonObject in, boolean doLike) {
        synchronized (GROUPS) {
            Map<String, JsonObject> likers = LIKES.computeIfAbsent(text(in, "contentId"), k -> new LinkedHashMap<>());
            JsonObject author = in.getAsJsonObject("author");
            if (doLike) {
                likers.put(text(author, "identityId"), author);
            } else {
                likers.remove(text(author, "identityId"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", 1);
            return out;
        }
    }

    /** The poster as the detail shows it (AuthorBean): the card and its name in the forum. */
    private static JsonObject author(String groupFeedId, String cardFeedId) {
        JsonObject author = new JsonObject();
        author.addProperty("identityId", cardFeedId);
        author.addProperty("title", text(MEMBERS.getOrDefault(groupFeedId, new LinkedHashMap<>()).get(cardFeedId), "title"));
        return author;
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
        // the title given, else the post's title block (type 5) as the editors send it
        item.addProperty("contentTitle", text(topic, "title").isEmpty() ? titleBlock(topic) : text(topic, "title"));
        item.addProperty("classifyId", text(topic, "classifyId"));
        JsonObject author = new JsonObject();
        author.addProperty("identityId", text(topic, "feedId"));
        item.add("author", author);
        JsonObject content = new JsonObject();
        content.add("list", topic.get("detailContent"));
        // the topic's pictures (blocks of type 1): the first as the row's media, all as its thumbnails
        JsonArray pictures = new JsonArray();
        for (JsonElement block : topic.getAsJsonArray("detailContent")) {
            if ("1".equals(text(block.getAsJsonObject(), "type"))) {
                if (pictures.size() == 0) {
                    content.add("mediaContent", block);
                }
                JsonObject picture = new JsonObject();
                picture.addProperty("img", text(block.getAsJsonObject(), "imageUrl"));
                picture.addProperty("thumb", text(block.getAsJsonObject(), "imageUrl"));
                picture.addProperty("position", pictures.size());
                pictures.add(picture);
            }
        }
        if (pictures.size() > 0) {
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("imgCount", pictures.size());
            thumbnail.addProperty("total", pictures.size());
            thumbnail.addProperty("root", "");
            thumbnail.add("list", pictures);
            content.add("thumbnail", thumbnail);
        }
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

    private static void groupSettings() {
        StubServer.register(FORUM + "/user/inviteGroupMember", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                String feedId = text(in, "feedId");
                group(feedId);
                JsonArray unused = new JsonArray();
                for (JsonElement e : in.getAsJsonArray("groupMemberList")) {
                    JsonObject card = e.getAsJsonObject();
                    JsonObject m = MEMBERS.get(feedId).get(text(card, "groupMemberFeedId"));
                    if (m != null && m.get("status").getAsInt() == 1) {
                        unused.add(text(card, "groupMemberFeedId"));
                    } else {
                        join(feedId, text(card, "groupMemberFeedId"), text(card, "groupMemberUserId"), text(card, "groupMemberName"), 3);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("unUseFeedList", unused);
                return out;
            }
        });
        StubServer.Endpoint categories = request -> {
            synchronized (GROUPS) {
                JsonObject out = new JsonObject();
                out.add("list", CATEGORIES.deepCopy());
                return out;
            }
        };
        StubServer.register(FORUM + "/user/getBbsCategory", categories);
        // discovery asks the group host
        StubServer.register(GROUP + "/user/getBbsCategory", categories);
        StubServer.register(FORUM + "/user/exchangeGroupOwner", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                String feedId = text(in, "feedId");
                group(feedId);
                JsonObject owner = MEMBERS.get(feedId).get(text(in, "cardFeedId"));
                JsonObject next = MEMBERS.get(feedId).get(text(in, "newCardFeedId"));
                if (owner == null || owner.get("permissionType").getAsInt() != 1) {
                    throw new StubServer.Fail(102006, "不是小组的版主");
                }
                if (next == null || next.get("status").getAsInt() != 1) {
                    throw new StubServer.Fail(102005, "不是该小组成员");
                }
                owner.addProperty("permissionType", 3);
                next.addProperty("permissionType", 1);
                for (JsonObject m : MEMBERS.get(feedId).values()) {
                    m.addProperty("updateTime", ++version);
                }
                return new JsonObject();
            }
        });
        StubServer.register(GROUP + "/user/saveGroupLinker", request -> saveLink(request.json(), true));
        StubServer.register(GROUP + "/user/updateGroupLinker", request -> saveLink(request.json(), false));
        StubServer.register(FORUM + "/user/queryGroupLinkerByGroupId", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                group(text(in, "groupId"));
                int size = in.has("pageSize") ? in.get("pageSize").getAsInt() : 20;
                JsonArray list = new JsonArray();
                for (JsonObject link : LINKS.getOrDefault(text(in, "groupId"), new ArrayList<>())) {
                    if (list.size() < size) {
                        list.add(link);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                return out;
            }
        });
        StubServer.register(FORUM + "/user/deleteGroupLinker", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                LINKS.getOrDefault(text(in, "groupId"), new ArrayList<>()).removeIf(l -> text(l, "id").equals(text(in, "id")));
                return new JsonObject();
            }
        });
        StubServer.register(GROUP + "/user/getGroupLinkerIcons", request -> {
            synchronized (GROUPS) {
                return LINK_ICONS.deepCopy();
            }
        });
    }

    /** Sign-ins and a forum's talents; discovery's forums by category and its banners. */
    private static void talentsAndDiscovery() {
        StubServer.register(FORUM + "/user/signIn", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                group(text(in, "groupFeedId"));
                SIGN_INS.computeIfAbsent(text(in, "groupFeedId"), k -> new LinkedHashMap<>())
                        .computeIfAbsent(text(in, "feedId"), k -> new HashSet<>()).add(LocalDate.now().toEpochDay());
                JsonObject out = new JsonObject();
                out.addProperty("success", true);
                return out;
            }
        });
        StubServer.register(GROUP + "/user/getContinuousSignInStatus", request -> {
            String feedId = request.query.getOrDefault("groupFeedId", "");
            synchronized (GROUPS) {
                group(feedId);
                List<JsonObject> signIns = new ArrayList<>();
                List<JsonObject> contributions = new ArrayList<>();
                for (Map.Entry<String, JsonObject> m : MEMBERS.get(feedId).entrySet()) {
                    Set<Long> days = SIGN_INS.getOrDefault(feedId, new LinkedHashMap<>()).getOrDefault(m.getKey(), new HashSet<>());
                    int run = 0;
                    for (long day = LocalDate.now().toEpochDay(); days.contains(day); day--) {
                        run++;
                    }
                    int posts = 0;
                    for (JsonObject t : TOPICS.getOrDefault(feedId, new ArrayList<>())) {
                        posts += m.getKey().equals(text(t, "feedId")) ? 1 : 0;
                    }
                    if (m.getValue().get("status").getAsInt() == 1 && run > 0) {
                        signIns.add(talent(m.getKey(), m.getValue(), caller(request), "signInDays", run));
                    }
                    if (m.getValue().get("status").getAsInt() == 1 && posts > 0) {
                        contributions.add(talent(m.getKey(), m.getValue(), caller(request), "contributionValue", posts));
                    }
                }
                JsonObject out = new JsonObject();
                out.add("signInList", ranked(signIns, "signInDays"));
                out.add("contributionList", ranked(contributions, "contributionValue"));
                return out;
            }
        });
        StubServer.register(GROUP + "/user/getGroupByCategory", request -> {
            JsonObject in = request.json();
            synchronized (GROUPS) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject g : GROUPS.values()) {
                    // a forum's bbsType is "<categoryId>@<name>"
                    if (text(g, "bbsType").split("@")[0].equals(text(in, "bbsType"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("groupFeedId", text(g, "feedId"));
                        item.addProperty("groupName", text(g, "name"));
                        item.addProperty("groupLogo", text(g, "groupLogo"));
                        item.addProperty("groupMemberCount", count(MEMBERS.get(text(g, "feedId"))));
                        found.add(item);
                    }
                }
                int start = Integer.parseInt(in.has("pageStart") ? text(in, "pageStart") : "0");
                int size = Integer.parseInt(in.has("pageSize") ? text(in, "pageSize") : "10");
                JsonArray list = new JsonArray();
                found.subList(Math.min(start, found.size()), Math.min(start + size, found.size())).forEach(list::add);
                JsonObject out = new JsonObject();
                out.add("groupList", list);
                return out;
            }
        });
        StubServer.register(GROUP + "/user/getShareInfo", request -> {
            String contentId = request.query.getOrDefault("contentId", "");
            synchronized (GROUPS) {
                for (Map.Entry<String, List<JsonObject>> g : TOPICS.entrySet()) {
                    for (JsonObject t : g.getValue()) {
                        if (contentId.equals(text(t, "contentId"))) {
                            // the topic's title (or title block) and its forum's name
                            String title = text(t, "title").isEmpty() ? titleBlock(t) : text(t, "title");
                            JsonObject out = new JsonObject();
                            out.addProperty("contentId", contentId);
                            out.addProperty("rssId", contentId);
                            for (String key : new String[]{"shareTitle", "shareToonTitle"}) {
                                out.addProperty(key, title);
                            }
                            for (String key : new String[]{"shareContent", "shareToonText"}) {
                                out.addProperty(key, text(GROUPS.get(g.getKey()), "name"));
                            }
                            return out;
                        }
                    }
                }
                throw new StubServer.Fail(1, "内容不存在");
            }
        });
        StubServer.register(FORUM + "/user/v2/getListGroupFoundBanner", request -> {
            synchronized (GROUPS) {
                return BANNERS.deepCopy();
            }
        });
    }

    /** A member in a talents list (ForumTalentListBean) with its value under key. */
    private static JsonObject talent(String cardFeedId, JsonObject member, String caller, String key, int value) {
        JsonObject talent = new JsonObject();
        talent.addProperty("feedId", cardFeedId);
        talent.addProperty("name", text(member, "title"));
        talent.addProperty("userid", text(member, "userId"));
        talent.addProperty(key, String.valueOf(value));
        talent.addProperty("mySelf", caller.equals(text(member, "userId")));
        return talent;
    }

    /** The talents, highest value first. */
    private static JsonArray ranked(List<JsonObject> talents, String key) {
        talents.sort((a, b) -> Integer.compare(Integer.parseInt(text(b, key)), Integer.parseInt(text(a, key))));
        JsonArray list = new JsonArray();
        talents.forEach(list::add);
        return list;
    }

    /** A new link, or the link of the same id changed; the link as stored. */
    private static JsonObject saveLink(JsonObject in, boolean isNew) throws StubServer.Fail {
        synchronized (GROUPS) {
            group(text(in, "groupId"));
            in.remove("author");
            List<JsonObject> links = LINKS.computeIfAbsent(text(in, "groupId"), k -> new ArrayList<>());
            if (isNew) {
                in.addProperty("id", nextId++);
                links.add(in);
                return in;
            }
            for (int i = 0; i < links.size(); i++) {
                if (text(links.get(i), "id").equals(text(in, "id"))) {
                    links.set(i, in);
                    return in;
                }
            }
            throw new StubServer.Fail(1, "链接不存在");
        }
    }

    /** A forum category as the platform's operators set it. */
    public static void putCategory(String categoryId, String name) {
        JsonObject category = new JsonObject();
        category.addProperty("categoryId", categoryId);
        category.addProperty("name", name);
        category.addProperty("type", "2");
        category.addProperty("status", "1");
        synchronized (GROUPS) {
            CATEGORIES.add(category);
        }
    }

    /** A banner on the forums' discovery page, as the platform's operators set it. */
    public static void putBanner(String imageUrl, String appUrl) {
        JsonObject banner = new JsonObject();
        banner.addProperty("imageUrl", imageUrl);
        banner.addProperty("appUrl", appUrl);
        synchronized (GROUPS) {
            banner.addProperty("appId", nextId++);
            BANNERS.add(banner);
        }
    }

    /** A link icon offered to the forums' links. */
    public static void putLinkIcon(String url) {
        JsonObject icon = new JsonObject();
        icon.addProperty("icon", url);
        synchronized (GROUPS) {
            icon.addProperty("id", nextId++);
            LINK_ICONS.add(icon);
        }
    }

    /** The permissionType of a card in a forum (1 owner, 3 member), or 0 for none. */
    public static int permission(String groupFeedId, String cardFeedId) {
        synchronized (GROUPS) {
            JsonObject m = MEMBERS.getOrDefault(groupFeedId, new LinkedHashMap<>()).get(cardFeedId);
            return m == null ? 0 : m.get("permissionType").getAsInt();
        }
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

    /** A forum's topics as posted, oldest first. */
    public static List<JsonObject> topics(String groupFeedId) {
        List<JsonObject> topics = new ArrayList<>();
        synchronized (GROUPS) {
            for (JsonObject t : TOPICS.getOrDefault(groupFeedId, new ArrayList<>())) {
                topics.add(t.deepCopy());
            }
        }
        return topics;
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
