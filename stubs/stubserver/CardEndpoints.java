/*
 * Stand-in for the platform's card storage (the vCard files of the cards and their update check)
 * that com.syvero.tcardlibrary reads when a card is opened: GET /api.tcard-storage.syvero.com/vcard
 * ?cardId=<id> answers the card's vCard file (its audit flags X-TOON-CARD-AUDIT-STATUS and
 * X-TOON-CARD-AUDIT-PASSED-FLAG 1: every card passes at once), whose SOURCE is its update check
 * /api.tcard-storage.syvero.com/vcard/check?cardId=<id>&version=<file version>, answering
 * {"status","vcardUrl","version"}: 1 = a newer file at vcardUrl, 0 = the card was discarded,
 * no data = up to date (flat envelope {"code","message","data"}); the card library's own check by card id,
 * api.cardservice.example/checkCardUpdate?cardId=&version=, answers the same.
 * GET /api.tcard-storage.syvero.com/avatar?cardId=<id> answers the card's avatar picture. Cards are
 * kept with putCard() (each change takes the next version), putAvatar() and discard().
 * It registers a device's card key (api.tcard.syvero.com /registerUser?pubKey=, answering the key's
 * uuid). It also stands in for the card service (host key api.cards.example, flat envelope) that
 * com.syvero.tcard calls for the cards of the user whose card key signs the request (X-Toon-Card-UUID; no
 * signature is verified; an unsigned request asks as the user ""): /user/createCard
 * and /user/updateCard (a card passes its audit at once; fields by the fieldIds of the field list that putField() publishes, links
 * by operateType 0 add / 1 change / 2 remove), /user/deleteCard, /user/getCardInfoList?version=
 * (the user's cards changed since that version), /user/getVCardFieldList, /user/tags/save and
 * /user/tags/delete, /user/setDefaultCard and /user/getDefaultCard (a tmail's default card) and
 * /user/fileUpload (keeps a picture and answers its address), /user/favorites/list (the cards the
 * user collected, put with putFavorite() or /user/favorites/save, dropped by /user/favorites/delete),
 * /user/createRemark, /user/updateRemark and
 * /user/getRemarkById (the user's remark of another's card: a card of its own, answered by its
 * vCard address), /user/linkIcons (the link icons put with putLinkIcon()). A card's links are in its
 * vCard file as X-TOON-LINKS. A card kept with putCard() also has its tcard at tcardUrl(cardId)
 * (/api.tcard-storage.syvero.com/tcard/<id>.xml: its id, summary, version and portal file naming its
 * page package <id>.zip, index.html and static/card.js, a zip locked with the card's own key).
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

public final class CardEndpoints {

    private static final String HOST = "/api.tcard-storage.syvero.com";
    /** cardId -> {properties (vCard property -> value), version, alive} */
    private static final Map<Long, Object[]> CARDS = new LinkedHashMap<>();
    private static final Map<Long, byte[]> AVATARS = new LinkedHashMap<>();
    private static long version;
    private static final String SERVICE = "/api.cards.example";
    /** fieldId -> the field's config, as getVCardFieldList lists it */
    private static final Map<String, JsonObject> FIELDS = new LinkedHashMap<>();
    /** card key uuid -> cardId -> the user's card (TCardInfo fields, links) */
    private static final Map<String, Map<Long, JsonObject>> MINE = new LinkedHashMap<>();
    private static final Map<String, Set<Long>> TAGS = new LinkedHashMap<>();
    /** tmail -> its default card */
    private static final Map<String, Long> DEFAULTS = new LinkedHashMap<>();
    /** card key uuid -> the cards the user collected (cardId, vcardUrl, title, avatar, tmail) */
    private static final Map<String, List<JsonObject>> FAVORITES = new LinkedHashMap<>();
    /** card key uuid -> the device's registered public key */
    private static final Map<String, String> KEYS = new LinkedHashMap<>();
    private static final List<byte[]> FILES = new ArrayList<>();
    /** card key uuid -> the remarked card's id -> the id of the user's remark card of it */
    private static final Map<String, Map<Long, Long>> REMARKS = new LinkedHashMap<>();
    private static final List<String> LINK_ICONS = new ArrayList<>();
    /** cardId -> the key of the card's page package */
    private static final Map<Long, String> TCARD_KEYS = new LinkedHashMap<>();
    private static long nextId = 1000;

    static {
        StubServer.register("/registerUser", StubServer.FLAT, request -> {
            String pubKey = request.json().has("pubKey") ? request.json().get("pubKey").getAsString() : "";
            if (pubKey.isEmpty()) {
                throw new StubServer.Fail(1, "pubKey is empty");
            }
            synchronized (CARDS) {
                String uuid = java.util.UUID.nameUUIDFromBytes(pubKey.getBytes(StandardCharsets.UTF_8)).toString();
                KEYS.put(uuid, pubKey);
                return new JsonPrimitive(uuid);
            }
        });
        StubServer.register(SERVICE + "/user/getVCardFieldList", StubServer.FLAT, request -> {
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            synchronized (CARDS) {
                FIELDS.values().forEach(f -> list.add(f.deepCopy()));
                data.addProperty("version", String.valueOf(FIELDS.size()));
            }
            data.add("vcardFiledList", list);
            return data;
        });
        StubServer.register(SERVICE + "/user/createCard", StubServer.FLAT, request -> {
            JsonObject form = request.json();
            synchronized (CARDS) {
                long cardId = nextId++;
                JsonObject card = new JsonObject();
                card.addProperty("cardId", cardId);
                card.addProperty("cardType", form.get("cardType").getAsInt());
                card.addProperty("createTime", System.currentTimeMillis());
                card.add("links", new JsonArray());
                CARDS.put(cardId, new Object[]{new LinkedHashMap<String, String>(), 0L, true});
                change(cardId, card, form.getAsJsonArray("vcardInfos"));
                mine(request).put(cardId, card);
                JsonObject data = summary(card);
                data.addProperty("cardId", String.valueOf(cardId));
                data.addProperty("createTime", card.get("createTime").getAsLong());
                return data;
            }
        });
        StubServer.register(SERVICE + "/user/updateCard", StubServer.FLAT, request -> {
            JsonObject form = request.json();
            synchronized (CARDS) {
                JsonObject card = myCard(request, form.get("cardId").getAsLong());
                change(card.get("cardId").getAsLong(), card,
                        form.has("vcardValues") ? form.getAsJsonArray("vcardValues") : null);
                JsonArray added = new JsonArray();
                JsonArray links = card.getAsJsonArray("links");
                for (JsonElement e : form.has("links") ? form.getAsJsonArray("links") : new JsonArray()) {
                    JsonObject link = e.getAsJsonObject().deepCopy();
                    int operateType = link.remove("operateType").getAsInt();
                    long linkId = link.has("linkId") ? link.get("linkId").getAsLong() : 0;
                    for (int i = links.size() - 1; operateType != 0 && i >= 0; i--) {
                        if (links.get(i).getAsJsonObject().get("linkId").getAsLong() == linkId) {
                            links.remove(i);
                        }
                    }
                    if (operateType == 0) {
                        link.addProperty("linkId", nextId++);
                        added.add(link);
                    }
                    if (operateType != 2) {
                        links.add(link);
                    }
                }
                card.addProperty("linkInfo", links.toString());
                properties(card.get("cardId").getAsLong()).put("X-TOON-LINKS", links.toString());
                JsonObject data = summary(card);
                data.add("addLinks", added);
                return data;
            }
        });
        StubServer.register(SERVICE + "/user/deleteCard", StubServer.FLAT, request -> {
            synchronized (CARDS) {
                JsonObject card = myCard(request, Long.parseLong(request.query.get("cardId")));
                card.addProperty("status", 0);
                card.addProperty("version", ++version);
                CARDS.get(card.get("cardId").getAsLong())[2] = false;
            }
            return null;
        });
        StubServer.register(SERVICE + "/user/getCardInfoList", StubServer.FLAT, request -> {
            String since = request.query.get("version");
            long from = since == null || since.isEmpty() ? 0 : Long.parseLong(since);
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            synchronized (CARDS) {
                for (JsonObject card : mine(request).values()) {
                    if (card.get("version").getAsLong() > from) {
                        JsonObject info = card.deepCopy();
                        info.remove("links");
                        list.add(info);
                    }
                }
                data.addProperty("version", version);
            }
            data.add("cardInfos", list);
            return data;
        });
        StubServer.register(SERVICE + "/user/createRemark", StubServer.FLAT, request -> remark(request, true));
        StubServer.register(SERVICE + "/user/updateRemark", StubServer.FLAT, request -> remark(request, false));
        StubServer.register(SERVICE + "/user/getRemarkById", StubServer.FLAT, request -> {
            synchronized (CARDS) {
                Long remarkId = REMARKS.getOrDefault(user(request), new LinkedHashMap<>())
                        .get(request.json().get("cardId").getAsLong());
                if (remarkId == null) {
                    throw new StubServer.Fail(404, "no remark of card " + request.json().get("cardId"));
                }
                return new JsonPrimitive(vcardUrl(remarkId));
            }
        });
        StubServer.register(SERVICE + "/user/linkIcons", StubServer.FLAT, request -> {
            JsonArray icons = new JsonArray();
            synchronized (CARDS) {
                LINK_ICONS.forEach(icons::add);
            }
            return icons;
        });
        StubServer.register(SERVICE + "/user/favorites/list", StubServer.FLAT, request -> {
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            synchronized (CARDS) {
                FAVORITES.getOrDefault(user(request), new ArrayList<>())
                        .forEach(f -> list.add(f.deepCopy()));
                data.addProperty("version", String.valueOf(version));
            }
            data.addProperty("hasNext", false);
            data.add("favoritesInfos", list);
            return data;
        });
        StubServer.register(SERVICE + "/user/favorites/save", StubServer.FLAT, request -> favorite(request, true));
        StubServer.register(SERVICE + "/user/favorites/delete", StubServer.FLAT, request -> favorite(request, false));
        StubServer.register(SERVICE + "/user/tags/save", StubServer.FLAT, request -> tag(request, true));
        StubServer.register(SERVICE + "/user/tags/delete", StubServer.FLAT, request -> tag(request, false));
        StubServer.register(SERVICE + "/user/setDefaultCard", StubServer.FLAT, request -> {
            JsonObject form = request.json();
            synchronized (CARDS) {
                JsonObject card = myCard(request, form.get("cardId").getAsLong());
                DEFAULTS.put(form.get("tmail").getAsString(), card.get("cardId").getAsLong());
            }
            return null;
        });
        StubServer.register(SERVICE + "/user/getDefaultCard", StubServer.FLAT, request -> {
            JsonArray list = new JsonArray();
            synchronized (CARDS) {
                for (JsonElement tmail : request.json().getAsJsonArray("tmailList")) {
                    Long cardId = DEFAULTS.get(tmail.getAsString());
                    if (cardId != null) {
                        JsonObject item = new JsonObject();
                        item.addProperty("cardId", cardId);
                        item.addProperty("tmail", tmail.getAsString());
                        list.add(item);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("defaultCardInfoList", list);
            return data;
        });
        StubServer.register(SERVICE + "/user/fileUpload", StubServer.FLAT, request -> {
            byte[] file = BackupEndpoints.filePart(request);
            synchronized (CARDS) {
                FILES.add(file);
                return new JsonPrimitive(StubServer.url(SERVICE + "/file?id=" + (FILES.size() - 1)));
            }
        });
        StubServer.registerFile(SERVICE + "/file", request -> {
            synchronized (CARDS) {
                return FILES.get(Integer.parseInt(request.query.get("id")));
            }
        });
        StubServer.registerFile(HOST + "/vcard", request -> {
            long cardId = Long.parseLong(request.query.get("cardId"));
            Object[] card = card(cardId);
            StringBuilder vcf = new StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\n");
            synchronized (CARDS) {
                @SuppressWarnings("unchecked")
                Map<String, String> properties = (Map<String, String>) card[0];
                for (Map.Entry<String, String> p : properties.entrySet()) {
                    vcf.append(p.getKey()).append(':').append(p.getValue()).append("\r\n");
                }
                vcf.append("X-TOON-CARD-ID:").append(cardId).append("\r\n");
                // every card passes its audit at once: audit status and passed flag 1 (tcard's CardDBConfigs)
                vcf.append("X-TOON-CARD-AUDIT-STATUS:1\r\nX-TOON-CARD-AUDIT-PASSED-FLAG:1\r\n");
                vcf.append("SOURCE:").append(StubServer.url(HOST + "/vcard/check?cardId=" + cardId
                        + "&version=" + card[1])).append("\r\n");
            }
            return vcf.append("END:VCARD\r\n").toString().getBytes(StandardCharsets.UTF_8);
        });
        StubServer.registerFile(HOST + "/avatar", request -> {
            synchronized (CARDS) {
                byte[] picture = AVATARS.get(Long.parseLong(request.query.get("cardId")));
                if (picture == null) {
                    throw new StubServer.Fail(404, "no avatar");
                }
                return picture;
            }
        });
        StubServer.register(HOST + "/vcard/check", StubServer.FLAT, request -> check(request.json()));
        StubServer.register("/api.cardservice.example/checkCardUpdate", StubServer.FLAT, request -> check(request.json()));
    }

    private CardEndpoints() {
    }

    private static JsonObject check(JsonObject form) throws StubServer.Fail {
        long cardId = form.get("cardId").getAsLong();
        long fileVersion = form.has("version") ? form.get("version").getAsLong() : 0;
        Object[] card = card(cardId);
        JsonObject data = new JsonObject();
        synchronized (CARDS) {
            boolean alive = (Boolean) card[2];
            if (alive && (Long) card[1] <= fileVersion) {
                return null;
            }
            data.addProperty("status", alive ? 1 : 0);
            data.addProperty("vcardUrl", alive ? vcardUrl(cardId) : "");
            data.addProperty("version", (Long) card[1]);
        }
        return data;
    }

    private static Map<Long, JsonObject> mine(StubServer.Request request) {
        return MINE.computeIfAbsent(user(request), k -> new LinkedHashMap<>());
    }

    private static JsonObject myCard(StubServer.Request request, long cardId) throws StubServer.Fail {
        JsonObject card = mine(request).get(cardId);
        if (card == null || card.get("status").getAsInt() != 1) {
            throw new StubServer.Fail(404, "no such card of yours: " + cardId);
        }
        return card;
    }

    /** Sets a card's fields (by fieldId) into its vCard file and its summary; a new version. */
    @SuppressWarnings("unchecked")
    private static void change(long cardId, JsonObject card, JsonArray values) throws StubServer.Fail {
        Object[] file = CARDS.get(cardId);
        Map<String, String> properties = (Map<String, String>) file[0];
        setFields(properties, values);
        file[1] = ++version;
        card.addProperty("version", version);
        card.addProperty("updateTime", System.currentTimeMillis());
        card.addProperty("status", 1);
        card.addProperty("auditStatus", 1);
        card.addProperty("auditPassedFlag", 1);
        card.addProperty("vcardUrl", vcardUrl(cardId));
        card.addProperty("title", properties.getOrDefault("N", ""));
        card.addProperty("avatar", properties.getOrDefault("PHOTO", ""));
        card.addProperty("tmail", properties.getOrDefault("X-TOON-TMAIL", ""));
    }

    /** Sets the given field values (by fieldId of the published field list) as vCard properties. */
    private static void setFields(Map<String, String> properties, JsonArray values) throws StubServer.Fail {
        for (JsonElement e : values == null ? new JsonArray() : values) {
            JsonObject field = FIELDS.get(e.getAsJsonObject().get("fieldId").getAsString());
            if (field == null) {
                throw new StubServer.Fail(400, "no such field: " + e.getAsJsonObject().get("fieldId"));
            }
            String value = e.getAsJsonObject().get("fieldValue").getAsString();
            properties.put(field.get("vcardName").getAsString(), value);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> properties(long cardId) {
        return (Map<String, String>) CARDS.get(cardId)[0];
    }

    /** The uuid of the card key that signs the request (X-Toon-Card-UUID; no signature is verified), or "" unsigned. */
    private static String user(StubServer.Request request) {
        return request.headers.getOrDefault("x-toon-card-uuid", "");
    }

    /**
     * The user's remark of another's card (originId): a card of its own, the remarked card's vCard with the user's
     * field values over it, marked X-TOON-IS-REMARK; created once, then updated.
     */
    private static JsonObject remark(StubServer.Request request, boolean create) throws StubServer.Fail {
        JsonObject form = request.json();
        long originId = form.get("originId").getAsLong();
        synchronized (CARDS) {
            Map<Long, Long> remarks = REMARKS.computeIfAbsent(user(request), k -> new LinkedHashMap<>());
            Long remarkId = remarks.get(originId);
            if (create == (remarkId != null)) {
                throw new StubServer.Fail(1, create ? "备注已存在" : "备注不存在");
            }
            if (create) {
                remarkId = nextId++;
                card(originId);
                Map<String, String> properties = new LinkedHashMap<>(properties(originId));
                properties.put("X-TOON-IS-REMARK", "1");
                CARDS.put(remarkId, new Object[]{properties, 0L, true});
                remarks.put(originId, remarkId);
            }
            setFields(properties(remarkId), form.has("vcardValues") ? form.getAsJsonArray("vcardValues") : null);
            CARDS.get(remarkId)[1] = ++version;
            JsonObject data = new JsonObject();
            data.addProperty("vcardUrl", vcardUrl(remarkId));
            return data;
        }
    }

    /** Publishes a link icon the card service offers (its picture's address). */
    public static void putLinkIcon(String iconUrl) {
        synchronized (CARDS) {
            LINK_ICONS.add(iconUrl);
        }
    }

    private static JsonObject summary(JsonObject card) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"vcardUrl", "title", "avatar", "tmail"}) {
            data.add(key, card.get(key));
        }
        return data;
    }

    private static JsonElement tag(StubServer.Request request, boolean add) throws StubServer.Fail {
        long cardId = request.json().get("cardId").getAsLong();
        synchronized (CARDS) {
            card(cardId);
            Set<Long> tags = TAGS.computeIfAbsent(user(request), k -> new HashSet<>());
            if (add ? !tags.add(cardId) : !tags.remove(cardId)) {
                throw new StubServer.Fail(1, add ? "名片已存管" : "名片未存管");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("createTime", System.currentTimeMillis());
        return add ? data : null;
    }

    /** Collects another's card (its summary from its vCard) for the user whose card key signs the request, or drops it. */
    @SuppressWarnings("unchecked")
    private static JsonElement favorite(StubServer.Request request, boolean add) throws StubServer.Fail {
        long cardId = request.json().get("cardId").getAsLong();
        synchronized (CARDS) {
            Map<String, String> properties = (Map<String, String>) card(cardId)[0];
            String user = user(request);
            if (add == isFavorite(user, cardId)) {
                throw new StubServer.Fail(1, add ? "名片已收藏" : "名片未收藏");
            }
            FAVORITES.getOrDefault(user, new ArrayList<>())
                    .removeIf(f -> f.get("cardId").getAsString().equals(String.valueOf(cardId)));
            if (add) {
                putFavorite(user, cardId, properties.getOrDefault("N", ""));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("createTime", System.currentTimeMillis());
        return add ? data : null;
    }

    /** Whether the user with that card key uuid has collected the card. */
    public static boolean isFavorite(String uuid, long cardId) {
        synchronized (CARDS) {
            return FAVORITES.getOrDefault(uuid, new ArrayList<>()).stream()
                    .anyMatch(f -> f.get("cardId").getAsString().equals(String.valueOf(cardId)));
        }
    }

    /** Publishes a card field: its id, vCard property (e.g. "N") and name, in display order. */
    public static void putField(String fieldId, String vcardName, String fieldName) {
        JsonObject field = new JsonObject();
        field.addProperty("fieldId", fieldId);
        field.addProperty("vcardName", vcardName);
        field.addProperty("fieldName", fieldName);
        field.addProperty("viewType", "1");
        field.addProperty("status", "1");
        synchronized (CARDS) {
            field.addProperty("displayOrder", FIELDS.containsKey(fieldId)
                    ? FIELDS.get(fieldId).get("displayOrder").getAsInt() : FIELDS.size() + 1);
            FIELDS.put(fieldId, field);
        }
    }

    /** Keeps a card as one of the cards of the user with that card key uuid (InitService's getUUID() on his device). */
    public static void putMyCard(String uuid, long cardId, Map<String, String> properties) {
        putCard(cardId, properties);
        synchronized (CARDS) {
            JsonObject card = new JsonObject();
            card.addProperty("cardId", cardId);
            card.addProperty("cardType", 1);
            card.addProperty("createTime", System.currentTimeMillis());
            card.add("links", new JsonArray());
            try {
                change(cardId, card, null);
            } catch (StubServer.Fail e) {
                throw new IllegalStateException(e);
            }
            MINE.computeIfAbsent(uuid, k -> new LinkedHashMap<>()).put(cardId, card);
        }
    }

    /** Keeps another's card among the cards the user with that card key uuid collected. */
    public static void putFavorite(String uuid, long cardId, String title) {
        JsonObject favorite = new JsonObject();
        favorite.addProperty("cardId", String.valueOf(cardId));
        favorite.addProperty("vcardUrl", vcardUrl(cardId));
        favorite.addProperty("title", title);
        favorite.addProperty("cardStatus", 1);
        synchronized (CARDS) {
            FAVORITES.computeIfAbsent(uuid, k -> new ArrayList<>()).add(favorite);
        }
    }

    /** Whether the user with that card key uuid keeps the card among his tags. */
    public static boolean isTagged(String uuid, long cardId) {
        synchronized (CARDS) {
            return TAGS.getOrDefault(uuid, new HashSet<>()).contains(cardId);
        }
    }

    private static Object[] card(long cardId) throws StubServer.Fail {
        synchronized (CARDS) {
            Object[] card = CARDS.get(cardId);
            if (card == null) {
                throw new StubServer.Fail(404, "no such card: " + cardId);
            }
            return card;
        }
    }

    /**
     * Keeps (or changes) a card: its vCard properties, e.g. "N" -> "张;三;;;",
     * "TEL;TYPE=work" -> "138..".
     */
    public static void putCard(long cardId, Map<String, String> properties) {
        synchronized (CARDS) {
            CARDS.put(cardId, new Object[]{new LinkedHashMap<>(properties), ++version, true});
        }
        StubServer.registerFile(HOST + "/tcard/" + cardId + ".xml", request -> tcardXml(cardId));
        StubServer.registerFile(HOST + "/tcard/" + cardId + ".zip", request -> tcardPage(cardId));
    }

    /** The address of a card's tcard: its protocol file, naming the card's page package and the package's key. */
    public static String tcardUrl(long cardId) {
        return StubServer.url(HOST + "/tcard/" + cardId + ".xml");
    }

    private static String element(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }

    @SuppressWarnings("unchecked")
    private static byte[] tcardXml(long cardId) throws StubServer.Fail {
        Object[] card = card(cardId);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<tcard><id>");
        synchronized (CARDS) {
            Map<String, String> properties = (Map<String, String>) card[0];
            xml.append(element("cardId", String.valueOf(cardId))).append("</id><info>")
                    .append(element("cardId", String.valueOf(cardId))).append(element("vcard", vcardUrl(cardId)))
                    .append(element("title", properties.getOrDefault("N", "")))
                    .append(element("avatar", properties.getOrDefault("PHOTO", "")))
                    .append(element("tmail", properties.getOrDefault("X-TOON-TMAIL", ""))).append("</info>")
                    .append(element("pubDate", String.valueOf(card[1]))).append(element("sourceUrl", tcardUrl(cardId)))
                    .append("<portalFile portalUrl=\"").append(StubServer.url(HOST + "/tcard/" + cardId + ".zip"))
                    .append("\" cardKey=\"").append(tcardKey(cardId)).append("\" encrypted=\"true\" zipped=\"true\"/>");
        }
        return xml.append("</tcard>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String tcardKey(long cardId) {
        synchronized (CARDS) {
            return TCARD_KEYS.computeIfAbsent(cardId, k -> java.util.UUID.randomUUID().toString().replace("-", ""));
        }
    }

    /** The card's page package: index.html and static/card.js (the card's properties), a zip locked with the card's key. */
    private static byte[] tcardPage(long cardId) throws Exception {
        String json;
        synchronized (CARDS) {
            json = StubServer.GSON.toJson(card(cardId)[0]);
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        net.lingala.zip4j.io.ZipOutputStream zip = new net.lingala.zip4j.io.ZipOutputStream(bytes);
        String[][] files = {{"index.html", "<html><body><script src=\"static/card.js\"></script></body></html>"},
                {"static/card.js", "window.card = " + json}};
        for (String[] file : files) {
            net.lingala.zip4j.model.ZipParameters parameters = new net.lingala.zip4j.model.ZipParameters();
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(net.lingala.zip4j.util.Zip4jConstants.ENC_METHOD_STANDARD);
            parameters.setPassword(tcardKey(cardId));
            parameters.setSourceExternalStream(true);
            parameters.setFileNameInZip(file[0]);
            zip.putNextEntry(null, parameters);
            zip.write(file[1].getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        zip.finish();
        zip.close();
        return bytes.toByteArray();
    }

    /** Keeps a card's avatar picture; its address is avatarUrl(cardId). */
    public static void putAvatar(long cardId, byte[] picture) {
        synchronized (CARDS) {
            AVATARS.put(cardId, picture);
        }
    }

    public static String avatarUrl(long cardId) {
        return StubServer.url(HOST + "/avatar?cardId=" + cardId);
    }

    public static void discard(long cardId) {
        synchronized (CARDS) {
            CARDS.get(cardId)[2] = false;
        }
    }

    /** The address of a card's vCard file. */
    public static String vcardUrl(long cardId) {
        return StubServer.url(HOST + "/vcard?cardId=" + cardId);
    }
}
