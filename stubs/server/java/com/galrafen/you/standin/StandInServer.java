package com.galrafen.you.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST backend (CommonApi), which can't be had: a small HTTP server on
 * 127.0.0.1 with an in-memory {@link Store} seeded from the data files in standin/seed/.
 * Every answer is computed from the request and the stored state, in the backend's shape
 * {"status":200,"message":"ok","data":...}. Each part of the app registers its routes in a
 * {@link Routes} class listed in {@link #PARTS}.
 *
 * Run on its own: {@code java com.galrafen.you.standin.StandInServer [port]} (default 8080).
 */
public class StandInServer {

    /** The path every endpoint lives under; the app's base URL ends with it. */
    public static final String API = "/api/";

    /** Where stored pictures and videos are served from (the files under standin/files/). */
    public static final String FILES = "/files/";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One class a part of the app; each registers the endpoints that part calls. */
    static final Routes[] PARTS = {
            new StartRoutes(),
            new AccountRoutes(),
            new CommunityRoutes(),
            new ActivityRoutes(),
            new HomeRoutes(),
            new StarRoutes(),
            new MyRoutes(),
            new MallRoutes(),
    };

    private final Store store = new Store();
    private final QiniuUpload qiniu = new QiniuUpload(store);
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public StandInServer() {
        for (Routes part : PARTS) {
            part.register(this);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = new StandInServer().start(port);
        System.out.println("stand-in backend at " + s.baseUrl());
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API, this::handle);
        server.createContext(FILES, this::file);
        // the rest: Qiniu's upload host, as the zone lookup names this server
        server.createContext("/", qiniu::handle);
        // one thread: requests are answered in the order they arrive
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    public Store store() {
        return store;
    }

    QiniuUpload qiniu() {
        return qiniu;
    }

    /** Registers a handler for METHOD and a path under /api/; "{name}" segments match anything. */
    public void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path.split("/"), handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(API.length());
        JsonObject answer = new JsonObject();
        try {
            Route route = find(exchange.getRequestMethod(), path.split("/"));
            if (route == null) {
                reply(exchange, 404, new JsonObject());
                return;
            }
            Object data;
            synchronized (store) {
                data = route.handler.handle(new Call(exchange, route.pattern, path, store));
            }
            answer.addProperty("status", 200);
            answer.addProperty("message", "ok");
            answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (ApiError e) {
            answer.addProperty("status", e.status);
            answer.addProperty("message", e.getMessage());
            if (e.data != null) answer.addProperty("data", e.data);
        }
        reply(exchange, 200, answer);
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FILES.length());
        try (java.io.InputStream in = StandInServer.class.getResourceAsStream("/standin/files/" + name)) {
            if (in == null || name.contains("..")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        }
    }

    private Route find(String method, String[] path) {
        for (Route r : routes) {
            if (r.method.equals(method) && r.matches(path)) return r;
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers one request; what it returns becomes "data". */
    public interface Handler {
        Object handle(Call call);
    }

    /** A part's endpoints. */
    interface Routes {
        void register(StandInServer server);
    }

    /** A business error: the backend's status and message (and optional string data). */
    public static class ApiError extends RuntimeException {
        final int status;
        final String data;

        public ApiError(int status, String message) {
            this(status, message, null);
        }

        public ApiError(int status, String message, String data) {
            super(message);
            this.status = status;
            this.data = data;
        }
    }

    private static class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String[] pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }

        boolean matches(String[] path) {
            if (path.length != pattern.length) return false;
            for (int i = 0; i < path.length; i++) {
                if (!pattern[i].startsWith("{") && !pattern[i].equals(path[i])) return false;
            }
            return true;
        }
    }
}
