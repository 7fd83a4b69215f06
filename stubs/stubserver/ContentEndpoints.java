/*
 * Stand-in for the content services that com.syvero.content asks (META envelope
 * {"meta":{"code","message"},"data"}):
 * - api.news.example: GET /user/getNewsList?endId=<last contentId shown> answers the headline tab
 *   ({"banner":{"bannerData":[...]},"contentList":[...],"hasMore":0|1}), newest first, ten a page,
 *   with the banner pages put with putBanner();
 * - api.headline.example: each headline's detail is a file at its fileUrl ({"data":{"title",
 *   "createTime","mediaList":[{"type":"text","text"}],"extInfo"}}); GET /user/getRelateNews;
 *   comments GET /user/getCommentList (and /user/getCommentWithLikeCommentCountList) ?objectId (a
 *   headline's id, or a comment's id for its replies), GET /user/querySpecialNews?specialId (a special's headlines, put with putSpecial),
 *   POST /user/addComment (the poster is the request's "author"), POST
 *   /user/deleteComment; likes POST /user/doCommentLike and /user/deleteLikeByObjId ({"objId"});
 * - api.report.example: GET /user/getReportReasons, POST /user/submitReport.
 * - hot talks (话题, put with putHotTalk): the headline tab's "hotTalks"; api.headline.example GET
 *   /user/getNewContentList?endId (the hot talk list, newest first, each item's "rssContent" a JSON
 *   text), GET /user/getSubjectContent?objectId (a hot talk's subject), POST /pageView/add
 *   ({"primaryKey","identityId"}: who opened a hot talk, counted as its participationNumber);
 *   its questions GET /user/getQuestionList?objectId&endId, POST /user/addQuestion ({"contentId",
 *   "content"}), POST /user/deleteQuestion, kept as the hot talk's comments (replies as theirs).
 * - what the old rich editor posts to a forum (root /user/addGroupContent) is a topic of ForumEndpoints.
 * - uploads: GET /user/getSCloudToken (stand-in root) hands out a token and the content cloud's
 *   address; POST <cloud>/uploadFile (multipart "file", header "stoken") keeps the file and answers
 *   {"pubUrl"} where it is served.
 * Headlines are published with putNews(); what users comment or report is kept as they sent it.
 * State is in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContentEndpoints {

    private static final String NEWS = "/api.news.example";
    private static final String HEADLINE = "/api.headline.example";
    private static final String REPORT = "/api.report.example";
    /** the content cloud that uploads go to (the address getSCloudToken hands out) */
    private static final String CLOUD = "/content.cloud";
    private static final int PAGE = 10;

    /** contentId -> list item, newest last */
    private static final Map<String, JsonObject> ITEMS = new LinkedHashMap<>();
    /** objectId (headline or comment) -> its comments, oldest first */
    private static final Map<String, List<JsonObject>> COMMENTS = new LinkedHashMap<>();
    /** objId -> identityIds that like it */
    private static final Map<String, Set<String>> LIKES = new LinkedHashMap<>();
    private static final List<JsonObject> REPORTS = new ArrayList<>();
    /** specialId -> {"title", "contentIds": [headline ids, oldest first]} */
    private static final Map<String, JsonObject> SPECIALS = new LinkedHashMap<>();
    /** subjectsId -> {"title", "introduce"}, newest last */
    private static final Map<String, JsonObject> HOT_TALKS = new LinkedHashMap<>();
    /** upload tokens handed out, and the files uploaded with them by id */
    private static final Set<String> CLOUD_TOKENS = new HashSet<>();
    private static final Map<String, byte[]> CLOUD_FILES = new LinkedHashMap<>();
    /** subjectsId -> identityIds that opened it */
    private static final Map<String, Set<String>> VIEWERS = new LinkedHashMap<>();
    /** the headline tab's banner pages, oldest first */
    private static final JsonArray BANNERS = new JsonArray();
    private static int nextId = 1;

    static {
        StubServer.register(NEWS + "/user/getNewsList", request -> {
            JsonObject in = request.json();
            String endId = in.has("endId") ? in.get("endId").getAsString() : null;
            synchronized (ITEMS) {
                List<JsonObject> newestFirst = new ArrayList<>(ITEMS.values());
                java.util.Collections.reverse(newestFirst);
                JsonObject data = page(newestFirst, endId);
                data.getAsJsonObject("banner").add("bannerData", BANNERS.deepCopy());
                data.add("apps", new JsonArray());
                data.add("hotTalks", hotTalks());
                return data;
            }
        });
        StubServer.register(HEADLINE + "/user/getNewContentList", request -> {
            List<JsonObject> newestFirst = new ArrayList<>();
            synchronized (ITEMS) {
                for (Map.Entry<String, JsonObject> e : HOT_TALKS.entrySet()) {
                    JsonObject rss = new JsonObject();
                    rss.addProperty("contentId", e.getKey());
                    rss.addProperty("title", e.getValue().get("title").getAsString());
                    rss.addProperty("type", "话题");
                    rss.addProperty("nums", String.valueOf(VIEWERS.getOrDefault(e.getKey(), new HashSet<>()).size()));
                    rss.add("mediaList", new JsonArray());
                    JsonObject trend = new JsonObject();
                    trend.addProperty("contentId", e.getKey());
                    trend.addProperty("showType", "subjects");
                    trend.addProperty("rssContent", rss.toString());
                    newestFirst.add(0, trend);
                }
            }
            return page(newestFirst, text(request.json(), "endId"));
        });
        StubServer.register(HEADLINE + "/user/getSubjectContent", request -> {
            String id = text(request.json(), "objectId");
            synchronized (ITEMS) {
                JsonObject talk = id == null ? null : HOT_TALKS.get(id);
                if (talk == null) {
                    throw new StubServer.Fail(1, "no such subject");
                }
                JsonObject subject = talk.deepCopy();
                subject.addProperty("contentId", id);
                subject.add("bannerList", new JsonArray());
                return subject;
            }
        });
        StubServer.register(HEADLINE + "/pageView/add", request -> {
            JsonObject in = request.json();
            String id = text(in, "primaryKey");
            String who = text(in, "identityId");
            if (id == null || who == null) {
                throw new StubServer.Fail(1, "primaryKey and identityId required");
            }
            synchronized (ITEMS) {
                VIEWERS.computeIfAbsent(id, k -> new HashSet<>()).add(who);
            }
            return new JsonPrimitive(true);
        });
        StubServer.register(HEADLINE + "/user/querySpecialNews", request -> {
            JsonObject in = request.json();
            String specialId = text(in, "specialId");
            synchronized (ITEMS) {
                JsonObject special = specialId == null ? null : SPECIALS.get(specialId);
                if (special == null) {
                    throw new StubServer.Fail(1, "no such special");
                }
                List<JsonObject> newestFirst = new ArrayList<>();
                for (JsonElement id : special.getAsJsonArray("contentIds")) {
                    newestFirst.add(0, ITEMS.get(id.getAsString()));
                }
                JsonObject data = page(newestFirst, text(in, "endId"));
                data.addProperty("specialId", specialId);
                data.addProperty("title", special.get("title").getAsString());
                data.add("subCategoryList", new JsonArray());
                return data;
            }
        });
        StubServer.register(HEADLINE + "/user/getRelateNews", request -> {
            JsonObject data = new JsonObject();
            data.add("newsList", new JsonArray());
            return data;
        });
        StubServer.register(HEADLINE + "/user/getCommentList", ContentEndpoints::commentList);
        StubServer.register(HEADLINE + "/user/getCommentWithLikeCommentCountList", ContentEndpoints::commentList);
        StubServer.register(HEADLINE + "/user/addComment", ContentEndpoints::addComment);
        StubServer.register(HEADLINE + "/user/deleteComment", ContentEndpoints::deleteComment);
        // A hot talk's questions are kept as its comments; a question's replies as the question's.
        StubServer.register(HEADLINE + "/user/getQuestionList", ContentEndpoints::questionList);
        StubServer.register(HEADLINE + "/user/addQuestion", ContentEndpoints::addComment);
        StubServer.register(HEADLINE + "/user/deleteQuestion", ContentEndpoints::deleteComment);
        StubServer.register(HEADLINE + "/user/doCommentLike", request -> like(request, true));
        StubServer.register(HEADLINE + "/user/deleteLikeByObjId", request -> like(request, false));
        // api.contentsupport.syvero.com (the upload token) is the stand-in's root too.
        StubServer.register("/user/getSCloudToken", request -> {
            JsonObject data = new JsonObject();
            String token = java.util.UUID.randomUUID().toString();
            synchronized (CLOUD_FILES) {
                CLOUD_TOKENS.add(token);
            }
            data.addProperty("scloudUrl", StubServer.url(CLOUD).replaceFirst("^http://", ""));
            data.addProperty("stoken", token);
            return data;
        });
        // The cloud answers the upload itself: {"pubUrl"} on success, {"code","message"} when refused.
        StubServer.register(CLOUD + "/uploadFile", (code, message, data) -> {
            if (data != null) {
                return data.getAsJsonObject();
            }
            JsonObject refused = new JsonObject();
            refused.addProperty("code", String.valueOf(code));
            refused.addProperty("message", message);
            return refused;
        }, request -> {
            String id = java.util.UUID.randomUUID().toString();
            synchronized (CLOUD_FILES) {
                if (!CLOUD_TOKENS.contains(request.headers.getOrDefault("stoken", ""))) {
                    throw new StubServer.Fail(401, "stoken invalid");
                }
                CLOUD_FILES.put(id, BackupEndpoints.filePart(request));
            }
            JsonObject data = new JsonObject();
            data.addProperty("pubUrl", StubServer.url(CLOUD + "/files") + "?id=" + id);
            return data;
        });
        StubServer.registerFile(CLOUD + "/files", request -> {
            synchronized (CLOUD_FILES) {
                byte[] file = CLOUD_FILES.get(request.query.getOrDefault("id", ""));
                if (file == null) {
                    throw new StubServer.Fail(404, "no such file");
                }
                return file;
            }
        });
        StubServer.register(REPORT + "/user/getReportReasons", request -> {
            JsonArray reasons = new JsonArray();
            String[] names = {"色情低俗", "广告骚扰", "政治敏感", "欺诈骗钱", "其他"};
            for (int i = 0; i < names.length; i++) {
                JsonObject r = new JsonObject();
                r.addProperty("reasonId", String.valueOf(i + 1));
                r.addProperty("reasonName", names[i]);
                reasons.add(r);
            }
            return reasons;
        });
        StubServer.register(REPORT + "/user/submitReport", request -> {
            JsonObject in = request.json();
            if (text(in, "reasonId") == null) {
                throw new StubServer.Fail(1, "reasonId required");
            }
            synchronized (REPORTS) {
                REPORTS.add(in);
            }
            return new JsonPrimitive(true);
        });
    }

    private ContentEndpoints() {
    }

    /** Adds a comment under a headline, or a reply under a comment (commentId); an empty text is refused. */
    private static JsonElement addComment(StubServer.Request request) throws StubServer.Fail {
        JsonObject in = request.json();
        String content = text(in, "content");
        if (content == null || content.trim().isEmpty()) {
            throw new StubServer.Fail(1, "empty comment");
        }
        String hostId = text(in, "commentId") != null ? text(in, "commentId") : text(in, "contentId");
        if (hostId == null) {
            throw new StubServer.Fail(1, "contentId or commentId required");
        }
        JsonObject comment = new JsonObject();
        synchronized (COMMENTS) {
            comment.addProperty("commentId", "c" + nextId++);
            comment.addProperty("contentId", hostId);
            comment.addProperty("content", content);
            comment.addProperty("createTime", System.currentTimeMillis());
            comment.add("author", in.has("author") ? in.get("author") : new JsonObject());
            if (in.has("toAuthor")) {
                comment.add("toAuthor", in.get("toAuthor"));
            }
            if (in.has("pictureList") && in.get("pictureList").isJsonArray()) {
                comment.add("pictureList", in.get("pictureList"));
            }
            COMMENTS.computeIfAbsent(hostId, k -> new ArrayList<>()).add(comment);
            return withLikes(comment, null);
        }
    }

    private static JsonElement deleteComment(StubServer.Request request) {
        String commentId = text(request.json(), "commentId");
        synchronized (COMMENTS) {
            for (List<JsonObject> list : COMMENTS.values()) {
                list.removeIf(c -> c.get("commentId").getAsString().equals(commentId));
            }
        }
        return new JsonPrimitive(true);
    }

    /** A hot talk's questions (its comments) after endId, as {"questionList": [...]}. */
    private static JsonElement questionList(StubServer.Request request) throws StubServer.Fail {
        JsonArray questions = new JsonArray();
        for (JsonElement e : ((JsonObject) commentList(request)).getAsJsonArray("commentList")) {
            JsonObject q = e.getAsJsonObject();
            q.add("questionId", q.remove("commentId"));
            q.add("updateTime", q.remove("createTime"));
            questions.add(q);
        }
        JsonObject data = new JsonObject();
        data.add("questionList", questions);
        return data;
    }

    /** A headline's (or comment's) comments after endId, ten a page, with the asker's likes. */
    private static JsonElement commentList(StubServer.Request request) throws StubServer.Fail {
        JsonObject in = request.json();
        String objectId = text(in, "objectId");
        String endId = text(in, "endId");
        String me = text(in, "identityId");
        synchronized (COMMENTS) {
            List<JsonObject> all = COMMENTS.getOrDefault(objectId, new ArrayList<>());
            int from = 0;
            if (endId != null && !endId.isEmpty()) {
                while (from < all.size() && !endId.equals(all.get(from).get("commentId").getAsString())) {
                    from++;
                }
                from++;
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(from + PAGE, all.size()); i++) {
                page.add(withLikes(all.get(i), me));
            }
            JsonObject data = new JsonObject();
            data.add("commentList", page);
            data.addProperty("counter", all.size());
            data.addProperty("commentCount", all.size());
            data.addProperty("hasMore", from + PAGE < all.size() ? 1 : 0);
            data.addProperty("allowCommentStatus", "1");
            return data;
        }
    }

    /** A page of ten items after endId (from the first when none, or the lists' default "0"), with an empty banner. */
    private static JsonObject page(List<JsonObject> newestFirst, String endId) {
        int from = 0;
        if (endId != null && !endId.isEmpty() && !"0".equals(endId)) {
            while (from < newestFirst.size()
                    && !endId.equals(newestFirst.get(from).get("contentId").getAsString())) {
                from++;
            }
            from++;
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE, newestFirst.size()); i++) {
            page.add(newestFirst.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        JsonObject banner = new JsonObject();
        banner.add("bannerData", new JsonArray());
        data.add("banner", banner);
        data.add("contentList", page);
        data.addProperty("hasMore", from + PAGE < newestFirst.size() ? 1 : 0);
        return data;
    }

    /** The headline tab's hot talks, newest first, with how many opened each. */
    private static JsonArray hotTalks() {
        JsonArray talks = new JsonArray();
        for (Map.Entry<String, JsonObject> e : HOT_TALKS.entrySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("subjectsId", e.getKey());
            t.addProperty("topicName", e.getValue().get("title").getAsString());
            t.addProperty("imageUrl", "");
            t.addProperty("participationNumber",
                    String.valueOf(VIEWERS.getOrDefault(e.getKey(), new HashSet<>()).size()));
            JsonArray newestFirst = new JsonArray();
            newestFirst.add(t);
            newestFirst.addAll(talks);
            talks = newestFirst;
        }
        return talks;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject withLikes(JsonObject comment, String me) {
        JsonObject c = comment.deepCopy();
        String id = c.get("commentId").getAsString();
        synchronized (LIKES) {
            Set<String> likers = LIKES.getOrDefault(id, new HashSet<>());
            c.addProperty("likeCount", likers.size());
            c.addProperty("likeStatus", me != null && likers.contains(me) ? 1 : 0);
        }
        synchronized (COMMENTS) {
            c.addProperty("commentCount", COMMENTS.getOrDefault(id, new ArrayList<>()).size());
        }
        return c;
    }

    private static JsonElement like(StubServer.Request request, boolean add) throws StubServer.Fail {
        JsonObject in = request.json();
        String objId = text(in, "objId");
        JsonObject author = in.has("author") ? in.getAsJsonObject("author") : new JsonObject();
        String who = text(author, "identityId");
        if (objId == null || who == null) {
            throw new StubServer.Fail(1, "objId and author required");
        }
        synchronized (LIKES) {
            Set<String> likers = LIKES.computeIfAbsent(objId, k -> new HashSet<>());
            if (add) {
                likers.add(who);
            } else {
                likers.remove(who);
            }
        }
        return new JsonPrimitive(true);
    }

    /**
     * Publishes a headline with a text body; its detail file is served at the returned item's
     * fileUrl.
     */
    public static String putNews(String title, String source, String text) {
        JsonObject item = new JsonObject();
        synchronized (ITEMS) {
            String id = "n" + nextId++;
            String filePath = HEADLINE + "/news/" + id + ".json";
            long now = System.currentTimeMillis();
            JsonObject extInfo = new JsonObject();
            extInfo.addProperty("source", source);
            item.addProperty("contentId", id);
            item.addProperty("title", title);
            item.addProperty("createTime", String.valueOf(now));
            item.addProperty("tagType", 0);
            item.addProperty("fileUrl", StubServer.url(filePath));
            item.add("imageList", new JsonArray());
            item.add("extInfo", extInfo);
            ITEMS.put(id, item);

            JsonObject body = new JsonObject();
            body.addProperty("type", "text");
            body.addProperty("text", text);
            JsonArray media = new JsonArray();
            media.add(body);
            JsonObject detail = new JsonObject();
            detail.addProperty("contentId", id);
            detail.addProperty("title", title);
            detail.addProperty("createTime", now);
            detail.add("mediaList", media);
            detail.add("extInfo", extInfo);
            JsonObject file = new JsonObject();
            file.addProperty("code", 0);
            file.add("data", detail);
            byte[] bytes = file.toString().getBytes(StandardCharsets.UTF_8);
            StubServer.registerFile(filePath, request -> bytes);
            return id;
        }
    }

    /** Adds a page to the headline tab's banner: its picture and the link it opens. */
    public static void putBanner(String surfaceUrl, String linkUrl) {
        JsonObject page = new JsonObject();
        page.addProperty("surfaceUrl", surfaceUrl);
        page.addProperty("linkUrl", linkUrl);
        synchronized (ITEMS) {
            page.addProperty("contentId", "b" + nextId++);
            BANNERS.add(page);
        }
    }

    /** Gathers published headlines into a special (专题); returns its id. */
    public static String putSpecial(String title, String... contentIds) {
        JsonObject special = new JsonObject();
        special.addProperty("title", title);
        JsonArray ids = new JsonArray();
        for (String id : contentIds) {
            ids.add(id);
        }
        special.add("contentIds", ids);
        synchronized (ITEMS) {
            String id = "s" + nextId++;
            SPECIALS.put(id, special);
            return id;
        }
    }

    /** Publishes a hot talk (话题) with its introduction; returns its id. */
    public static String putHotTalk(String title, String introduce) {
        JsonObject talk = new JsonObject();
        talk.addProperty("title", title);
        talk.addProperty("introduce", introduce);
        synchronized (ITEMS) {
            String id = "t" + nextId++;
            HOT_TALKS.put(id, talk);
            return id;
        }
    }

    /** A comment by another user under a headline (or a reply under a comment); returns its id. */
    public static String putComment(String objectId, String authorName, String text) {
        JsonObject author = new JsonObject();
        author.addProperty("identityId", "u-" + authorName);
        author.addProperty("title", authorName);
        synchronized (COMMENTS) {
            JsonObject comment = new JsonObject();
            String id = "c" + nextId++;
            comment.addProperty("commentId", id);
            comment.addProperty("contentId", objectId);
            comment.addProperty("content", text);
            comment.addProperty("createTime", System.currentTimeMillis());
            comment.add("author", author);
            COMMENTS.computeIfAbsent(objectId, k -> new ArrayList<>()).add(comment);
            return id;
        }
    }

    /** Who likes a comment (their identityIds). */
    public static Set<String> likers(String objId) {
        synchronized (LIKES) {
            return new HashSet<>(LIKES.getOrDefault(objId, new HashSet<>()));
        }
    }

    /** The texts of the comments kept under a headline (or comment), oldest first. */
    public static List<String> comments(String objectId) {
        List<String> texts = new ArrayList<>();
        synchronized (COMMENTS) {
            for (JsonObject c : COMMENTS.getOrDefault(objectId, new ArrayList<>())) {
                texts.add(c.get("content").getAsString());
            }
        }
        return texts;
    }

    /** What was posted to a forum with the old rich editor (its requests as sent), oldest first. */
    public static List<JsonObject> groupContents(String groupFeedId) {
        return ForumEndpoints.topics(groupFeedId);
    }

    /** The reports users sent, oldest first. */
    public static List<JsonObject> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }
}
