/*
 * Stand-in for the platform's org contacts service (host key api.friend.syvero.com, which
 * thostConfig.json points at this server's root) that com.syvero.tcontact syncs from, in the flat
 * envelope {"code","message","data"}. A user is named by the header X-Toon-Contact-UserId and
 * proven by the header Authorization holding the contact token the server gave that user:
 * POST /user/getContactToken gives the user a new token ({"contactToken"}), GET /user/testAuth
 * checks it. With a valid token, POST /user/getListOrgContactGroup {"version"} answers the user's
 * org groups changed since that version ({"resultList":[{"orgId","treeId","userId","status"}],
 * "version"}); POST /user/getListOrgTreeByTreeId, /user/getListStaffInfoByTreeId and
 * /user/getListDepartInfoByTreeId {"inputList":[{"treeId","version"}]} answer, per tree, its tree
 * nodes, staff or departments changed since that tree's version ([{"treeId","outputList",
 * "version"}]). Orgs, departments and staff are added with addOrg, addDepart and addStaff; each
 * change takes the next version number, which is also the row's id ("id", tree nodes "structureId",
 * staff "infoId"), the key the app stores a row under, so a row answered again replaces its copy.
 * State is in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContactEndpoints {

    private static final String STATUS_ON = "1";
    private static final String NODE_DEPART = "1";
    private static final String NODE_STAFF = "2";

    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** Each row: its JSON and the version it changed in; groups keyed by user, the rest by tree. */
    private static final Map<String, List<Object[]>> GROUPS = new ConcurrentHashMap<>();
    private static final Map<String, List<Object[]>> NODES = new ConcurrentHashMap<>();
    private static final Map<String, List<Object[]>> STAFF = new ConcurrentHashMap<>();
    private static final Map<String, List<Object[]>> DEPARTS = new ConcurrentHashMap<>();
    private static final Map<String, String> TREE_ORG = new ConcurrentHashMap<>();
    private static long version;
    private static int tokenCount;

    static {
        StubServer.register("/user/getContactToken", StubServer.FLAT, request -> {
            String userId = request.headers.get("x-toon-contact-userid");
            if (userId == null || userId.isEmpty()) {
                throw new StubServer.Fail(401, "no user");
            }
            JsonObject data = new JsonObject();
            data.addProperty("contactToken", newToken(userId));
            return data;
        });
        StubServer.register("/user/testAuth", StubServer.FLAT, request -> {
            user(request);
            return new com.google.gson.JsonPrimitive(true);
        });
        StubServer.register("/user/getListOrgContactGroup", StubServer.FLAT, request -> {
            String userId = user(request);
            JsonObject data = new JsonObject();
            synchronized (ContactEndpoints.class) {
                data.add("resultList", changed(GROUPS.get(userId), since(request.json())));
                data.addProperty("version", String.valueOf(version));
            }
            return data;
        });
        StubServer.register("/user/getListOrgTreeByTreeId", StubServer.FLAT, request -> perTree(request, NODES));
        StubServer.register("/user/getListStaffInfoByTreeId", StubServer.FLAT, request -> perTree(request, STAFF));
        StubServer.register("/user/getListDepartInfoByTreeId", StubServer.FLAT, request -> perTree(request, DEPARTS));
    }

    private ContactEndpoints() {
    }

    /** Gives the user a new contact token (the old one stops working) and returns it. */
    public static synchronized String newToken(String userId) {
        String token = "ct-" + userId + "-" + (++tokenCount);
        TOKENS.put(userId, token);
        return token;
    }

    /** Puts the user in the org whose contacts are the tree treeId. */
    public static synchronized void addOrg(String userId, String orgId, String treeId) {
        TREE_ORG.put(treeId, orgId);
        JsonObject group = new JsonObject();
        group.addProperty("orgId", orgId);
        group.addProperty("treeId", treeId);
        group.addProperty("userId", userId);
        group.addProperty("status", STATUS_ON);
        add(GROUPS, userId, group, "id");
    }

    /** Adds a department of the tree under parentId ("" for the top). */
    public static synchronized void addDepart(String treeId, String departId, String name, String parentId) {
        JsonObject depart = new JsonObject();
        depart.addProperty("sourceDepartId", departId);
        depart.addProperty("name", name);
        depart.addProperty("orgId", TREE_ORG.get(treeId));
        depart.addProperty("status", STATUS_ON);
        add(DEPARTS, treeId, depart, "id");
        add(NODES, treeId, node(treeId, NODE_DEPART, departId, parentId), "structureId");
    }

    /** Adds a staff member of the tree in the department parentId. */
    public static synchronized void addStaff(String treeId, String staffId, String name, String tel, String tmail, String parentId) {
        JsonObject staff = new JsonObject();
        staff.addProperty("staffId", staffId);
        staff.addProperty("name", name);
        staff.addProperty("orgId", TREE_ORG.get(treeId));
        staff.addProperty("tmail", tmail);
        staff.addProperty("status", STATUS_ON);
        JsonArray tels = new JsonArray();
        tels.add(tel);
        staff.add("tel", tels);
        staff.add("email", new JsonArray());
        add(STAFF, treeId, staff, "infoId");
        add(NODES, treeId, node(treeId, NODE_STAFF, staffId, parentId), "structureId");
    }

    private static JsonObject node(String treeId, String type, String nodeId, String parentId) {
        JsonObject node = new JsonObject();
        node.addProperty("nodeType", type);
        node.addProperty("nodeId", nodeId);
        node.addProperty("parentId", parentId);
        node.addProperty("orgId", TREE_ORG.get(treeId));
        node.addProperty("treeId", treeId);
        node.addProperty("status", STATUS_ON);
        node.addProperty("orderValue", String.valueOf(version + 1));
        return node;
    }

    private static void add(Map<String, List<Object[]>> table, String key, JsonObject row, String idName) {
        version++;
        row.addProperty(idName, version);
        row.addProperty("updateTime", String.valueOf(version));
        table.computeIfAbsent(key, k -> new ArrayList<>()).add(new Object[]{row, version});
    }

    /** The user whose valid token the request carries; a missing or old token is refused. */
    private static String user(StubServer.Request request) throws StubServer.Fail {
        String userId = request.headers.get("x-toon-contact-userid");
        String token = request.headers.get("authorization");
        if (userId == null || token == null || !token.equals(TOKENS.get(userId))) {
            throw new StubServer.Fail(401, "contact token invalid");
        }
        return userId;
    }

    private static long since(JsonObject input) {
        JsonElement v = input.get("version");
        return v == null || v.isJsonNull() || v.getAsString().isEmpty() ? 0 : Long.parseLong(v.getAsString());
    }

    private static JsonArray changed(List<Object[]> rows, long since) {
        JsonArray list = new JsonArray();
        if (rows != null) {
            for (Object[] row : rows) {
                if ((Long) row[1] > since) {
                    list.add((JsonObject) row[0]);
                }
            }
        }
        return list;
    }

    /** Only trees of the user's orgs are answered. */
    private static JsonElement perTree(StubServer.Request request, Map<String, List<Object[]>> table) throws StubServer.Fail {
        String userId = user(request);
        JsonArray out = new JsonArray();
        JsonElement inputs = request.json().get("inputList");
        synchronized (ContactEndpoints.class) {
            for (JsonElement e : inputs == null ? new JsonArray() : inputs.getAsJsonArray()) {
                JsonObject input = e.getAsJsonObject();
                String treeId = input.get("treeId").getAsString();
                if (!memberOf(userId, treeId)) {
                    continue;
                }
                JsonObject tree = new JsonObject();
                tree.addProperty("treeId", treeId);
                tree.add("outputList", changed(table.get(treeId), since(input)));
                tree.addProperty("version", String.valueOf(version));
                out.add(tree);
            }
        }
        return out;
    }

    private static boolean memberOf(String userId, String treeId) {
        for (Object[] row : GROUPS.getOrDefault(userId, new ArrayList<>())) {
            if (treeId.equals(((JsonObject) row[0]).get("treeId").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
