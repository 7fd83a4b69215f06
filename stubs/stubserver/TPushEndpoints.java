/*
 * Stand-in for the push registration server (com.syvero.tpush's TPushNet), whose address comes
 * from the HTTP DNS key api.tpushregister.* (thostConfig.json). It gives each app and device one push id, valid for a
 * week from its last registration. Its replies are FLAT: {"code","message","data"}.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TPushEndpoints {

    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;
    /** app_id + device_id -> push id */
    private static final Map<String, String> PUSH_IDS = new ConcurrentHashMap<>();

    static {
        StubServer.register("/push/register/register_push", StubServer.FLAT, request -> {
            JsonObject form = request.json();
            if (!form.has("app_id") || !form.has("device_id")) {
                throw new StubServer.Fail(1, "app_id and device_id are required");
            }
            String pushId = PUSH_IDS.computeIfAbsent(form.get("app_id").getAsString() + "/"
                    + form.get("device_id").getAsString(), k -> UUID.randomUUID().toString());
            JsonObject data = new JsonObject();
            data.addProperty("push_id", pushId);
            data.addProperty("expire_timestamp", System.currentTimeMillis() + WEEK);
            return data;
        });
    }

    private TPushEndpoints() {
    }
}
