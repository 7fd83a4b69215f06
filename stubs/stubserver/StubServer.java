/*
 * Stand-in for the platform's HTTP servers, which can't be had here: one JDK HttpServer on
 * 127.0.0.1 that keeps its state in memory. thostConfig.json points the app's hosts at it.
 * Each module's endpoints live beside this file in a class of their own (*Endpoints), which
 * registers its paths in ENDPOINTS below from its static initializer; start() loads every
 * *Endpoints class of this package. A reply is wrapped in an Envelope: META (the default,
 * {"meta":{"code","message"},"data"}, read by tdns, taip and the Retrofit modules) or FLAT
 * ({"code","message","data"}, read by tnetwork and tpush).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class StubServer {

    /** The port that thostConfig.json names. */
    public static final int PORT = 18080;

    /** One endpoint: takes the request and returns the JSON "data" element, or throws Fail. */
    public interface Endpoint {
        JsonElement handle(Request request) throws Exception;
    }

    /** How a reply's code, message and data are laid out. */
    public interface Envelope {
        JsonObject wrap(int code, String message, JsonElement data);
    }

    public static final Envelope META = (code, message, data) -> {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("meta", meta);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    };

    public static final Envelope FLAT = (code, message, data) -> {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    };

    /** A refusal with the platform's error code and message. */
    public static class Fail extends Exception {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final class Request {
        public final String path;
        public final Map<String, String> headers = new ConcurrentHashMap<>();
        public final Map<String, String> query = new ConcurrentHashMap<>();
        public final byte[] body;

        Request(String path, byte[] body) {
            this.path = path;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object, or the form/query parameters as one. */
        public JsonObject json() {
            String text = bodyText().trim();
            if (text.startsWith("{")) {
                return JsonParser.parseString(text).getAsJsonObject();
            }
            JsonObject o = new JsonObject();
            parseForm(text, o);
            for (Map.Entry<String, String> e : query.entrySet()) {
                o.addProperty(e.getKey(), e.getValue());
            }
            return o;
        }
    }

    public static final Gson GSON = new Gson();
    private static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<>();
    private static final Map<String, Envelope> ENVELOPES = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static final String SERVER_KEY = "stubserver.server";
    private static final String OWNER_KEY = "stubserver.owner";

    private StubServer() {
    }

    public static void register(String path, Endpoint endpoint) {
        register(path, META, endpoint);
    }

    public static void register(String path, Envelope envelope, Endpoint endpoint) {
        ENVELOPES.put(path, envelope);
        ENDPOINTS.put(path, endpoint);
    }

    /** A file endpoint: returns the bytes of a file, such as a picture, sent without envelope. */
    public interface FileEndpoint {
        byte[] handle(Request request) throws Exception;
    }

    private static final Map<String, FileEndpoint> FILES = new ConcurrentHashMap<>();

    public static void registerFile(String path, FileEndpoint endpoint) {
        FILES.put(path, endpoint);
    }

    /** The server's address for a path, e.g. url("/x") = "http://127.0.0.1:18080/x". */
    public static String url(String path) {
        return "http://127.0.0.1:" + PORT + path;
    }

    /**
     * Starts the server on its port, once a JVM. Each Robolectric sandbox of a test run loads this
     * class anew, with endpoints and state of its own; the one HttpServer is kept in the system
     * properties, and start() points it at the calling class loader's endpoints.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            loadEndpoints();
        }
        Map<Object, Object> jvm = System.getProperties();
        synchronized (jvm) {
            HttpServer s = (HttpServer) jvm.get(SERVER_KEY);
            if (s == null) {
                s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                s.start();
                jvm.put(SERVER_KEY, s);
            }
            if (jvm.get(OWNER_KEY) != StubServer.class) {
                if (jvm.containsKey(OWNER_KEY)) {
                    s.removeContext("/");
                }
                s.createContext("/", StubServer::serve);
                jvm.put(OWNER_KEY, StubServer.class);
            }
            server = s;
        }
    }

    public static synchronized void stop() {
        Map<Object, Object> jvm = System.getProperties();
        synchronized (jvm) {
            HttpServer s = (HttpServer) jvm.remove(SERVER_KEY);
            jvm.remove(OWNER_KEY);
            if (s != null) {
                s.stop(0);
            }
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(path, readAll(exchange.getRequestBody()));
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            JsonObject o = new JsonObject();
            parseForm(q, o);
            o.entrySet().forEach(e -> request.query.put(e.getKey(), e.getValue().getAsString()));
        }
        FileEndpoint file = FILES.get(path);
        if (file != null) {
            byte[] bytes;
            try {
                bytes = file.handle(request);
            } catch (Exception e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        Endpoint endpoint = ENDPOINTS.get(path);
        Envelope envelope = ENVELOPES.getOrDefault(path, META);
        JsonObject reply;
        int status = 200;
        if (endpoint == null) {
            status = 404;
            reply = envelope.wrap(404, "no such endpoint: " + path, null);
        } else {
            try {
                reply = envelope.wrap(0, "success", endpoint.handle(request));
            } catch (Fail f) {
                reply = envelope.wrap(f.code, f.getMessage(), null);
            } catch (Exception e) {
                status = 500;
                reply = envelope.wrap(500, String.valueOf(e), null);
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Loads each *Endpoints class beside this one, whose static initializer registers it. */
    private static void loadEndpoints() throws IOException {
        List<String> names = new ArrayList<>();
        URL self = StubServer.class.getResource("StubServer.class");
        if ("jar".equals(self.getProtocol())) {
            JarURLConnection connection = (JarURLConnection) self.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                jar.stream().map(JarEntry::getName).filter(n -> n.startsWith("stubserver/"))
                        .forEach(n -> names.add(n.substring("stubserver/".length())));
            }
        } else {
            try {
                String[] files = new File(self.toURI()).getParentFile().list();
                names.addAll(Arrays.asList(files == null ? new String[0] : files));
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
        }
        for (String name : names) {
            if (name.endsWith("Endpoints.class")) {
                try {
                    Class.forName("stubserver." + name.substring(0, name.length() - 6), true,
                            StubServer.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    private static void parseForm(String text, JsonObject into) {
        if (text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                into.addProperty(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
