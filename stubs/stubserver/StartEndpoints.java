/*
 * Stand-in for the platform's start-up picture service (host key api.ocmconfig.syvero.com, which
 * thostConfig.json points at this server) that the splash screen asks: GET /user/v2/getAppStartUpPic?width&height&timestamp returns the
 * pictures changed after the client's timestamp, with the server's current timestamp; each
 * picture's file is served at /user/v2/startUpPic?id=<id> as a PNG of one plain colour.
 * Pictures are published with publish(); state is in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class StartEndpoints {

    private static final String PIC_PATH = "/user/v2/startUpPic";
    private static final Map<Integer, JsonObject> PICTURES = new ConcurrentHashMap<>();
    private static final Map<Integer, Long> CHANGED = new ConcurrentHashMap<>();
    private static int nextId = 1;
    private static long clock = 0;

    static {
        StubServer.register("/user/v2/getAppStartUpPic", request -> {
            long since = Long.parseLong(request.query.getOrDefault("timestamp", "0"));
            JsonArray list = new JsonArray();
            long now;
            synchronized (StartEndpoints.class) {
                for (Map.Entry<Integer, Long> e : CHANGED.entrySet()) {
                    if (e.getValue() > since) {
                        list.add(PICTURES.get(e.getKey()));
                    }
                }
                now = clock;
            }
            JsonObject data = new JsonObject();
            data.addProperty("timestamp", String.valueOf(now));
            data.add("appStartUpPicOutList", list);
            return data;
        });
        StubServer.registerFile(PIC_PATH, request -> {
            JsonObject picture = PICTURES.get(Integer.parseInt(request.query.get("id")));
            if (picture == null) {
                throw new StubServer.Fail(404, "no such picture");
            }
            return png(Color.decode(picture.get("color").getAsString()));
        });
    }

    private StartEndpoints() {
    }

    /** Publishes a picture of one colour (e.g. "#E85D2F") shown from start to end; returns its id. */
    public static synchronized int publish(String color, long publishStartTime, long publishEndTime) {
        int id = nextId++;
        JsonObject picture = new JsonObject();
        picture.addProperty("id", id);
        picture.addProperty("status", 1);
        picture.addProperty("publishStartTime", publishStartTime);
        picture.addProperty("publishEndTime", publishEndTime);
        picture.addProperty("picType", "img");
        picture.addProperty("picUrl", StubServer.url(PIC_PATH + "?id=" + id));
        picture.addProperty("color", color);
        PICTURES.put(id, picture);
        CHANGED.put(id, ++clock);
        return id;
    }

    private static byte[] png(Color color) throws java.io.IOException {
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
