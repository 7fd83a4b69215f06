/*
 * Stand-in for the platform's IM service (host key api.im.syvero.com, which thostConfig.json
 * points at this server), the far end of the IM SDK's native client (see stubs/tmtpsdk). It keeps
 * in memory the users' tmail addresses, their contacts, the group chats with their members and
 * the messages between them, and hands a tmail's new messages to its client when the client asks.
 * It verifies no identity. All replies use the META envelope. Paths (POST, JSON bodies):
 * /im/tmail/register {userId,tmail,nickname,avatar} -> the tmail (code 1 when taken);
 * /im/tmail/list {userId} -> the user's tmails; /im/tmail/detail {tmails:[...]} -> the known ones;
 * /im/contact/add {tmail,contactTmail}; /im/contact/list {tmail} -> contact tmails;
 * /im/contact/updateInfo {tmail,contactTmail,remark,phones,emails,star} -> the info kept on the contact,
 * /im/contact/info {tmail,contactTmail} -> that info ({myTmail,tmail,remark,phones,emails,star}; code 5 when none);
 * /im/group/create {groupTmail,owner,name,members:[...]} -> the group ({groupTmail,name,owner,members,
 * notice}; an address is made when none is given, code 4 when taken);
 * /im/group/info {groupTmail}; /im/group/addMembers and /im/group/removeMembers
 * {groupTmail,members:[...]}; /im/group/notice {groupTmail,notice}; /im/group/list {tmail};
 * /im/appno/list {userId,type,keyWord,pageNum,pageSize} -> a page {totalRecords,pageSize,pageNum,totalPages,rows}
 * of app numbers (type 0: those the user subscribes to; 1: those whose name has the key word), each with the user's
 * isSubscribe; /im/appno/subscribe {userId,appId,subscribe} -> the page of the user's app numbers;
 * /im/setting/update {tmail,push,detail,sound,vibrate} -> the user's message notice settings (each 0 on, 1 off;
 * -1 leaves one unchanged);
 * /im/message/send {msgId,from,to,sessionType,contentType,content,addition} -> {seqId,timestamp}
 * (sessionType 101 single, 102 group: every member but the sender receives it; an empty content
 * is refused with code 2); /im/message/pull {tmail,since} -> the tmail's messages with seqId
 * greater than since, oldest first; /im/file/upload {data (base64)} -> the file's download url,
 * /im/file/download?id= (GET) -> the file's bytes (the IM SDK's cloud file service for pictures and files).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IMEndpoints {

    private static final int SESSION_GROUP = 102;

    private static final Map<String, JsonObject> TMAILS = new LinkedHashMap<>();
    private static final Map<String, Set<String>> CONTACTS = new LinkedHashMap<>();
    private static final Map<String, JsonObject> GROUPS = new LinkedHashMap<>();
    /** Messages by receiving tmail, each with that tmail's own increasing seqId. */
    private static final Map<String, List<JsonObject>> INBOX = new LinkedHashMap<>();
    private static final List<byte[]> FILES = new ArrayList<>();
    /** A user's own details of a contact, by "tmail contactTmail". */
    private static final Map<String, JsonObject> CONTACT_INFO = new LinkedHashMap<>();
    /** App numbers by id, and the ids each user subscribes to. */
    private static final Map<Integer, JsonObject> APP_NOS = new LinkedHashMap<>();
    private static final Map<String, Set<Integer>> SUBSCRIPTIONS = new LinkedHashMap<>();
    private static final Map<String, JsonObject> SETTINGS = new LinkedHashMap<>();
    private static long seq;
    private static int groupCount;

    static {
        StubServer.register("/im/tmail/register", request -> {
            JsonObject body = request.json();
            synchronized (IMEndpoints.class) {
                String tmail = body.get("tmail").getAsString();
                if (TMAILS.containsKey(tmail)) {
                    throw new StubServer.Fail(1, "tmail taken");
                }
                return putTmail(string(body, "userId"), tmail, string(body, "nickname"), string(body, "avatar"));
            }
        });
        StubServer.register("/im/tmail/list", request -> {
            String userId = string(request.json(), "userId");
            JsonArray list = new JsonArray();
            synchronized (IMEndpoints.class) {
                for (JsonObject tmail : TMAILS.values()) {
                    if (userId.equals(string(tmail, "userId"))) {
                        list.add(tmail);
                    }
                }
            }
            return list;
        });
        StubServer.register("/im/tmail/detail", request -> {
            JsonArray list = new JsonArray();
            synchronized (IMEndpoints.class) {
                for (JsonElement tmail : request.json().getAsJsonArray("tmails")) {
                    JsonObject detail = TMAILS.get(tmail.getAsString());
                    if (detail != null) {
                        list.add(detail);
                    }
                }
            }
            return list;
        });
        StubServer.register("/im/contact/add", request -> {
            JsonObject body = request.json();
            addContact(body.get("tmail").getAsString(), body.get("contactTmail").getAsString());
            return null;
        });
        StubServer.register("/im/contact/list", request -> {
            JsonArray list = new JsonArray();
            synchronized (IMEndpoints.class) {
                Set<String> contacts = CONTACTS.get(request.json().get("tmail").getAsString());
                if (contacts != null) {
                    for (String contact : contacts) {
                        list.add(contact);
                    }
                }
            }
            return list;
        });
        StubServer.register("/im/contact/updateInfo", request -> {
            JsonObject body = request.json();
            JsonObject info = new JsonObject();
            info.addProperty("myTmail", string(body, "tmail"));
            info.addProperty("tmail", string(body, "contactTmail"));
            for (String key : new String[]{"remark", "phones", "emails", "star"}) {
                info.addProperty(key, string(body, key));
            }
            synchronized (IMEndpoints.class) {
                CONTACT_INFO.put(info.get("myTmail").getAsString() + " " + info.get("tmail").getAsString(), info);
            }
            return info;
        });
        StubServer.register("/im/contact/info", request -> {
            JsonObject body = request.json();
            synchronized (IMEndpoints.class) {
                JsonObject info = CONTACT_INFO.get(string(body, "tmail") + " " + string(body, "contactTmail"));
                if (info == null) {
                    throw new StubServer.Fail(5, "no contact info");
                }
                return info;
            }
        });
        StubServer.register("/im/appno/list", request -> appNos(request.json()));
        StubServer.register("/im/appno/subscribe", request -> {
            JsonObject body = request.json();
            synchronized (IMEndpoints.class) {
                Set<Integer> mine = subscriptionsOf(string(body, "userId"));
                int appId = body.get("appId").getAsInt();
                if (!APP_NOS.containsKey(appId)) {
                    throw new StubServer.Fail(6, "no such app number");
                } else if (body.get("subscribe").getAsBoolean()) {
                    mine.add(appId);
                } else {
                    mine.remove(appId);
                }
                body.addProperty("type", 0);
                return appNos(body);
            }
        });
        StubServer.register("/im/setting/update", request -> {
            JsonObject body = request.json();
            synchronized (IMEndpoints.class) {
                JsonObject settings = messageSettings(string(body, "tmail"));
                for (String key : new String[]{"push", "detail", "sound", "vibrate"}) {
                    if (body.has(key) && body.get(key).getAsInt() != -1) {
                        settings.addProperty(key, body.get(key).getAsInt());
                    }
                }
                return settings;
            }
        });
        StubServer.register("/im/group/create", request -> createGroup(request.json()));
        StubServer.register("/im/group/info", request -> group(request.json()));
        StubServer.register("/im/group/addMembers", request -> {
            synchronized (IMEndpoints.class) {
                JsonObject group = group(request.json());
                addMembers(group.getAsJsonArray("members"), request.json().getAsJsonArray("members"));
                return group;
            }
        });
        StubServer.register("/im/group/removeMembers", request -> {
            synchronized (IMEndpoints.class) {
                JsonObject group = group(request.json());
                for (JsonElement member : request.json().getAsJsonArray("members")) {
                    group.getAsJsonArray("members").remove(member);
                }
                return group;
            }
        });
        StubServer.register("/im/group/notice", request -> {
            synchronized (IMEndpoints.class) {
                JsonObject group = group(request.json());
                group.addProperty("notice", string(request.json(), "notice"));
                return group;
            }
        });
        StubServer.register("/im/group/list", request -> {
            JsonElement tmail = request.json().get("tmail");
            JsonArray list = new JsonArray();
            synchronized (IMEndpoints.class) {
                for (JsonObject group : GROUPS.values()) {
                    if (group.getAsJsonArray("members").contains(tmail)) {
                        list.add(group);
                    }
                }
            }
            return list;
        });
        StubServer.register("/im/file/upload", request -> {
            byte[] data = java.util.Base64.getDecoder().decode(string(request.json(), "data"));
            synchronized (IMEndpoints.class) {
                FILES.add(data);
                return new com.google.gson.JsonPrimitive(StubServer.url("/im/file/download?id=" + FILES.size()));
            }
        });
        StubServer.registerFile("/im/file/download", request -> {
            synchronized (IMEndpoints.class) {
                return FILES.get(Integer.parseInt(request.query.get("id")) - 1);
            }
        });
        StubServer.register("/im/message/send", request -> send(request.json()));
        StubServer.register("/im/message/pull", request -> {
            JsonObject body = request.json();
            long since = body.has("since") ? body.get("since").getAsLong() : 0;
            JsonArray list = new JsonArray();
            synchronized (IMEndpoints.class) {
                List<JsonObject> inbox = INBOX.get(body.get("tmail").getAsString());
                if (inbox != null) {
                    for (JsonObject message : inbox) {
                        if (message.get("seqId").getAsLong() > since) {
                            list.add(message);
                        }
                    }
                }
            }
            return list;
        });
    }

    private IMEndpoints() {
    }

    /** Adds a tmail of a user (as the register path does); tests put their users' tmails here. */
    public static synchronized JsonObject putTmail(String userId, String tmail, String nickname, String avatar) {
        JsonObject detail = new JsonObject();
        detail.addProperty("userId", userId);
        detail.addProperty("tmail", tmail);
        detail.addProperty("nickname", nickname);
        detail.addProperty("avatar", avatar);
        TMAILS.put(tmail, detail);
        return detail;
    }

    /** Makes a group as the create path does; tests make other users' groups here. */
    public static synchronized JsonObject createGroup(JsonObject body) throws StubServer.Fail {
        JsonObject group = new JsonObject();
        String groupTmail = string(body, "groupTmail");
        if (groupTmail.isEmpty()) {
            groupTmail = "group" + (++groupCount) + "@groupchat.example";
        } else if (GROUPS.containsKey(groupTmail)) {
            throw new StubServer.Fail(4, "group tmail taken");
        }
        group.addProperty("groupTmail", groupTmail);
        group.addProperty("name", string(body, "name"));
        group.addProperty("owner", body.get("owner").getAsString());
        group.addProperty("notice", "");
        JsonArray members = new JsonArray();
        members.add(body.get("owner").getAsString());
        addMembers(members, body.getAsJsonArray("members"));
        group.add("members", members);
        GROUPS.put(group.get("groupTmail").getAsString(), group);
        return group;
    }

    /** Publishes an app number (its tmail made from its id); tests publish theirs here. */
    public static synchronized JsonObject putAppNo(String name, String funcDesc) {
        JsonObject appNo = new JsonObject();
        int appId = APP_NOS.size() + 1;
        appNo.addProperty("appId", appId);
        appNo.addProperty("name", name);
        appNo.addProperty("funcDesc", funcDesc);
        appNo.addProperty("tmail", "appno" + appId + "@appno.example");
        appNo.addProperty("headImage", "");
        APP_NOS.put(appId, appNo);
        return appNo;
    }

    private static synchronized JsonObject appNos(JsonObject body) {
        Set<Integer> mine = subscriptionsOf(string(body, "userId"));
        String keyWord = string(body, "keyWord");
        JsonArray matching = new JsonArray();
        for (JsonObject appNo : APP_NOS.values()) {
            boolean subscribed = mine.contains(appNo.get("appId").getAsInt());
            if (body.get("type").getAsInt() == 0 ? subscribed : appNo.get("name").getAsString().contains(keyWord)) {
                JsonObject row = appNo.deepCopy();
                row.addProperty("isSubscribe", subscribed ? 1 : 0);
                matching.add(row);
            }
        }
        int pageNum = body.has("pageNum") ? body.get("pageNum").getAsInt() : 0;
        int pageSize = body.has("pageSize") ? Math.max(1, body.get("pageSize").getAsInt()) : Math.max(1, matching.size());
        JsonArray rows = new JsonArray();
        for (int i = pageNum * pageSize; i < matching.size() && i < (pageNum + 1) * pageSize; i++) {
            rows.add(matching.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalRecords", matching.size());
        page.addProperty("pageSize", pageSize);
        page.addProperty("pageNum", pageNum);
        page.addProperty("totalPages", (matching.size() + pageSize - 1) / pageSize);
        page.add("rows", rows);
        return page;
    }

    private static Set<Integer> subscriptionsOf(String userId) {
        Set<Integer> mine = SUBSCRIPTIONS.get(userId);
        if (mine == null) {
            mine = new LinkedHashSet<>();
            SUBSCRIPTIONS.put(userId, mine);
        }
        return mine;
    }

    /** A user's message notice settings (all on, 0, until changed). */
    public static synchronized JsonObject messageSettings(String tmail) {
        JsonObject settings = SETTINGS.get(tmail);
        if (settings == null) {
            settings = new JsonObject();
            for (String key : new String[]{"push", "detail", "sound", "vibrate"}) {
                settings.addProperty(key, 0);
            }
            SETTINGS.put(tmail, settings);
        }
        return settings;
    }

    /** Makes two tmails each other's contacts. */
    public static synchronized void addContact(String tmail, String contactTmail) {
        contactsOf(tmail).add(contactTmail);
        contactsOf(contactTmail).add(tmail);
    }

    /** Sends a message as the platform does for any client; tests send other users' messages here. */
    public static synchronized JsonObject send(JsonObject message) throws StubServer.Fail {
        String content = string(message, "content");
        if (content.trim().isEmpty()) {
            throw new StubServer.Fail(2, "empty message");
        }
        String from = message.get("from").getAsString();
        String to = message.get("to").getAsString();
        List<String> receivers = new ArrayList<>();
        if (message.has("sessionType") && message.get("sessionType").getAsInt() == SESSION_GROUP) {
            for (JsonElement member : group(message).getAsJsonArray("members")) {
                if (!member.getAsString().equals(from)) {
                    receivers.add(member.getAsString());
                }
            }
        } else {
            receivers.add(to);
        }
        long timestamp = System.currentTimeMillis();
        long seqId = ++seq;
        for (String receiver : receivers) {
            JsonObject copy = message.deepCopy();
            copy.addProperty("seqId", seqId);
            copy.addProperty("timestamp", timestamp);
            inboxOf(receiver).add(copy);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("seqId", seqId);
        reply.addProperty("timestamp", timestamp);
        return reply;
    }

    /** The messages a tmail has received, oldest first. */
    public static synchronized List<JsonObject> inbox(String tmail) {
        return new ArrayList<>(inboxOf(tmail));
    }

    /** The groups a tmail is a member of. */
    public static synchronized List<JsonObject> groupsOf(String tmail) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : GROUPS.values()) {
            for (JsonElement member : group.getAsJsonArray("members")) {
                if (member.getAsString().equals(tmail)) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    private static JsonObject group(JsonObject body) throws StubServer.Fail {
        String groupTmail = body.has("groupTmail") ? body.get("groupTmail").getAsString() : body.get("to").getAsString();
        JsonObject group = GROUPS.get(groupTmail);
        if (group == null) {
            throw new StubServer.Fail(3, "no such group");
        }
        return group;
    }

    private static void addMembers(JsonArray members, JsonArray added) {
        if (added == null) {
            return;
        }
        for (JsonElement member : added) {
            if (!members.contains(member)) {
                members.add(member);
            }
        }
    }

    private static Set<String> contactsOf(String tmail) {
        Set<String> contacts = CONTACTS.get(tmail);
        if (contacts == null) {
            contacts = new LinkedHashSet<>();
            CONTACTS.put(tmail, contacts);
        }
        return contacts;
    }

    private static List<JsonObject> inboxOf(String tmail) {
        List<JsonObject> inbox = INBOX.get(tmail);
        if (inbox == null) {
            inbox = new ArrayList<>();
            INBOX.put(tmail, inbox);
        }
        return inbox;
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
