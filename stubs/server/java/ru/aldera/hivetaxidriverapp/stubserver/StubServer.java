/*
 * Stand-in for the dispatch server (stubs/server), which cannot be had here. One loopback port
 * serves the central server list (which points back at this same port), the local server's REST
 * (countries), the main WebSocket at /ws and the admin endpoint POST /admin/<thing>. Starts alone
 * (main, see README "Stand-in server") or from a test (start, centralUrl, admin actions, stop).
 */
package ru.aldera.hivetaxidriverapp.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import ru.aldera.hivetaxidriverapp.stubserver.DispatchState.RpcError;

public final class StubServer {

    /** The seed on the test class path (stubs/server/resources). */
    public static final String SEED = "/stubserver/seed.json";
    private static final String API = "/api/driver-app/1.0/";
    private static final Pattern UPGRADE = Pattern.compile("(?im)^upgrade:\\s*websocket\\s*$");

    private final DispatchState state;
    private final ServerSocket front;
    private final HttpServer http;
    private final DispatchSocket socket;
    /** Accepts on the front socket; a socket closed while a thread accepts on it lets go of its port when that thread ends. */
    private Thread frontAcceptor;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "stub-server-timer"));

    private StubServer(int port, Reader seed) throws IOException {
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        state = new DispatchState(seed);
        socket = new DispatchSocket(state);
        state.setPush(socket);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serveHttp);
        http.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "stub-server-http")));
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed from the test class path. */
    public static StubServer start(int port) throws IOException {
        try (Reader seed = new InputStreamReader(StubServer.class.getResourceAsStream(SEED), StandardCharsets.UTF_8)) {
            return start(port, seed);
        }
    }

    public static StubServer start(int port, Reader seed) throws IOException {
        StubServer server = new StubServer(port, seed);
        server.http.start();
        server.socket.start();
        try {
            server.socket.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.timer.scheduleWithFixedDelay(server.state::expireOffers, 500, 500, TimeUnit.MILLISECONDS);
        server.frontAcceptor = daemon(server::acceptLoop, "stub-server-front");
        server.frontAcceptor.start();
        return server;
    }

    public int port() {
        return front.getLocalPort();
    }

    /** Base URL of the central server list and of the local server (both this one), ending in '/'. */
    public String centralUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() throws IOException {
        timer.shutdownNow();
        front.close();
        http.stop(0);
        try {
            frontAcceptor.join(1000);
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** An admin action, as POST /admin/<thing> with this JSON body; returns the reply's JSON. */
    public String admin(String thing, String json) {
        try {
            return state.admin(thing, json == null || json.isBlank() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject()).toString();
        } catch (RpcError e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public void setBalance(String identity, BigDecimal balance) {
        JsonObject body = new JsonObject();
        body.addProperty("identity", identity);
        body.addProperty("balance", balance);
        admin("balance", body.toString());
    }

    /** A free order (a WS_Order's JSON without id and status); returns its id. */
    public long createOrder(String orderJson) {
        return JsonParser.parseString(admin("order", orderJson)).getAsJsonObject().get("id").getAsLong();
    }

    /** An order offered to one driver for ttlSeconds; returns the offer id. */
    public String createOffer(String identity, String orderJson, int ttlSeconds, boolean returnTrip) {
        JsonObject body = new JsonObject();
        body.addProperty("identity", identity);
        body.add("order", JsonParser.parseString(orderJson));
        body.addProperty("ttlSeconds", ttlSeconds);
        body.addProperty("isReturnTrip", returnTrip);
        return JsonParser.parseString(admin("offer", body.toString())).getAsJsonObject().get("offerId").getAsString();
    }

    public long addNews(String title, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("content", content);
        return JsonParser.parseString(admin("news", body.toString())).getAsJsonObject().get("articleId").getAsLong();
    }

    // ---------- HTTP ----------

    private void serveHttp(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonObject body;
        if (path.equals(API + "servers") && "GET".equals(ex.getRequestMethod())) {
            body = serverList(query(ex, "package"));
        } else if (path.equals(API + "countries") && "GET".equals(ex.getRequestMethod())) {
            body = state.countries();
        } else if (path.startsWith(API + "hitchhike/")) {
            DispatchState.Driver d = state.basicAuth(ex.getRequestHeaders().getFirst("Authorization"));
            try (InputStream in = ex.getRequestBody()) {
                if (d == null) throw new RpcError(DispatchState.NOT_AUTHORIZED, "Unauthorized");
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonElement r = state.hitchhike(d, ex.getRequestMethod(), path.substring(API.length() + 10), queryMap(ex),
                        json.isBlank() ? null : JsonParser.parseString(json).getAsJsonObject());
                reply(ex, 200, r == null ? new JsonObject() : r);
            } catch (RpcError e) {
                reply(ex, e.code == DispatchState.NOT_AUTHORIZED ? 401 : e.code == DispatchState.REFUSED ? 403 : 404, error(e.getMessage()));
            } catch (RuntimeException e) {
                reply(ex, 400, error("Bad request: " + e.getMessage()));
            }
            return;
        } else if ((path.equals("/GetCustomer") || path.equals("/AddCustomer")) && "POST".equals(ex.getRequestMethod())) {
            try (InputStream in = ex.getRequestBody()) {
                String form = new String(in.readAllBytes(), StandardCharsets.UTF_8), key = null;
                for (String pair : form.split("&")) if (pair.startsWith("CustomerKey=")) key = URLDecoder.decode(pair.substring(12), StandardCharsets.UTF_8);
                body = state.cardCustomer(key, path.equals("/AddCustomer"));
            }
        } else if (path.startsWith("/admin/") && "POST".equals(ex.getRequestMethod())) {
            try (InputStream in = ex.getRequestBody()) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                body = state.admin(path.substring(7), json.isBlank() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject());
            } catch (RpcError e) {
                status = e.code == DispatchState.METHOD_NOT_FOUND ? 404 : 400;
                body = error(e.getMessage());
            } catch (RuntimeException e) {
                status = 400;
                body = error("Bad request: " + e.getMessage());
            }
        } else {
            status = 404;
            body = error("Not found: " + ex.getRequestMethod() + " " + path);
        }
        reply(ex, status, body);
    }

    private static void reply(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = DispatchState.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // one request per connection: the front port routes each connection once (HTTP or WebSocket)
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * PROTOCOL.md §1a: the servers of the organization, one for each seeded organization that serves the
     * package (all of them this one), the chat socket base and the tile bases.
     */
    private JsonObject serverList(String pkg) {
        JsonObject r = new JsonObject();
        JsonArray servers = new JsonArray();
        for (int i = state.servingCount(pkg); i > 0; i--) servers.add(centralUrl());
        r.add("servers", servers);
        r.addProperty("wssChatUrl", "ws://127.0.0.1:" + port() + "/chat/");
        // The tile bases only look like the protocol's: serveHttp has no tiles/ route, so any tile
        // fetched from them gets the 404 error reply here, where the server list's tile bases are
        // given for loading map tiles.
        r.addProperty("osmTilesUrl", centralUrl() + "tiles/osm/");
        r.addProperty("dgisTilesUrl", centralUrl() + "tiles/2gis/");
        return r;
    }

    private static java.util.Map<String, String> queryMap(HttpExchange ex) {
        java.util.Map<String, String> r = new java.util.HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String pair : q.split("&")) {
            String[] kv = pair.split("=", 2);
            r.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return r;
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String pair : q.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
        }
        return null;
    }

    private static JsonObject error(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("error", message);
        return r;
    }

    // ---------- the front port: each connection goes to the WebSocket or the HTTP server ----------

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                daemon(() -> route(client), "stub-server-conn").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void route(Socket client) {
        try (client) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b, matched = 0; matched < 4 && (b = in.read()) != -1; ) {
                head.write(b);
                matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            boolean upgrade = UPGRADE.matcher(head.toString(StandardCharsets.ISO_8859_1)).find();
            int target = upgrade ? socket.getPort() : http.getAddress().getPort();
            try (Socket backend = new Socket(InetAddress.getLoopbackAddress(), target)) {
                backend.getOutputStream().write(head.toByteArray());
                daemon(() -> pump(in, backend), "stub-server-pump").start();
                pump(backend.getInputStream(), client);
            }
        } catch (IOException ignored) {
            // the peer went away
        }
    }

    private static void pump(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // either side closed
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    /** Starts the server alone: args [port (default 8090)] [seed file (default: the shipped seed)]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubServer server;
        if (args.length > 1) {
            try (Reader seed = new FileReader(args[1], StandardCharsets.UTF_8)) {
                server = start(port, seed);
            }
        } else {
            server = start(port);
        }
        String base = server.centralUrl();
        System.out.println("Stand-in dispatch server");
        System.out.println("  central list: " + base + "api/driver-app/1.0/servers?package=...");
        System.out.println("  countries:    " + base + "api/driver-app/1.0/countries");
        System.out.println("  WebSocket:    ws://127.0.0.1:" + server.port() + "/ws");
        System.out.println("  admin:        POST " + base + "admin/<balance|order|offer|assign|news|logout|minAppVersion|driver|hitchhike|cardCustomers>");
        Thread.currentThread().join();
    }
}
