/*
 * Stand-in for the platform's version service (host key api.versioncheck.example) that
 * com.syvero.tupdateversion asks on every start: POST /user/v2/checkNewVersion with
 * {"version": <the app's versionCode>, "chNO", "platform"} answers, in the flat envelope
 * {"code","message","data"}, whether a release newer than the client's is published, which is
 * the newest, and whether the update is forced (any newer release marked forced). Releases are
 * published with publish(); state is in memory.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class VersionEndpoints {

    private static final String HOST = "/api.versioncheck.example";
    private static final List<Release> RELEASES = new ArrayList<>();

    private static final class Release {
        String platform;
        long versionCode;
        String versionName;
        String description;
        boolean force;
        String url;
    }

    static {
        StubServer.register(HOST + "/user/v2/checkNewVersion", StubServer.FLAT, request -> {
            JsonObject form = request.json();
            String platform = form.has("platform") ? form.get("platform").getAsString() : "";
            long client;
            try {
                client = Long.parseLong(form.get("version").getAsString());
            } catch (RuntimeException e) {
                throw new StubServer.Fail(-1, "版本号错误");
            }
            Release newest = null;
            boolean force = false;
            synchronized (RELEASES) {
                for (Release r : RELEASES) {
                    if (r.platform.equals(platform) && r.versionCode > client) {
                        force |= r.force;
                        if (newest == null || r.versionCode > newest.versionCode) {
                            newest = r;
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("platform", platform);
            data.addProperty("chNO", form.has("chNO") ? form.get("chNO").getAsString() : "");
            if (newest == null) {
                data.addProperty("newest", "0");
                data.addProperty("version", String.valueOf(client));
                return data;
            }
            data.addProperty("newest", "1");
            data.addProperty("force", force ? "1" : "0");
            data.addProperty("version", String.valueOf(newest.versionCode));
            data.addProperty("versionName", newest.versionName);
            data.addProperty("vsnNameStatus", 1);
            data.addProperty("vsnOutside", newest.versionName);
            data.addProperty("vsnOutsideStatus", 1);
            data.addProperty("versionDes", newest.description);
            data.addProperty("showDescStatus", newest.description.isEmpty() ? 0 : 1);
            data.addProperty("parameter", newest.url);
            return data;
        });
    }

    private VersionEndpoints() {
    }

    /** Publishes a release for a platform ("android"). */
    public static void publish(String platform, long versionCode, String versionName, String description,
                               boolean force, String url) {
        Release r = new Release();
        r.platform = platform;
        r.versionCode = versionCode;
        r.versionName = versionName;
        r.description = description;
        r.force = force;
        r.url = url;
        synchronized (RELEASES) {
            RELEASES.add(r);
        }
    }
}
