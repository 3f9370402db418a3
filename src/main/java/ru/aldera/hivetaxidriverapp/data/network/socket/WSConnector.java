/*
 * Keeps one JSON-RPC socket to the server CentralLoginHelper last received and routes traffic both
 * ways. connect() and disconnect() set whether a connection is wanted. OkHttp's callbacks arrive
 * on its own thread, and onClosing and onFailure both lead into onLost, which clears the
 * per-socket state and may schedule a retry. Sent requests sit in pending by id until their reply,
 * and requests made before authorization sit in waiting until onAuthorized sends them. The socket,
 * the flags and the waiting list are guarded by the instance lock; pending is a concurrent map
 * read by the reader thread.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSCarOptionsUpdated;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSChatJoin;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodDriverStopList;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSHitchhikeServiceStatus;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodCallStatus;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodDriverPlansActivated;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodDriverPlansDeactivated;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOnLogOut;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOnShiftEnded;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOnShiftStarted;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOrderLeftSubmissionAddress;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOrderOffer;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOrderOfferExpired;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOrdersViewUpdated;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodSessionConfigs;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodSmsStatus;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodStandsPositionBecome;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodStandsPositionGone;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSOrderClientPosition;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSOrderClosed;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSReturnTripUpdated;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuthTime;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuthType;
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import timber.log.Timber;

/**
 * The main WebSocket. Sends requests as JSON, parses each reply into the handler class of the
 * request with the same id, parses server-pushed methods into their WSMethod* classes, and runs
 * handle() on the main thread. Posts BusConnectionStateChanged when the socket opens or is lost.
 * After opening it syncs time and authorizes (Session.time, then Session.auth); other requests
 * wait until Session.auth succeeds. Reconnects 5 s after a lost connection.
 */
public final class WSConnector extends WebSocketListener {

    private static final String LOG_TAG = "WSConnector";
    private static final long RECONNECT_PERIOD = 5000L;
    /**
     * 1000 is the WebSocket normal-closure code, used both by disconnect() and when answering the
     * server's close.
     */
    private static final int STATUS_CODE_OK = 1000;
    private static final String METHOD_SESSION_AUTH = "Session.auth";

    /**
     * Maps a pushed "method" value to the class it is parsed into; it is filled once in the static
     * block, and onMessage drops any name not listed here.
     */
    private static final Map<String, Class<? extends WSMessage>> METHODS = new HashMap<>();

    static {
        METHODS.put("Order.view.initialized", WSMethodOrdersViewUpdated.class);
        METHODS.put("Order.view.updated", WSMethodOrdersViewUpdated.class);
        METHODS.put("Order.offer", WSMethodOrderOffer.class);
        METHODS.put("Order.offer.expired", WSMethodOrderOfferExpired.class);
        METHODS.put("Order.closed", WSOrderClosed.class);
        METHODS.put("Order.clientPosition", WSOrderClientPosition.class);
        METHODS.put("Order.leftSubmissionAddress", WSMethodOrderLeftSubmissionAddress.class);
        METHODS.put("Chat.join", WSChatJoin.class);
        METHODS.put("CTI.call.status", WSMethodCallStatus.class);
        METHODS.put("SMS.status", WSMethodSmsStatus.class);
        METHODS.put("Shift.started", WSMethodOnShiftStarted.class);
        METHODS.put("Shift.ended", WSMethodOnShiftEnded.class);
        METHODS.put("Session.logout", WSMethodOnLogOut.class);
        METHODS.put("Session.configs", WSMethodSessionConfigs.class);
        METHODS.put("DriverPlans.activated", WSMethodDriverPlansActivated.class);
        METHODS.put("DriverPlans.deactivated", WSMethodDriverPlansDeactivated.class);
        METHODS.put("TaxiStands.position.become", WSMethodStandsPositionBecome.class);
        METHODS.put("TaxiStands.position.gone", WSMethodStandsPositionGone.class);
        METHODS.put("Car.options.updated", WSCarOptionsUpdated.class);
        METHODS.put("Hitchhike.serviceStatus", WSHitchhikeServiceStatus.class);
        METHODS.put("ReturnTrip.updated", WSReturnTripUpdated.class);
        METHODS.put("Driver.stopList", WSMethodDriverStopList.class);
    }

    private final CentralLoginHelper centralLoginHelper;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0 and is read with incrementAndGet, so the first id is 1; it is never reset, so
     * ids stay unique across reconnects.
     */
    private final AtomicInteger idCounter = new AtomicInteger();
    /** Sent requests waiting for their reply, by id. */
    private final Map<Integer, WSRequest> pending = new ConcurrentHashMap<>();
    /** Requests made before the session was authorized. */
    private final List<WSRequest> waiting = new ArrayList<>();
    /**
     * A single Runnable instance, so that removeCallbacks in connect() and disconnect() can cancel
     * a retry that onLost scheduled.
     */
    private final Runnable reconnect = this::connect;

    /**
     * Built on the first connect() and reused afterwards; a read timeout of 0 means no read
     * timeout, so a quiet socket is not dropped for idling.
     */
    private OkHttpClient okHttpClient;
    private WebSocket webSocket;
    /**
     * Set by connect() and cleared by disconnect(); onLost schedules a retry only while it is set.
     */
    private boolean connectWanted;
    private boolean authorized;

    private final HiveBus bus;

    public WSConnector(CentralLoginHelper centralLoginHelper, HiveBus bus) {
        this.centralLoginHelper = centralLoginHelper;
        this.bus = bus;
    }

