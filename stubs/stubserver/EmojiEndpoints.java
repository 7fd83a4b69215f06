/*
 * Stand-in for the platform's emoji shop service (host key api.ocmconfig.example), which the IM
 * SDK's emoji part (stubs/tmtpsdk/TNEmoji) asks, in the flat envelope {"code","message","data"}:
 * POST /facebag/list {begin (page from 1), size} -> the page of the shop's packs
 * [{"faceBagId","name","intro","slogan","picUrl","status","orderBy","recommend","zipId","zipUrl"}];
 * POST /facebag/recommend -> {"list":[the recommended packs]};
 * POST /facebag/detail {faceBagId} -> the pack with "isDownload" 0 and its faces "faceResultList"
 * [{"faceBagId","faceId","faceName","sequence","staticFileName","dynamicFileName","staticPicUrl",
 * "dynamicPicUrl"}], or code 1 for an unknown pack;
 * GET /facebag/zip/<faceBagId> -> the pack's zip: one GIF a face, named by its dynamicFileName.
 * Packs are published with put(). State is in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class EmojiEndpoints {

    static final String HOST = "/api.ocmconfig.example";
    /** faceBagId -> the pack's detail (with its faces) */
    private static final Map<Integer, JsonObject> PACKS = new LinkedHashMap<>();

    static {
        StubServer.register(HOST + "/facebag/list", StubServer.FLAT, request -> {
            JsonObject form = request.json();
            int begin = form.has("begin") ? form.get("begin").getAsInt() : 1;
            int size = form.has("size") ? form.get("size").getAsInt() : 12;
            if (begin < 1 || size < 1) {
                throw new StubServer.Fail(1, "begin and size start at 1");
            }
            List<JsonObject> all = packs();
            JsonArray page = new JsonArray();
            for (int i = (begin - 1) * size; i < Math.min(all.size(), begin * size); i++) {
                page.add(shopForm(all.get(i)));
            }
            return page;
        });
        StubServer.register(HOST + "/facebag/recommend", StubServer.FLAT, request -> {
            JsonArray list = new JsonArray();
            for (JsonObject pack : packs()) {
                if (pack.get("recommend").getAsInt() == 1) {
                    list.add(shopForm(pack));
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        StubServer.register(HOST + "/facebag/detail", StubServer.FLAT, request -> {
            JsonObject form = request.json();
            JsonObject pack;
            synchronized (PACKS) {
                pack = form.has("faceBagId") ? PACKS.get(form.get("faceBagId").getAsInt()) : null;
            }
            if (pack == null) {
                throw new StubServer.Fail(1, "no such face bag");
            }
            return pack.deepCopy();
        });
    }

    private EmojiEndpoints() {
    }

    private static List<JsonObject> packs() {
        synchronized (PACKS) {
            return new ArrayList<>(PACKS.values());
        }
    }

    private static JsonObject shopForm(JsonObject pack) {
        JsonObject form = pack.deepCopy();
        form.remove("faceResultList");
        form.remove("isDownload");
        form.addProperty("faceBagId", String.valueOf(pack.get("faceBagId").getAsInt()));
        return form;
    }

    /**
     * Publishes an emoji pack in the shop: its faces are named by faceNames, each with the picture
     * gif (the bytes of a GIF file), in that order.
     */
    public static void put(int faceBagId, String name, String intro, boolean recommend, byte[] gif,
                           String... faceNames) throws IOException {
        String zipPath = HOST + "/facebag/zip/" + faceBagId;
        JsonObject pack = new JsonObject();
        pack.addProperty("faceBagId", faceBagId);
        pack.addProperty("name", name);
        pack.addProperty("intro", intro);
        pack.addProperty("slogan", intro);
        pack.addProperty("picUrl", "");
        pack.addProperty("status", 0);
        pack.addProperty("orderBy", faceBagId);
        pack.addProperty("recommend", recommend ? 1 : 0);
        pack.addProperty("zipId", String.valueOf(faceBagId));
        pack.addProperty("zipUrl", StubServer.url(zipPath));
        pack.addProperty("isDownload", 0);
        JsonArray faces = new JsonArray();
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            for (int i = 0; i < faceNames.length; i++) {
                String file = faceBagId + "_" + (i + 1) + ".gif";
                JsonObject face = new JsonObject();
                face.addProperty("faceBagId", String.valueOf(faceBagId));
                face.addProperty("faceId", String.valueOf(faceBagId * 1000 + i + 1));
                face.addProperty("faceName", faceNames[i]);
                face.addProperty("sequence", i + 1);
                face.addProperty("staticFileName", "");
                face.addProperty("dynamicFileName", file);
                face.addProperty("staticPicUrl", "");
                face.addProperty("dynamicPicUrl", "");
                faces.add(face);
                zip.putNextEntry(new ZipEntry(file));
                zip.write(gif);
                zip.closeEntry();
            }
        }
        pack.add("faceResultList", faces);
        byte[] bytes = zipBytes.toByteArray();
        StubServer.registerFile(zipPath, request -> bytes);
        synchronized (PACKS) {
            PACKS.put(faceBagId, pack);
        }
    }
}
