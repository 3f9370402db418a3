/*
 * Stand-in for the dispatch server (stubs/server), which cannot be had here: the main WebSocket
 * (JSON-RPC-like, ws://host:port/ws). Answers the methods the app sends from DispatchState and
 * pushes the events the app subscribes to.
 */
package ru.aldera.hivetaxidriverapp.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import ru.aldera.hivetaxidriverapp.stubserver.DispatchState.Driver;
import ru.aldera.hivetaxidriverapp.stubserver.DispatchState.Order;
import ru.aldera.hivetaxidriverapp.stubserver.DispatchState.RpcError;

import static ru.aldera.hivetaxidriverapp.stubserver.DispatchState.GSON;

final class DispatchSocket extends WebSocketServer implements DispatchState.Push {

    private static final class Session {
        Driver driver;
        /** applied order views: name → the Order.view.apply params */
        final Map<String, JsonObject> views = new LinkedHashMap<>();
        /** per view, the orders last sent: id → their JSON */
        final Map<String, Map<Long, String>> sent = new HashMap<>();
        /** a login was just answered: Session.configs follows the reply */
        boolean configsDue;
    }

    private final DispatchState state;
    private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();
    /** chat sockets (ws://host:port/chat/<path>): the order whose chat each one is */
    private final Map<WebSocket, Long> chats = new ConcurrentHashMap<>();
    final CountDownLatch started = new CountDownLatch(1);

