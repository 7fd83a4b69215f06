/*
 * Stand-in for the platform's card storage (the vCard files of the cards and their update check)
 * that com.syvero.tcardlibrary reads when a card is opened: GET /api.tcard-storage.syvero.com/vcard
 * ?cardId=<id> answers the card's vCard file, whose SOURCE is its update check
 * /api.tcard-storage.syvero.com/vcard/check?cardId=<id>&version=<file version>, answering
 * {"status","vcardUrl","version"}: 1 = a newer file at vcardUrl, 0 = the card was discarded,
 * 2 = up to date (flat envelope {"code","message","data"}). GET /api.tcard-storage.syvero.com/avatar
 * ?cardId=<id> answers the card's avatar picture. Cards are kept with putCard() (each change takes
 * the next version), putAvatar() and discard(). State is in memory.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CardEndpoints {

    private static final String HOST = "/api.tcard-storage.syvero.com";
    /** cardId -> {properties (vCard property -> value), version, alive} */
    private static final Map<Long, Object[]> CARDS = new LinkedHashMap<>();
    private static final Map<Long, byte[]> AVATARS = new LinkedHashMap<>();
    private static long version;

    static {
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
        StubServer.register(HOST + "/vcard/check", StubServer.FLAT, request -> {
            long cardId = Long.parseLong(request.query.get("cardId"));
            long fileVersion = Long.parseLong(request.query.get("version"));
            Object[] card = card(cardId);
            JsonObject data = new JsonObject();
            synchronized (CARDS) {
                boolean alive = (Boolean) card[2];
                data.addProperty("status", !alive ? 0 : (Long) card[1] > fileVersion ? 1 : 2);
                data.addProperty("vcardUrl", alive ? vcardUrl(cardId) : "");
                data.addProperty("version", (Long) card[1]);
            }
            return data;
        });
    }

    private CardEndpoints() {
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
