/*
 * Stand-in for the app's business backend and chat (IM) server, which can't be had here: one small
 * in-memory HTTP server on this machine's loopback. Each area of the app adds its calls in a module
 * of its own (see the install lines in the constructor). Started by the README's start command, and
 * in-process by the tests (StandInServer.start(port)).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's calls over HTTP on the loopback address, with the port read from server_url in
 * config.xml for shared() and main. An exact path match in routes runs a Handler, and the reply is
 * JSON {code, msg, result}: code 0 and "success" with the returned value, or the ApiException's
 * code, message and data, sent with HTTP 200 either way. Any other path goes to the first
 * registered page prefix it starts with. With no match the reply is 404, and a RuntimeException
 * gives 500. Call treats a body starting with "{" as a JSON object, fills in query parameters it
 * lacks, and finds the user of the "token" header in the Store.
 */
public class StandInServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Answers one call: what it returns goes out as "result" with code 0. */
    public interface Handler {
        Object handle(Call call) throws ApiException;
    }

    /** Answers a GET of a page or file: content type and bytes. */
    public interface PageHandler {
        byte[] handle(String path, Map<String, String> query, String[] contentType) throws ApiException;
    }

    public final Store store = new Store();
    public final String baseUrl;
    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, PageHandler> pages = new LinkedHashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        FilesApi.install(this);
        LoginApi.install(this);
        ImApi.install(this);
        PhotoApi.install(this);
    }

    /** Starts a server on the loopback port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    private static StandInServer shared;

    /** One server for the whole run, on the app's configured port, started on first use. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = start(configuredPort("src/main/res/values/config.xml"));
        }
        return shared;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Serves GETs under a path prefix, e.g. "/h5/". */
    public void page(String prefix, PageHandler handler) {
        pages.put(prefix, handler);
    }

    /** Port from the argument, else from the app's setting in src/main/res/values/config.xml. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort("src/main/res/values/config.xml");
        StandInServer server = start(port);
        System.out.println("stand-in server on " + server.baseUrl);
    }

    public static int configuredPort(String configXml) throws IOException {
        String xml = new String(Files.readAllBytes(Paths.get(configXml)), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"server_url\"[^>]*>https?://[^:/]+:(\\d+)").matcher(xml);
        if (!m.find()) throw new IOException("no server_url port in " + configXml);
        return Integer.parseInt(m.group(1));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            Handler handler = routes.get(path);
            if (handler != null) {
                JsonObject reply = new JsonObject();
                try {
                    Call call = new Call(this, exchange, readBody(exchange.getRequestBody()));
                    Object result = handler.handle(call);
                    reply.addProperty("code", 0);
                    reply.addProperty("msg", "success");
                    reply.add("result", GSON.toJsonTree(result));
                } catch (ApiException e) {
                    reply.addProperty("code", e.code);
                    reply.addProperty("msg", e.getMessage());
                    reply.add("result", GSON.toJsonTree(e.data));
                }
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (Map.Entry<String, PageHandler> page : pages.entrySet()) {
                if (path.startsWith(page.getKey())) {
                    String[] type = {"text/html; charset=utf-8"};
                    byte[] body = page.getValue().handle(path.substring(page.getKey().length()), query(exchange.getRequestURI().getRawQuery()), type);
                    send(exchange, 200, type[0], body);
                    return;
                }
            }
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (ApiException e) {
            send(exchange, 404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ignored) {
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A parsed call: its JSON body (or query parameters) and its token header. */
    public static class Call {
        public final StandInServer server;
        public final JsonObject body;
        public final String token;
        public final byte[] raw;
        public final Map<String, String> query;

        Call(StandInServer server, HttpExchange exchange, byte[] raw) {
            this.server = server;
            this.raw = raw;
            this.token = exchange.getRequestHeaders().getFirst("token");
            this.query = query(exchange.getRequestURI().getRawQuery());
            JsonObject json = new JsonObject();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    json = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException notJson) {
                    // an uploaded file's bytes, not parameters
                }
            }
            for (Map.Entry<String, String> q : query.entrySet()) {
                if (!json.has(q.getKey())) json.addProperty(q.getKey(), q.getValue());
            }
            this.body = json;
        }

        /** A text parameter, "" when absent. */
        public String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int num(String name, int def) {
            try {
                return body.has(name) ? body.get(name).getAsInt() : def;
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** A text parameter that must be given. */
        public String required(String name, String message) throws ApiException {
            String value = str(name);
            if (value.isEmpty()) throw new ApiException(1, message);
            return value;
        }

        /** The signed-in user of the token header. */
        public Store.User user() throws ApiException {
            Store.User user = server.store.userByToken(token);
            if (user == null) throw new ApiException(401, "请先登录");
            return user;
        }
    }

    /** A refused call: its code, message and optional data. */
    public static class ApiException extends Exception {
        public final int code;
        public final Object data;

        public ApiException(int code, String message) {
            this(code, message, null);
        }

        public ApiException(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }
}