    DispatchSocket(DispatchState state) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.state = state;
        setDaemon(true);
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (conn.getResourceDescriptor().startsWith("/chat/")) {
            openChat(conn, conn.getResourceDescriptor().substring(6));
            return;
        }
        if (!"/ws".equals(conn.getResourceDescriptor())) {
            conn.close(1008, "Not served: " + conn.getResourceDescriptor());
            return;
        }
        sessions.put(conn, new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        sessions.remove(conn);
        chats.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("stub server socket: " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        if (chats.containsKey(conn)) {
            onChatMessage(conn, chats.get(conn), text);
            return;
        }
        Session s = sessions.get(conn);
        if (s == null) return;
        JsonObject reply = new JsonObject();
        reply.addProperty("jsonrpc", "2.0");
        synchronized (state) {
            try {
                JsonObject request;
                try {
                    request = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    reply.add("id", JsonNull.INSTANCE);
                    throw new RpcError(-32700, "Parse error");
                }
                reply.add("id", request.has("id") ? request.get("id") : JsonNull.INSTANCE);
                JsonObject params = request.has("params") && request.get("params").isJsonObject()
                        ? request.getAsJsonObject("params") : new JsonObject();
                JsonElement result = call(conn, s, DispatchState.str(request, "method"), params);
                reply.add("result", result == null ? JsonNull.INSTANCE : result);
            } catch (RpcError e) {
                JsonObject error = new JsonObject();
                error.addProperty("code", e.code);
                error.addProperty("message", e.getMessage());
                if (e.data != null) error.add("data", e.data);
                reply.add("error", error);
            } catch (RuntimeException e) {
                JsonObject error = new JsonObject();
                error.addProperty("code", DispatchState.INVALID_PARAMS);
                error.addProperty("message", "Invalid params: " + e.getMessage());
                reply.add("error", error);
            }
            conn.send(GSON.toJson(reply));
            if (s.configsDue) conn.send(GSON.toJson(push("Session.configs", state.configs())));
            s.configsDue = false;
        }
    }

    private JsonElement call(WebSocket conn, Session s, String method, JsonObject p) throws RpcError {
        if ("Session.time".equals(method)) {
            JsonObject r = new JsonObject();
            r.addProperty("time", state.now());
            return r;
        }
        if ("Session.auth".equals(method)) {
            s.driver = null;
            s.views.clear();
            s.sent.clear();
            s.driver = state.auth(p);
            s.configsDue = true;
            return state.authResult(s.driver);
        }
        Driver d = s.driver;
        if (d == null) throw new RpcError(DispatchState.NOT_AUTHORIZED, "Not authorized: Session.auth first");
        switch (method == null ? "" : method) {
            case "App.registerFcm": state.setFcmToken(d, DispatchState.str(p, "token")); return null;
            case "AutoOffer.setMaxRadius": state.setAutoOfferRadius(d, p.has("value") && !p.get("value").isJsonNull() ? p.get("value").getAsInt() : null); return null;
            case "Location.update": state.setLocation(d, p); return null;
            case "Account.getBalance": return state.balance(d);
            case "Shift.begin": state.beginShift(d, number(p, "carId")); return null;
            case "Shift.end": state.endShift(d); return null;
            case "Car.options.get": return state.carOptions(d);
            case "Car.options.set": state.setCarOption(d, number(p, "optionId"), p.get("enabled").getAsBoolean()); return null;
            case "DriverPlans.list": return state.plans();
            case "DriverPlans.getActive": return state.activePlan(d);
            case "DriverPlans.activate": return new JsonPrimitive(state.activatePlan(d, DispatchState.str(p, "driverPlanId")));
            case "DriverPlans.deactivate": state.deactivatePlan(d, DispatchState.str(p, "activationId")); return null;
            case "Orders.getTariffs": return state.tariffs();
            case "Orders.submit": return new JsonPrimitive(state.submitOrder(d, number(p, "tariffId"),
                    p.has("options") && p.get("options").isJsonArray() ? p.getAsJsonArray("options") : null,
                    p.has("route") && p.get("route").isJsonArray() ? p.getAsJsonArray("route") : null));
            case "Address.findNearest": return state.nearestAddresses(p.get("lat").getAsDouble(), p.get("lon").getAsDouble());
            case "Address.findAddress": return state.findAddresses(DispatchState.str(p, "query"),
                    p.has("position") && p.get("position").isJsonObject() ? p.getAsJsonObject("position") : null);
            case "ReturnTrip.get": return state.returnTrip(d);
            case "ReturnTrip.setUp": state.setUpReturnTrip(d, p.has("address") && p.get("address").isJsonObject() ? p.getAsJsonObject("address") : null); return null;
            case "ReturnTrip.reset": state.resetReturnTrip(d); return null;
            case "TaxiStands.get": return state.stands();
            case "TaxiStands.register": state.registerAtStand(d, number(p, "taxiStandId")); return null;
            case "TaxiStands.unregister": state.unregisterFromStand(d); return null;
            case "Order.view.apply": applyView(conn, s, p); return null;
            case "Order.view.unapply": s.views.remove(DispatchState.str(p, "name")); s.sent.remove(DispatchState.str(p, "name")); return null;
            case "Order.tryTake": state.tryTake(d, number(p, "id")); return null;
            case "Order.offer.accept": state.acceptOffer(d, DispatchState.str(p, "offerId")); return null;
            case "Order.offer.decline": state.declineOffer(d, DispatchState.str(p, "offerId")); return null;
            case "Report.payments": return state.reportPayments(d, DispatchState.str(p, "begin"), DispatchState.str(p, "end"));
            case "Payment.details": return state.paymentDetails(d, number(p, "paymentId"));
            case "Payment.getCredentials": return state.paymentCredentials(d);
            case "Payment.QiwiWallet.toOrg": state.qiwiToOrg(d, DispatchState.str(p, "phone"), p.has("amount") ? p.get("amount").getAsBigDecimal() : null); return null;
            case "Payment.transfer.begin": return state.beginTransfer(d, DispatchState.str(p, "callsign"), p.has("amount") ? p.get("amount").getAsBigDecimal() : null);
            case "Payment.transfer.confirm": state.confirmTransfer(d, DispatchState.str(p, "transferId")); return null;
            case "CarFleetNews.getArticles": return state.articles(p.has("limit") ? p.get("limit").getAsInt() : Integer.MAX_VALUE);
            // taximeter
            case "Order.tariffForTaximeter": return state.tariffForTaximeter(d, number(p, "id"));
            case "Order.editRoute": state.editRoute(d, number(p, "id"), p.has("route") && p.get("route").isJsonArray() ? p.getAsJsonArray("route") : null); return null;
            case "Order.reestimate": return state.reestimate(d, number(p, "id"), cost(p), tip(p));
            case "Order.complete": state.complete(d, number(p, "id"), cost(p), tip(p)); return null;
            case "Orders.discharging": state.setDischarging(d, p.get("value").getAsBoolean()); return null;
            // ---------- order work ----------
            case "Order.arrived": state.arrived(d, number(p, "id")); return null;
            case "Order.underway": state.underway(d, number(p, "id")); return null;
            case "Order.lateArrival": state.lateArrival(d, number(p, "id"), (int) number(p, "minutes")); return null;
            case "Order.chat": return state.orderChat(d, number(p, "id"));
            case "CTI.call.connectClient": state.connectClient(d, number(p, "contactId"), number(p, "orderId")); return null;
            case "CTI.call.connectDispatcher": state.connectDispatcher(d, number(p, "contactId")); return null;
            // orders: routes, declines
            case "Address.getRoute": return DispatchState.route(p.getAsJsonArray("points"));
            case "Order.decline": state.declineOrder(d, number(p, "id")); return null;
            default: throw new RpcError(DispatchState.METHOD_NOT_FOUND, "Method not found: " + method);
        }
    }

    private static long number(JsonObject p, String name) throws RpcError {
        if (!p.has(name) || !p.get(name).isJsonPrimitive()) throw new RpcError(DispatchState.INVALID_PARAMS, "Missing " + name);
        return p.get(name).getAsLong();
    }

    private static JsonObject cost(JsonObject p) {
        return p.has("cost") && p.get("cost").isJsonObject() ? p.getAsJsonObject("cost") : null;
    }

    private static java.math.BigDecimal tip(JsonObject p) {
        return p.has("tip") && !p.get("tip").isJsonNull() ? p.get("tip").getAsBigDecimal() : null;
    }

    /**
     * Order.view.apply: remembers the view and sends Order.view.initialized with the orders it holds now; a
     * changed filter asking for a diff on a view already sent gets Order.view.updated with what it changed.
     */
    private void applyView(WebSocket conn, Session s, JsonObject p) throws RpcError {
        String name = DispatchState.str(p, "name");
        if (name == null) throw new RpcError(DispatchState.INVALID_PARAMS, "Missing name");
        JsonObject before = s.views.put(name, p);
        JsonObject filter = p.has("filter") && p.get("filter").isJsonObject() ? p.getAsJsonObject("filter") : null;
        if (filter != null && filter.has("diff") && filter.get("diff").getAsBoolean() && s.sent.containsKey(name) && !p.equals(before)) {
            ordersChanged();
            return;
        }
        Map<Long, String> sent = new HashMap<>();
        JsonArray added = new JsonArray();
        for (Order o : state.view(s.driver, name, p)) {
            JsonElement json = GSON.toJsonTree(o);
            sent.put(o.id, json.toString());
            added.add(json);
        }
        s.sent.put(name, sent);
        conn.send(GSON.toJson(push("Order.view.initialized", viewParams(name, added, new JsonArray(), new JsonArray()))));
    }

    /** An updated order as the views send it: its id and the fields that changed. */
    private static JsonObject changes(JsonObject before, JsonObject now) {
        JsonObject r = new JsonObject();
        r.add("id", now.get("id"));
        now.entrySet().forEach(e -> {
            if (!e.getValue().equals(before.get(e.getKey()))) r.add(e.getKey(), e.getValue());
        });
        return r;
    }

    private static JsonObject viewParams(String name, JsonArray added, JsonArray updated, JsonArray removed) {
        JsonObject params = new JsonObject();
        params.addProperty("name", name);
        params.add("added", added);
        params.add("updated", updated);
        params.add("removed", removed);
        return params;
    }

    private static JsonObject push(String method, JsonElement params) {
        JsonObject m = new JsonObject();
        m.addProperty("jsonrpc", "2.0");
        m.addProperty("method", method);
        if (params != null) m.add("params", params);
        return m;
    }

    @Override
    public void send(String identity, String method, JsonElement params) {
        String text = GSON.toJson(push(method, params));
        sessions.forEach((conn, s) -> {
            if (s.driver != null && s.driver.identity.equals(identity)) conn.send(text);
        });
    }

    /** Recomputes every applied view and sends Order.view.updated with what changed since it was last sent. */
    @Override
    public void ordersChanged() {
        sessions.forEach((conn, s) -> {
            if (s.driver == null) return;
            s.views.forEach((name, p) -> {
                Map<Long, String> before = s.sent.get(name), now = new HashMap<>();
                JsonArray added = new JsonArray(), updated = new JsonArray(), removed = new JsonArray();
                List<Order> orders = state.view(s.driver, name, p);
                for (Order o : orders) {
                    JsonElement json = GSON.toJsonTree(o);
                    now.put(o.id, json.toString());
                    if (!before.containsKey(o.id)) added.add(json);
                    else if (!before.get(o.id).equals(json.toString())) updated.add(changes(JsonParser.parseString(before.get(o.id)).getAsJsonObject(), json.getAsJsonObject()));
                }
                for (Long id : before.keySet()) if (!now.containsKey(id)) removed.add(id);
                s.sent.put(name, now);
                if (added.size() + updated.size() + removed.size() > 0)
                    conn.send(GSON.toJson(push("Order.view.updated", viewParams(name, added, updated, removed))));
            });
        });
    }

    // ---------- the chat socket ----------

    /** A chat socket opens at its chat's path: it gets the chat's messages so far; an unknown path is refused. */
    private void openChat(WebSocket conn, String path) {
        Long orderId = state.chatAt(path);
        if (orderId == null) {
            conn.close(1008, "No chat at " + path);
            return;
        }
        chats.put(conn, orderId);
        conn.send(GSON.toJson(push("chat.messagesFound", state.chatHistory(orderId))));
    }

    /** chat.sendMessage (answered with chat.messageSent under the same id), chat.getAllMessages, chat.readMessages. */
    private void onChatMessage(WebSocket conn, long orderId, String text) {
        JsonObject reply;
        try {
            JsonObject m = JsonParser.parseString(text).getAsJsonObject();
            JsonObject p = m.has("params") && m.get("params").isJsonObject() ? m.getAsJsonObject("params") : new JsonObject();
            switch (String.valueOf(DispatchState.str(m, "method"))) {
                case "chat.sendMessage": {
                    JsonObject sent = new JsonObject();
                    sent.addProperty("messageId", state.driverMessage(orderId, DispatchState.str(p, "text")));
                    reply = push("chat.messageSent", sent);
                    break;
                }
                case "chat.getAllMessages": reply = push("chat.messagesFound", state.chatHistory(orderId)); break;
                case "chat.readMessages": state.readMessages(orderId, p.getAsJsonArray("ids")); return;
                default: throw new RpcError(DispatchState.METHOD_NOT_FOUND, "Method not found: " + DispatchState.str(m, "method"));
            }
            if (m.has("id")) reply.add("id", m.get("id"));
        } catch (RpcError e) {
            reply = new JsonObject();
            reply.addProperty("jsonrpc", "2.0");
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            reply.add("error", error);
        } catch (RuntimeException e) {
            return;
        }
        conn.send(GSON.toJson(reply));
    }

    @Override
    public void chat(long orderId, String method, JsonElement params) {
        String text = GSON.toJson(push(method, params));
        chats.forEach((conn, id) -> {
            if (id == orderId) conn.send(text);
        });
    }
}
