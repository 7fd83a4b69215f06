/*
 * Stand-in for the platform's HTTP DNS service (com.syvero.tdns), which the manifest's
 * dns_basic_domain points at this server. Its router list names this server, and its domain
 * table is the host config asset src/main/assets/thostConfig.json ({"domain":[{key:[address]}],
 * "version"}), read at each request. A client that already holds the table's version gets ""
 * back instead of the table.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class DnsEndpoints {

    static final File HOST_CONFIG = new File(System.getProperty("user.dir"), "src/main/assets/thostConfig.json");

    static {
        StubServer.register("/user/router/basicRouter", request -> {
            JsonArray routers = new JsonArray();
            routers.add(StubServer.url(""));
            JsonObject entry = new JsonObject();
            entry.add("app.syvero.com", routers);
            JsonArray basic = new JsonArray();
            basic.add(entry);
            JsonObject data = new JsonObject();
            data.add("basicRouter", basic);
            return data;
        });
        StubServer.register("/user/router/domain", request -> {
            JsonObject table = JsonParser.parseString(new String(Files.readAllBytes(HOST_CONFIG.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject sent = request.json();
            if (sent.has("version") && table.get("version").getAsString().equals(sent.get("version").getAsString())) {
                return new JsonPrimitive("");
            }
            return table;
        });
    }

    private DnsEndpoints() {
    }
}
