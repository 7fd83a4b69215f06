/*
 * Stand-in for the home page's services (host keys api.homepage.syvero.com and
 * api.ecard.syvero.com, both at the server root) that com.syvero.customhomepage asks: the app
 * catalogue grouped as the home page shows it (homepage/info, secondpage/info), the user's saved
 * apps checked against what is still published (app/filter), app search (app/search), the display
 * dimension (global/settings), regions (region/list), the weather line (juhe/info), the header
 * background (settings/info), notices (notice/list), a group's scroll lines and notice roll, and the
 * user's e-cards. An app or group can be limited to a region or a role; a request's region/role
 * picks what it sees. State is in memory, filled with publishApp/setAuthLevel/publishGroup/
 * putScrollLine/putRollNotice/putRegion/putNotice/setLife/setDimension/putEcard.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomepageEndpoints {

    private static final Map<Long, JsonObject> APPS = new LinkedHashMap<>();
    private static final List<Group> GROUPS = new ArrayList<>();
    private static final List<JsonObject> REGIONS = new ArrayList<>();
    private static final List<JsonObject> NOTICES = new ArrayList<>();
    private static final Map<Long, JsonArray> SCROLL_LINES = new LinkedHashMap<>();
    private static final Map<Long, JsonObject> ROLLS = new LinkedHashMap<>();
    private static final Map<String, JsonArray> ECARDS = new LinkedHashMap<>();
    private static JsonObject sLife;
    private static int sDimension;
    private static long sVersion = 1;

    private static final class Group {
        long id;
        String title;
        String style;
        String region;
        String role;
        boolean special;
        List<Long> appIds = new ArrayList<>();
    }

    /** Publishes an app; region/role null means everywhere. */
    public static synchronized void publishApp(long id, String title, String url, String region, String role) {
        JsonObject app = new JsonObject();
        app.addProperty("id", id);
        app.addProperty("appId", id);
        app.addProperty("appTitle", title);
        app.addProperty("appUrl", url);
        app.addProperty("appIcon", "");
        app.addProperty("appPic", "");
        app.addProperty("appSubTitle", "");
        app.addProperty("appType", 1);
        app.addProperty("isAuthentication", 0);
        if (region != null) {
            app.addProperty("district", region);
        }
        if (role != null) {
            app.addProperty("role", role);
        }
        APPS.put(id, app);
        sVersion++;
    }

    /** The real-name level the app asks of its user (0 none, 1 basic, 2 advanced). */
    public static synchronized void setAuthLevel(long id, int level) {
        APPS.get(id).addProperty("isAuthentication", level);
        sVersion++;
    }

    public static synchronized void withdrawApp(long id) {
        APPS.remove(id);
        sVersion++;
    }

    /** A group of the given style ("1001" is the app grid) listing apps in order; it replaces the group of its id. */
    public static synchronized void publishGroup(long id, String title, String style, boolean special,
                                                 String region, String role, long... appIds) {
        Group g = new Group();
        g.id = id;
        g.title = title;
        g.style = style;
        g.special = special;
        g.region = region;
        g.role = role;
        for (long a : appIds) {
            g.appIds.add(a);
        }
        GROUPS.removeIf(old -> old.id == id);
        GROUPS.add(g);
        sVersion++;
    }

    public static synchronized void putRegion(String district, String title) {
        JsonObject r = new JsonObject();
        r.addProperty("district", district);
        r.addProperty("title", title);
        REGIONS.add(r);
    }

    public static synchronized void putNotice(long id, String title, long publishTime) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("title", title);
        n.addProperty("publishTime", publishTime);
        n.addProperty("updateDate", publishTime);
        NOTICES.add(n);
    }

    /** A line that the group's marquee (style 1007) shows; a tap opens its url. */
    public static synchronized void putScrollLine(long groupId, long id, String title, String url) {
        JsonObject line = new JsonObject();
        line.addProperty("id", id);
        line.addProperty("title", title);
        line.addProperty("url", url);
        SCROLL_LINES.computeIfAbsent(groupId, g -> new JsonArray()).add(line);
        sVersion++;
    }

    /**
     * A notice of the group's roll (style 1008) with its tag; contentStyle 0 shows two a page, 1 in two
     * lines, 2 in one line (the roll takes the style of its last put).
     */
    public static synchronized void putRollNotice(long groupId, int contentStyle, long id, String title, String tag) {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", id);
        notice.addProperty("title", title);
        notice.addProperty("tag", tag);
        JsonObject line = new JsonObject();
        line.addProperty("dataType", 1);
        line.add("notice", notice);
        JsonObject roll = ROLLS.computeIfAbsent(groupId, g -> new JsonObject());
        roll.addProperty("contentStyle", contentStyle);
        roll.addProperty("contentIcon", "");
        roll.addProperty("tagState", 0);
        if (!roll.has("rollDatas")) {
            roll.add("rollDatas", new JsonArray());
        }
        roll.getAsJsonArray("rollDatas").add(line);
        sVersion++;
    }

    public static synchronized void setLife(String temperature, String weather, String weatherCode, String carLimitNumbers) {
        JsonObject life = new JsonObject();
        life.addProperty("temperature", temperature);
        life.addProperty("weather", weather);
        life.addProperty("weatherCode", weatherCode);
        life.addProperty("carLimitNumbers", carLimitNumbers);
        sLife = life;
    }

    /** 0 everyone sees the same page, 1 by region, 2 by role. */
    public static synchronized void setDimension(int dimension) {
        sDimension = dimension;
    }

    public static synchronized void putEcard(String personToken, String name, String detailLink) {
        JsonObject card = new JsonObject();
        card.addProperty("ecardName", name);
        card.addProperty("ecardDetailLink", detailLink);
        card.addProperty("ecardIconUrl", "");
        card.addProperty("ecardCertStatus", 1);
        JsonArray cards = ECARDS.get(personToken);
        if (cards == null) {
            cards = new JsonArray();
            ECARDS.put(personToken, cards);
        }
        cards.add(card);
    }

    private static String param(JsonObject form, String key) {
        return form.has(key) && !form.get(key).isJsonNull() ? form.get(key).getAsString() : null;
    }

    private static boolean visible(String onlyRegion, String onlyRole, String region, String role) {
        return (onlyRegion == null || onlyRegion.equals(region)) && (onlyRole == null || onlyRole.equals(role));
    }

    private static boolean visible(JsonObject app, String region, String role) {
        return visible(param(app, "district"), param(app, "role"), region, role);
    }

    /** The groups seen from region/role, each with its visible published apps. */
    private static JsonArray groups(boolean special, String region, String role) {
        JsonArray out = new JsonArray();
        for (Group g : GROUPS) {
            if (g.special != special || !visible(g.region, g.role, region, role)) {
                continue;
            }
            JsonArray apps = new JsonArray();
            for (Long id : g.appIds) {
                JsonObject app = APPS.get(id);
                if (app != null && visible(app, region, role)) {
                    apps.add(app.deepCopy());
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("appGroupId", g.id);
            group.addProperty("title", g.title);
            group.addProperty("style", g.style);
            // The header of a titled group reads these: title at the left, no background
            // picture, and a more link to the group on the app manager screen.
            group.addProperty("position", 0);
            group.addProperty("img", "");
            group.addProperty("remark", "更多");
            group.addProperty("linkUrl", String.valueOf(g.id));
            group.add("appInfoList", apps);
            if (SCROLL_LINES.containsKey(g.id)) {
                group.add("scrollContentList", SCROLL_LINES.get(g.id).deepCopy());
            }
            if (ROLLS.containsKey(g.id)) {
                group.add("roll", ROLLS.get(g.id).deepCopy());
            }
            out.add(group);
        }
        return out;
    }

    private static JsonObject page(JsonObject form) {
        String region = param(form, "region");
        String role = param(form, "role");
        JsonObject data = new JsonObject();
        data.addProperty("version", sVersion);
        if (region != null) {
            data.addProperty("district", region);
        }
        if (role != null) {
            data.addProperty("role", role);
        }
        data.add("appGroups", groups(false, region, role));
        data.add("specialGroups", groups(true, region, role));
        return data;
    }

    static {
        StubServer.register("/homepage/info", request -> {
            synchronized (HomepageEndpoints.class) {
                return page(request.json());
            }
        });
        StubServer.register("/secondpage/info", request -> {
            synchronized (HomepageEndpoints.class) {
                return page(request.json());
            }
        });
        StubServer.register("/global/settings", request -> {
            JsonObject data = new JsonObject();
            synchronized (HomepageEndpoints.class) {
                data.addProperty("dimension", sDimension);
            }
            return data;
        });
        StubServer.register("/region/list", request -> {
            JsonObject data = new JsonObject();
            JsonArray regions = new JsonArray();
            synchronized (HomepageEndpoints.class) {
                for (JsonObject r : REGIONS) {
                    regions.add(r.deepCopy());
                }
            }
            data.add("regions", regions);
            return data;
        });
        StubServer.register("/juhe/info", request -> {
            synchronized (HomepageEndpoints.class) {
                if (sLife == null) {
                    throw new StubServer.Fail(1, "暂无天气信息");
                }
                return sLife.deepCopy();
            }
        });
        StubServer.register("/settings/info", request -> {
            JsonObject form = request.json();
            JsonObject data = new JsonObject();
            String region = param(form, "region");
            String role = param(form, "role");
            if (region != null) {
                data.addProperty("district", region);
            }
            if (role != null) {
                data.addProperty("role", role);
            }
            synchronized (HomepageEndpoints.class) {
                data.addProperty("weatherStat", sLife != null ? 1 : 0);
                data.addProperty("dataVersion", sVersion);
            }
            data.addProperty("backgroundStat", 0);
            data.addProperty("imgState", 0);
            return data;
        });
        StubServer.register("/app/search", request -> {
            JsonObject form = request.json();
            String title = param(form, "title");
            if (title == null || title.trim().isEmpty()) {
                throw new StubServer.Fail(1, "请输入搜索内容");
            }
            JsonArray apps = new JsonArray();
            synchronized (HomepageEndpoints.class) {
                for (JsonObject app : APPS.values()) {
                    if (param(app, "appTitle").contains(title.trim())
                            && visible(app, param(form, "region"), param(form, "role"))) {
                        apps.add(app.deepCopy());
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("apps", apps);
            return data;
        });
        StubServer.register("/app/filter", request -> {
            JsonObject body = request.json();
            JsonArray apps = new JsonArray();
            if (body.has("ids") && body.get("ids").isJsonArray()) {
                synchronized (HomepageEndpoints.class) {
                    for (JsonElement id : body.getAsJsonArray("ids")) {
                        JsonObject app = APPS.get(id.getAsLong());
                        if (app != null && visible(app, param(body, "region"), param(body, "role"))) {
                            apps.add(app.deepCopy());
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("apps", apps);
            return data;
        });
        StubServer.register("/notice/list", request -> {
            JsonArray list = new JsonArray();
            synchronized (HomepageEndpoints.class) {
                for (JsonObject n : NOTICES) {
                    list.add(n.deepCopy());
                }
            }
            return list;
        });
        StubServer.register("/ecard/queryUserEcardLinkList", request -> {
            String token = request.headers.get("persontoken");
            if (token == null || token.isEmpty()) {
                throw new StubServer.Fail(401, "未登录");
            }
            synchronized (HomepageEndpoints.class) {
                JsonArray cards = ECARDS.get(token);
                return cards == null ? new JsonArray() : cards.deepCopy();
            }
        });
    }

    private HomepageEndpoints() {
    }

    /** Takes the group of the id off the home page. */
    public static synchronized void withdrawGroup(long id) {
        GROUPS.removeIf(old -> old.id == id);
        sVersion++;
    }
}
