package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's content API server, which cannot be had: a small HTTP server on the
 * loopback that answers the app's endpoints in the envelope the app parses
 * ({"code":200,"message":"...","data":...}), computed from the JSON files of a data folder and
 * from what was posted. Used by the start command and by the tests (port 0).
 */
public class ContentServer {

    /** Answers one request: returns the "data" of the envelope, or throws ApiError. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A failed request: the HTTP status and the envelope's code and message. */
    public static class ApiError extends Exception {
        final int status;
        final int code;

        public ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        /** The path and the query as sent (still encoded); the query is "" when there is none. */
        public final String rawPath;
        public final String rawQuery;
        public final Map<String, String> query;
        public final Map<String, String> headers = new HashMap<>();
        public final String body;
        /** The body as sent (e.g. a multipart upload). */
        public final byte[] bytes;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            rawPath = exchange.getRequestURI().getRawPath();
            rawQuery = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
            query = parseQuery(exchange.getRequestURI().getRawQuery());
            for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            bytes = readAll(exchange.getRequestBody());
            body = new String(bytes, StandardCharsets.UTF_8);
        }

        /** A parameter from the query, a JSON body or a form body. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            String type = headers.getOrDefault("content-type", "");
            if (type.contains("json") && body.trim().startsWith("{")) {
                JsonElement value = JsonParser.parseString(body).getAsJsonObject().get(name);
                return value == null || value.isJsonNull() ? null
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return parseQuery(body).get(name);
        }

        public int intParam(String name, int def) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? def : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    final Gson gson = new Gson();
    final File dataDir;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, JsonElement> data = new HashMap<>();
    private HttpServer server;
    private Handler fallback;

    public ContentServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Registers a handler for a path; a path ending in "/*" takes every path below it. */
    public ContentServer route(String path, Handler handler) {
        routes.put(path, handler);
        return this;
    }

    /** Takes the requests that no route takes (e.g. an object store's, whose paths are its keys). */
    public ContentServer fallback(Handler handler) {
        fallback = handler;
        return this;
    }

    /** The handler registered for exactly this path (null when none), e.g. to wrap it. */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** The JSON file name.json of the data folder (an empty array if there is none), kept in memory. */
    public synchronized JsonElement data(String name) {
        JsonElement value = data.get(name);
        if (value == null) {
            File file = new File(dataDir, name + ".json");
            try {
                value = file.exists() ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                        StandardCharsets.UTF_8)) : new JsonArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            data.put(name, value);
        }
        return value;
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    /** The API host the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject envelope = new JsonObject();
        try {
            Request request = new Request(exchange);
            Handler handler = find(request.path);
            if (handler == null) throw new ApiError(404, 404, "no such endpoint: " + request.path);
            Object result = handler.handle(request);
            if (result instanceof Reply) {
                // a whole answer of its own: status, body and headers
                Reply reply = (Reply) result;
                status = reply.status;
                envelope = reply.body;
                for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                    exchange.getResponseHeaders().add(header.getKey(), header.getValue());
                }
                if (reply.bytes != null) {
                    exchange.getResponseHeaders().add("Content-Type", reply.contentType);
                    exchange.sendResponseHeaders(status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(reply.bytes);
                    }
                    return;
                }
            } else {
                envelope.addProperty("code", 200);
                envelope.addProperty("message", "success");
                envelope.add("data", gson.toJsonTree(result));
            }
        } catch (ApiError e) {
            status = e.status;
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
        } catch (Exception e) {
            status = 500;
            envelope.addProperty("code", 500);
            envelope.addProperty("message", String.valueOf(e));
        }
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Handler find(String path) {
        Handler handler = routes.get(path);
        if (handler != null) return handler;
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String key = route.getKey();
            if (key.endsWith("/*") && path.startsWith(key.substring(0, key.length() - 1))) {
                return route.getValue();
            }
        }
        return fallback;
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