    /**
     * Opens the socket to the chosen server. Does nothing while a socket exists or before the
     * server list gave a server.
     */
    public synchronized void connect() {
        connectWanted = true;
        mainHandler.removeCallbacks(reconnect);
        // A socket that is open or still connecting makes this a no-op, so neither repeated calls
        // nor a retry racing a manual connect open a second socket.
        if (webSocket != null) return;
        String url = socketUrl(centralLoginHelper.getServerUrl());
        if (url == null) {
            Timber.tag(LOG_TAG).w("No server to connect to");
            return;
        }
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(0, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        // Reset here so that requests made on the new socket queue until that socket's own
        // Session.auth succeeds.
        authorized = false;
        // Returns at once; onOpen, onMessage, onClosing and onFailure come later on an OkHttp
        // thread, with this object as listener.
        webSocket = okHttpClient.newWebSocket(new Request.Builder().url(url).build(), this);
    }

    /**
     * Closes the socket and stops reconnecting. Replies still pending are dropped.
     */
    public synchronized void disconnect() {
        connectWanted = false;
        mainHandler.removeCallbacks(reconnect);
        if (webSocket != null) {
            // The field is cleared after closing, so the later onClosing or onFailure of this
            // socket fails onLost's identity check, and no disconnected event or retry follows.
            webSocket.close(STATUS_CODE_OK, null);
            webSocket = null;
        }
        authorized = false;
        // waiting is left as it is, so requests queued before the disconnect go out after the next
        // successful Session.auth.
        pending.clear();
    }

    /**
     * Gives the request an id and sends it. While the socket is open but not yet authorized only
     * the session requests go out and the rest are kept until Session.auth succeeds; without a
     * socket the request is dropped. Returns the request with its id.
     */
    public WSRequest sendRequest(WSRequest request) {
        request.id = idCounter.incrementAndGet();
        synchronized (this) {
            // A request is queued if a socket exists but is unauthorized and the request is not a
            // WSSessionAuthType. It is sent if the socket is authorized or the request is a
            // WSSessionAuthType. Without a socket, send() logs it and drops it.
            if (webSocket != null && !authorized && !(request instanceof WSSessionAuthType)) {
                waiting.add(request);
            } else {
                send(request);
            }
        }
        return request;
    }

    private void send(WSRequest request) {
        if (webSocket == null) {
            Timber.tag(LOG_TAG).w("Not connected, dropped %s", request.method);
            return;
        }
        String json = gson.toJson(request);
        Timber.tag(LOG_TAG).d("Sending: %s", json);
        // Registered before sending so that a quick reply on the reader thread finds it; OkHttp's
        // send returns false when the socket is closing or its queue is full, and the entry is
        // then removed.
        pending.put(request.id, request);
        if (!webSocket.send(json)) pending.remove(request.id);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Timber.tag(LOG_TAG).d("Connected");
        mainHandler.post(() -> bus.post(new BusConnectionStateChanged(true)));
        // Starts the handshake described in the class comment; from now on, requests other than
        // WSSessionAuthType queue in waiting until the Session.auth reply.
        WSSessionAuthTime.request();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Timber.tag(LOG_TAG).d("Received: %s", text);
        final WSMessage message;
        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            JsonElement method = json.get("method");
            if (method != null && !method.isJsonNull()) {
                Class<? extends WSMessage> handlerClass = METHODS.get(method.getAsString());
                if (handlerClass == null) return;
                message = gson.fromJson(json, handlerClass);
            } else {
                JsonElement id = json.get("id");
                // A reply with no id, or with an id no longer pending (cleared by onLost or
                // disconnect, or already answered), is dropped.
                if (id == null || id.isJsonNull()) return;
                WSRequest request = pending.remove(id.getAsInt());
                if (request == null) return;
                // getHandlerClass returns a raw Class, so a class that is not a WSMessage fails
                // here with ClassCastException, which is caught below.
                message = (WSMessage) gson.fromJson(json, request.getHandlerClass());
                // Runs on the reader thread before handle() is posted, so queued requests go out
                // before the main thread sees the auth reply; an error reply leaves authorized
                // false and keeps the queue.
                if (METHOD_SESSION_AUTH.equals(request.method) && message.error == null) onAuthorized();
            }
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            Timber.tag(LOG_TAG).e(e, "Unreadable message");
            return;
        }
        mainHandler.post(message::handle);
    }

    private synchronized void onAuthorized() {
        authorized = true;
        List<WSRequest> requests = new ArrayList<>(waiting);
        waiting.clear();
        for (WSRequest request : requests) send(request);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the server's close with normal closure and treats the socket as lost at once.
        webSocket.close(STATUS_CODE_OK, null);
        onLost(webSocket);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Timber.tag(LOG_TAG).e(t, "Connection failed");
        onLost(webSocket);
    }

    private synchronized void onLost(WebSocket socket) {
        // A socket already replaced or closed by disconnect() is not reconnected.
        if (socket != webSocket) return;
        webSocket = null;
        authorized = false;
        pending.clear();
        mainHandler.post(() -> bus.post(new BusConnectionStateChanged(false)));
        // The retry runs connect() on the main thread 5 s later; a connect() or disconnect() in
        // between removes it.
        if (connectWanted) mainHandler.postDelayed(reconnect, RECONNECT_PERIOD);
    }

    /**
     * "http://host:port/" gives "ws://host:port/ws", "https://..." gives "wss://.../ws".
     */
    static String socketUrl(String serverUrl) {
        if (serverUrl == null) return null;
        String base = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        if (base.startsWith("https://")) base = "wss://" + base.substring(8);
        else if (base.startsWith("http://")) base = "ws://" + base.substring(7);
        return base + "ws";
    }
}
