/*
 * Stand-in, run on this machine, for the servers that the app calls over the network: the scene
 * backend (HttpManager's host, called through SceneReqApi, RecommendSceneRequestApi and
 * RemoteSceneApi), the holiday calendar download (HolidayManager), the sensitive-word check
 * (SensitiveWordFilter), the data SDK's remote config (ConfigHelper) and the IoT test gateway
 * (BoTaiLoginManager). One JDK HttpServer on a loopback port serves only the paths that the app
 * calls; all state is kept in memory. pointAppHere() sets the system properties that the app
 * reads for its base URLs (scene.server.url, sensitive.word.url, holiday.url, config.server.url,
 * iot.gateway.url).
 */
package com.alnovia.sceneengine.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class SceneServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Path of the holiday file that HolidayManager downloads (holiday.url names it in full). */
    public static final String HOLIDAY_PATH = "/static/update/vacation/mainland.json";

    private static SceneServer sForRun;

    private final HttpServer http;
    public final SceneBackend backend = new SceneBackend();
    public final HolidayCalendar holidays = new HolidayCalendar();
    public final SensitiveWords sensitiveWords = new SensitiveWords();
    public final RemoteConfig config = new RemoteConfig();
    public final IotGateway gateway = new IotGateway();

    private SceneServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "scene-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on the given port (0: a free one). */
    public static SceneServer start(int port) throws IOException {
        return new SceneServer(port);
    }

    /** The one server of this process for runs and tests, started on first use and pointed at. */
    public static synchronized SceneServer forRun() throws IOException {
        if (sForRun == null) {
            sForRun = start(0);
        }
        sForRun.pointAppHere();
        return sForRun;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Points every base URL that the app reads from a system property at this server. */
    public void pointAppHere() {
        for (String key : new String[]{"scene.server.url", "sensitive.word.url", "config.server.url", "iot.gateway.url"}) {
            System.setProperty(key, url());
        }
        System.setProperty("holiday.url", url() + HOLIDAY_PATH);
    }

    public void stop() {
        http.stop(0);
    }

    /** One request as the handlers see it. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final String body;
        final String token;
        final String authorization;
        /** This server's URL as the caller reached it. */
        String base = "";

        Request(String method, String path, Map<String, String> query, String body, String token, String authorization) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = token == null ? "" : token;
            this.authorization = authorization == null ? "" : authorization;
        }

        JsonElement json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        }

        /** Form fields (application/x-www-form-urlencoded). */
        Map<String, String> form() {
            return parseQuery(body);
        }
    }

    /** One answer: HTTP status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(byte[] body) {
            return new Reply(200, "application/octet-stream", body);
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The scene backend's envelope: code, msg, reqId and data. */
    static Reply envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("reqId", UUID.randomUUID().toString());
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return Reply.json(o);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    parseQuery(exchange.getRequestURI().getRawQuery()), body,
                    exchange.getRequestHeaders().getFirst("token"), exchange.getRequestHeaders().getFirst("Authorization"));
            request.base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            reply = route(request);
        } catch (RuntimeException e) {
            reply = envelope(400, "bad request: " + e, null);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Request r) {
        String p = r.path;
        if (p.startsWith("/api/")) return backend.handle(r);
        if (p.equals(HOLIDAY_PATH)) return Reply.json(holidays.table());
        if (p.equals("/text/v4")) return Reply.json(sensitiveWords.check(r.json().getAsJsonObject()));
        if (p.startsWith("/resource/")) return config.handle(r);
        if (p.startsWith("/vcm/") || p.startsWith("/auth/") || p.startsWith("/pubOauth/") || p.startsWith("/iot/")) {
            return gateway.handle(r);
        }
        return Reply.text(404, "no such path: " + p);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Starts the server for a run: java ... SceneServer [port]; prints its URL and serves until stopped. */
    public static void main(String[] args) throws Exception {
        SceneServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("scene server at " + server.url() + " (holidays at " + server.url() + HOLIDAY_PATH + ")");
        Thread.currentThread().join();
    }
}
