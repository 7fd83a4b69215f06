/*
 * Stand-in for the platform's search service (host key api.tsearch.syvero.com) and its hot group
 * list (api.service.example), which com.syvero.search asks through tsearchnet, in the envelope
 * {"code":10400001,"msg","paging","data"}. GET data/search takes searchType (comma-separated
 * codes: card, group, tmail, grouppost), keyword, page, pageSize and secret (MD5 of
 * "keyword=<keyword>", then "$" and a time), and answers the published cards, groups, mail
 * addresses and group posts whose texts contain the keyword (posts of the group groupId when it
 * is given), one block per asked type ({"card":{"data":[...]},...}). GET hotgroup/search
 * answers the groups published as hot. Published with putCard/putGroup/putTmail/putGroupPost;
 * searches() counts the searches asked.
 * State is in memory and starts empty.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SearchEndpoints {

    private static final int SUCCESS = 10400001;
    private static final int BAD_REQUEST = 10400002;
    /** The texts a result of each type is matched on. */
    private static final Map<String, String[]> MATCHED = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> PUBLISHED = new LinkedHashMap<>();
    private static final List<JsonObject> HOT_GROUPS = new ArrayList<>();
    private static int sSearches;

    private static final StubServer.Envelope ENVELOPE = (code, message, data) -> {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code == 0 ? SUCCESS : code);
        reply.addProperty("msg", message);
        reply.addProperty("paging", "");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    };

    static {
        MATCHED.put("card", new String[]{"title"});
        MATCHED.put("group", new String[]{"title", "tags"});
        MATCHED.put("tmail", new String[]{"tmail", "nickname"});
        MATCHED.put("grouppost", new String[]{"title", "content"});
        for (String type : MATCHED.keySet()) {
            PUBLISHED.put(type, new ArrayList<>());
        }
        StubServer.register("/api.tsearch.syvero.com/data/search", ENVELOPE, SearchEndpoints::search);
        StubServer.register("/api.service.example/hotgroup/search", ENVELOPE, request -> {
            JsonArray list = new JsonArray();
            synchronized (SearchEndpoints.class) {
                for (JsonObject group : HOT_GROUPS) {
                    list.add(group.deepCopy());
                }
            }
            return list;
        });
    }

    private SearchEndpoints() {
    }

    public static synchronized void putCard(String cardId, String title, String tcardUrl) {
        JsonObject card = new JsonObject();
        card.addProperty("cardId", cardId);
        card.addProperty("title", title);
        card.addProperty("avatar", "");
        card.addProperty("tcardUrl", tcardUrl);
        PUBLISHED.get("card").add(card);
    }

    public static synchronized void putGroup(String id, String title, long memberCount, String tags, boolean hot) {
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        group.addProperty("title", title);
        group.addProperty("avatarId", "");
        group.addProperty("member_count", memberCount);
        group.addProperty("tags", tags);
        PUBLISHED.get("group").add(group);
        if (hot) {
            HOT_GROUPS.add(group);
        }
    }

    public static synchronized void putTmail(String tmail, String nickname) {
        JsonObject mail = new JsonObject();
        mail.addProperty("id", tmail);
        mail.addProperty("tmail", tmail);
        mail.addProperty("nickname", nickname);
        mail.addProperty("avatar", "");
        PUBLISHED.get("tmail").add(mail);
    }

    public static synchronized void putGroupPost(String forumId, String contentId, String title, String content) {
        JsonObject post = new JsonObject();
        post.addProperty("forumId", forumId);
        post.addProperty("contentId", contentId);
        post.addProperty("title", title);
        post.addProperty("content", content);
        PUBLISHED.get("grouppost").add(post);
    }

    /** How many searches were asked so far. */
    public static synchronized int searches() {
        return sSearches;
    }

    private static synchronized JsonElement search(StubServer.Request request) throws Exception {
        sSearches++;
        JsonObject in = request.json();
        String keyword = str(in, "keyword");
        String secret = str(in, "secret");
        if (keyword.isEmpty() || !secret.startsWith(md5("keyword=" + keyword) + "$")) {
            throw new StubServer.Fail(BAD_REQUEST, "参数错误");
        }
        int page = Integer.parseInt(str(in, "page").isEmpty() ? "1" : str(in, "page"));
        int size = Integer.parseInt(str(in, "pageSize").isEmpty() ? "20" : str(in, "pageSize"));
        String lower = keyword.toLowerCase(Locale.ROOT);
        JsonObject result = new JsonObject();
        for (String type : str(in, "searchType").split(",")) {
            if (!MATCHED.containsKey(type)) {
                continue;
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : PUBLISHED.get(type)) {
                if (in.has("groupId") && !str(in, "groupId").equals(str(item, "forumId"))) {
                    continue;
                }
                for (String field : MATCHED.get(type)) {
                    if (str(item, field).toLowerCase(Locale.ROOT).contains(lower)) {
                        found.add(item);
                        break;
                    }
                }
            }
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                data.add(found.get(i).deepCopy());
            }
            JsonObject block = new JsonObject();
            block.add("data", data);
            result.add(type, block);
        }
        return result;
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
