/*
 * Posts a JSON body to the host in sHost and returns the reply's data, turning a nonzero meta code
 * into an IOException; replies of 400 and up are read from the error stream.
 */
package tmtpsdk;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The IM SDK stand-in's link to the IM service (stubs/stubserver/IMEndpoints): one JSON POST per
 * request to the host the app configured (MsgSender.addHostInfo), or to this machine's stand-in
 * server when none was given.
 */
final class ImClient {

    static final Gson GSON = new Gson();
    static volatile String sHost = "127.0.0.1:18080";

    private ImClient() {
    }

    /** The reply's "data", or an IOException carrying the service's code and message. */
    static JsonElement post(String path, Object body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + sHost + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        try {
            out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        String text;
        try {
            text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
        JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
        JsonObject meta = reply.getAsJsonObject("meta");
        int code = meta.get("code").getAsInt();
        if (code != 0) {
            throw new IOException(code + ": " + meta.get("message").getAsString());
        }
        return reply.get("data");
    }
}
