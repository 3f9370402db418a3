/*
 * Stand-in for the dispatch server (stubs/server), which cannot be had here: its state, in memory.
 * Loaded from a seed file (seed.json); every answer is computed from this state and the request.
 */
package ru.aldera.hivetaxidriverapp.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class DispatchState {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");

    // JSON-RPC error codes: the app reacts to -10010 (invalid identity), -40603 (force update) and shows any other (-10011: wrong signature or PIN)
    static final int INVALID_IDENTITY = -10010;
    static final int FORCE_UPDATE = -40603;
    static final int INVALID_SIGNATURE = -10011;
    static final int METHOD_NOT_FOUND = -32601;
    static final int INVALID_PARAMS = -32602;
    static final int NOT_AUTHORIZED = -32001;
    static final int REFUSED = -32000;

    // order statuses (WS_Order.status): free, driving to the client
    static final int STATUS_FREE = 0;
    static final int STATUS_ASSIGNED = 2;

    static final String VIEW_CURRENT = "driver.current";
    static final String VIEW_PREORDERS = "driver.preorders";
    static final String VIEW_ASSIGNED = "driver.assigned";
    /** A free order whose time is further ahead than this is a preorder. */
    static final Duration PREORDER_AHEAD = Duration.ofMinutes(30);

    /** A refused request: becomes the reply's error. */
    static final class RpcError extends Exception {
        final int code;
        final JsonElement data;

        RpcError(int code, String message) {
            this(code, message, null);
        }

        RpcError(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** Where state changes are announced: pushes to a driver's sessions, and order views to recompute. */
    interface Push {
        void send(String identity, String method, JsonElement params);

        void ordersChanged();
    }

    static final class Organization {
        String name;
        @com.google.gson.annotations.SerializedName("package")
        String pkg;
    }

    static final class CarOption {
        long id;
        String name;
        boolean state;
        boolean enabled;
        boolean locked;
        Boolean mutable;
    }

    static final class Car {
        long id;
        String brandName;
        String modelName;
        String regnum;
        List<CarOption> optionList = new ArrayList<>();
    }

    static final class Department {
        String callSign;
        List<Car> cars = new ArrayList<>();
    }

    static final class Activation {
        String id;
        String name;
        String description;
        BigDecimal cost;
        String timeBoundary;
        Long orderCountBoundary;
        String driverPlanId;
        String driverPlanName;
        String activationId;
        Integer ordersLeft;
        String endDate;
        Boolean returnTripEnabled;
        transient Instant end;
    }

    static final class Driver {
        String identity;
        String secret;
        String signaturePrefix;
        String owner;
        String organization;
        JsonObject employee;
        List<JsonObject> contacts = new ArrayList<>();
        List<Department> departments = new ArrayList<>();
        BigDecimal balance = BigDecimal.ZERO;
        boolean hitchhikeEnabled;
        // what the driver does now
        Long shiftCarId;
        Activation plan;
        JsonObject returnTripTo;
        Long standId;
        Integer autoOfferRadius;
        String fcmToken;
        JsonObject location;
    }

    static final class Stand {
        long id;
        String name;
        /** cars queued there besides the drivers of this server */
        int waiting;
        transient List<String> queue;
    }

    /** An order; the fields not transient are WS_Order's. */
    static final class Order {
        long id;
        Integer status;
        String time;
        String paymentType;
        /** WS_Route: {"route": [WS_Address...], "distance": km} */
        JsonObject route;
        List<Long> carOptions;
        BigDecimal clientCost;
        JsonObject parameters;
        JsonObject contact;
        JsonObject tariff;
        JsonObject check;
        transient String driver;
        transient String offeredTo;
        transient String offerId;
        transient Instant offerEnd;
        transient boolean returnTrip;
    }

    static final class Article {
        long articleId;
        String title;
        String content;
        String date;
    }

    static final class Seed {
        String minAppVersion;
        String timeZone;
        List<Organization> organizations = new ArrayList<>();
        List<JsonObject> countries = new ArrayList<>();
        List<Driver> drivers = new ArrayList<>();
        List<Activation> plans = new ArrayList<>();
        List<Stand> stands = new ArrayList<>();
        List<JsonObject> tariffs = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
    }

    private final Seed s;
    private final ZoneOffset zone;
    private Push push;
    private long nextId = 1;

    DispatchState(Reader seed) {
        s = GSON.fromJson(seed, Seed.class);
        zone = ZoneOffset.of(s.timeZone);
        for (Stand stand : s.stands) stand.queue = new ArrayList<>();
        for (Order o : s.orders) {
            if (o.status == null) o.status = STATUS_FREE;
            nextId = Math.max(nextId, o.id + 1);
        }
        for (Article a : s.articles) nextId = Math.max(nextId, a.articleId + 1);
    }

    void setPush(Push push) {
        this.push = push;
    }

    String now() {
        return OffsetDateTime.now(zone).format(TIME);
    }

    // ---------- HTTP: server list and countries ----------

    synchronized boolean servesPackage(String pkg) {
        for (Organization o : s.organizations) if (pkg == null || o.pkg.equals(pkg)) return true;
        return false;
    }

    synchronized JsonObject countries() {
        JsonObject r = new JsonObject();
        r.add("countries", GSON.toJsonTree(s.countries));
        return r;
    }

    // ---------- Session ----------

    /** Session.auth: the driver whose identity and signature check out, refused otherwise. */
    synchronized Driver auth(JsonObject params) throws RpcError {
        String version = str(params, "version");
        if (compareVersions(version == null ? "" : version, s.minAppVersion) < 0)
            throw new RpcError(FORCE_UPDATE, "App version " + version + " is below " + s.minAppVersion);
        JsonObject mac = params.has("mac") && params.get("mac").isJsonObject() ? params.getAsJsonObject("mac") : new JsonObject();
        Driver d = find(str(mac, "identity"));
        String owner = str(params, "owner");
        String datetime = str(mac, "datetime");
        String nonce = str(mac, "nonce");
        String signature = str(mac, "signature");
        if (d == null || (owner != null && !owner.equals(d.owner)))
            throw new RpcError(INVALID_IDENTITY, "Invalid identity");
        // a known driver with a wrong signature (a car driver's PIN is its prefix) is refused without losing the identity
        if (datetime == null || nonce == null || signature == null
                || !MessageDigest.isEqual(sign(d, datetime + nonce).getBytes(StandardCharsets.UTF_8), signature.getBytes(StandardCharsets.UTF_8)))
            throw new RpcError(INVALID_SIGNATURE, "Invalid signature or PIN");
        return d;
    }

    static String sign(Driver d, String payload) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.getDecoder().decode(d.secret), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal((d.signaturePrefix + payload).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares dotted versions by their numbers ("1.10" > "1.9"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(leadingNumber(x, i), leadingNumber(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long leadingNumber(String[] parts, int i) {
        if (i >= parts.length) return 0;
        String digits = parts[i].replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** The result of Session.auth: the driver's data as it stands. */
    synchronized JsonObject authResult(Driver d) {
        JsonObject r = new JsonObject();
        r.add("contacts", GSON.toJsonTree(d.contacts));
        r.add("employee", d.employee);
        if (d.shiftCarId == null) r.add("shift", JsonNull.INSTANCE);
        else {
            JsonObject shift = new JsonObject();
            shift.addProperty("callSign", departmentOf(d, d.shiftCarId).callSign);
            shift.addProperty("carId", d.shiftCarId);
            r.add("shift", shift);
        }
        Organization org = s.organizations.stream().filter(o -> o.pkg.equals(d.organization)).findFirst().orElse(null);
        r.addProperty("organization", org == null ? d.organization : org.name);
        r.add("departments", GSON.toJsonTree(d.departments));
        JsonObject services = new JsonObject();
        services.addProperty("hitchhikeEnabled", d.hitchhikeEnabled);
        r.add("services", services);
        return r;
    }

    // ---------- account, shift, car ----------

    synchronized JsonElement balance(Driver d) {
        return new JsonPrimitive(d.balance);
    }

    synchronized void beginShift(Driver d, long carId) throws RpcError {
        if (d.shiftCarId != null) throw shiftError("already_on_shift", "The shift is already open");
        if (departmentOf(d, carId) == null) throw shiftError("unknown_car", "Car " + carId + " is not yours");
        for (Driver other : s.drivers)
            if (other != d && Long.valueOf(carId).equals(other.shiftCarId)) throw shiftError("car_busy", "The car is on another shift");
        d.shiftCarId = carId;
        JsonObject p = new JsonObject();
        p.addProperty("carId", carId);
        push.send(d.identity, "Shift.started", p);
    }

    private static RpcError shiftError(String cause, String comment) {
        JsonObject data = new JsonObject();
        data.addProperty("cause", cause);
        data.addProperty("comment", comment);
        return new RpcError(REFUSED, comment, data);
    }

    synchronized void endShift(Driver d) throws RpcError {
        if (d.shiftCarId == null) throw new RpcError(REFUSED, "No open shift");
        leaveStand(d);
        d.shiftCarId = null;
        push.send(d.identity, "Shift.ended", null);
    }

    private Car shiftCar(Driver d) throws RpcError {
        if (d.shiftCarId == null) throw new RpcError(REFUSED, "No open shift");
        for (Car c : departmentOf(d, d.shiftCarId).cars) if (c.id == d.shiftCarId) return c;
        throw new IllegalStateException();
    }

    private static Department departmentOf(Driver d, long carId) {
        for (Department dep : d.departments) for (Car c : dep.cars) if (c.id == carId) return dep;
        return null;
    }

    synchronized JsonObject carOptions(Driver d) throws RpcError {
        JsonObject r = new JsonObject();
        r.add("options", GSON.toJsonTree(shiftCar(d).optionList));
        return r;
    }

    synchronized void setCarOption(Driver d, long optionId, boolean enabled) throws RpcError {
        Car car = shiftCar(d);
        CarOption option = car.optionList.stream().filter(o -> o.id == optionId).findFirst()
                .orElseThrow(() -> new RpcError(INVALID_PARAMS, "No option " + optionId));
        if (option.locked) throw new RpcError(REFUSED, "Option " + option.name + " is locked");
        option.enabled = enabled;
        option.state = enabled;
        JsonObject p = new JsonObject();
        p.add("options", GSON.toJsonTree(car.optionList.stream().filter(o -> o.enabled).map(o -> o.id).collect(Collectors.toList())));
        push.send(d.identity, "Car.options.updated", p);
    }

    // ---------- plans ----------

    synchronized JsonElement plans() {
        return GSON.toJsonTree(s.plans);
    }

    synchronized JsonObject activePlan(Driver d) {
        Activation a = currentPlan(d);
        JsonObject r = new JsonObject();
        r.add("plan", a == null ? JsonNull.INSTANCE : GSON.toJsonTree(a));
        return r;
    }

    private Activation currentPlan(Driver d) {
        Activation a = d.plan;
        if (a != null && ((a.end != null && Instant.now().isAfter(a.end)) || (a.ordersLeft != null && a.ordersLeft <= 0))) d.plan = a = null;
        return a;
    }

    synchronized String activatePlan(Driver d, String planId) throws RpcError {
        Activation plan = s.plans.stream().filter(p -> p.id.equals(planId)).findFirst()
                .orElseThrow(() -> new RpcError(INVALID_PARAMS, "No plan " + planId));
        if (currentPlan(d) != null) throw new RpcError(REFUSED, "A plan is already active");
        if (d.balance.compareTo(plan.cost) < 0) throw new RpcError(REFUSED, "Not enough money for " + plan.name);
        d.balance = d.balance.subtract(plan.cost);
        Activation a = GSON.fromJson(GSON.toJsonTree(plan), Activation.class);
        a.id = a.activationId = "act-" + (nextId++);
        a.driverPlanId = plan.id;
        a.driverPlanName = plan.name;
        if (plan.orderCountBoundary != null) a.ordersLeft = plan.orderCountBoundary.intValue();
        if (plan.timeBoundary != null) {
            OffsetDateTime end = OffsetDateTime.now(zone).plus(Duration.parse(plan.timeBoundary));
            a.end = end.toInstant();
            a.endDate = end.format(TIME);
        }
        d.plan = a;
        push.send(d.identity, "DriverPlans.activated", GSON.toJsonTree(a));
        return a.activationId;
    }

    synchronized void deactivatePlan(Driver d, String activationId) throws RpcError {
        Activation a = currentPlan(d);
        if (a == null || !a.activationId.equals(activationId)) throw new RpcError(INVALID_PARAMS, "No active plan " + activationId);
        d.plan = null;
        push.send(d.identity, "DriverPlans.deactivated", GSON.toJsonTree(a));
    }

    // ---------- tariffs, return trip, stands, news ----------

    synchronized JsonElement tariffs() {
        return GSON.toJsonTree(s.tariffs);
    }

    synchronized JsonObject returnTrip(Driver d) {
        JsonObject r = new JsonObject();
        r.add("returnTripTo", d.returnTripTo == null ? JsonNull.INSTANCE : d.returnTripTo);
        return r;
    }

    synchronized void setUpReturnTrip(Driver d, JsonObject address) throws RpcError {
        if (d.shiftCarId == null) throw new RpcError(REFUSED, "No open shift");
        Activation a = currentPlan(d);
        if (a == null || a.returnTripEnabled == null || !a.returnTripEnabled) throw new RpcError(REFUSED, "The plan has no return trip");
        if (address == null) throw new RpcError(INVALID_PARAMS, "No address");
        d.returnTripTo = address;
        returnTripUpdated(d);
    }

    synchronized void resetReturnTrip(Driver d) throws RpcError {
        if (d.returnTripTo == null) throw new RpcError(REFUSED, "No return trip");
        d.returnTripTo = null;
        returnTripUpdated(d);
    }

    private void returnTripUpdated(Driver d) {
        JsonObject p = new JsonObject();
        p.addProperty("returnTripEnabled", d.returnTripTo != null);
        push.send(d.identity, "ReturnTrip.updated", p);
    }

    synchronized JsonElement stands() {
        JsonArray r = new JsonArray();
        for (Stand st : s.stands) {
            JsonObject o = new JsonObject();
            o.addProperty("id", st.id);
            o.addProperty("name", st.name);
            o.addProperty("queueSize", st.waiting + st.queue.size());
            r.add(o);
        }
        return r;
    }

    synchronized void registerAtStand(Driver d, long standId) throws RpcError {
        if (d.shiftCarId == null) throw new RpcError(REFUSED, "No open shift");
        Stand st = s.stands.stream().filter(x -> x.id == standId).findFirst()
                .orElseThrow(() -> new RpcError(INVALID_PARAMS, "No stand " + standId));
        leaveStand(d);
        st.queue.add(d.identity);
        d.standId = standId;
        for (String identity : st.queue) push.send(identity, "TaxiStands.position.become", standPosition(st, identity));
    }

    synchronized void unregisterFromStand(Driver d) throws RpcError {
        if (d.standId == null) throw new RpcError(REFUSED, "Not at a stand");
        leaveStand(d);
    }

    private void leaveStand(Driver d) {
        if (d.standId == null) return;
        Stand st = s.stands.stream().filter(x -> x.id == d.standId).findFirst().orElseThrow();
        st.queue.remove(d.identity);
        d.standId = null;
        push.send(d.identity, "TaxiStands.position.gone", null);
        for (String identity : st.queue) push.send(identity, "TaxiStands.position.become", standPosition(st, identity));
    }

    private static JsonObject standPosition(Stand st, String identity) {
        JsonObject p = new JsonObject();
        p.addProperty("id", st.id);
        p.addProperty("name", st.name);
        p.addProperty("position", st.waiting + st.queue.indexOf(identity) + 1);
        p.addProperty("queueSize", st.waiting + st.queue.size());
        return p;
    }

    synchronized JsonElement articles(int limit) {
        return GSON.toJsonTree(s.articles.stream().sorted(Comparator.comparingLong((Article a) -> a.articleId).reversed())
                .limit(Math.max(0, limit)).collect(Collectors.toList()));
    }

    // ---------- orders ----------

    /** The orders a named view shows to the driver now, filtered and limited as the view asks. */
    synchronized List<Order> view(Driver d, String name, JsonObject params) {
        Instant preorderFrom = Instant.now().plus(PREORDER_AHEAD);
        JsonObject filter = params.has("filter") && params.get("filter").isJsonObject() ? params.getAsJsonObject("filter") : null;
        List<Order> r = new ArrayList<>();
        for (Order o : s.orders) {
            boolean free = o.driver == null && o.offeredTo == null && o.status == STATUS_FREE;
            boolean ahead = o.time != null && OffsetDateTime.parse(o.time).toInstant().isAfter(preorderFrom);
            boolean shown;
            switch (name) {
                case VIEW_CURRENT: shown = free && !ahead && passes(o, filter); break;
                case VIEW_PREORDERS: shown = free && ahead; break;
                case VIEW_ASSIGNED: shown = d.identity.equals(o.driver); break;
                default: shown = false;
            }
            if (shown) r.add(o);
        }
        Integer limit = params.has("limit") && !params.get("limit").isJsonNull() ? params.get("limit").getAsInt() : null;
        return limit == null || r.size() <= limit ? r : r.subList(0, limit);
    }

    private static boolean passes(Order o, JsonObject filter) {
        if (filter == null) return true;
        if (filter.has("minOrderCost") && !filter.get("minOrderCost").isJsonNull()
                && (o.clientCost == null || o.clientCost.compareTo(filter.get("minOrderCost").getAsBigDecimal()) < 0)) return false;
        if (filter.has("paymentTypes") && filter.get("paymentTypes").isJsonArray()) {
            for (JsonElement t : filter.getAsJsonArray("paymentTypes")) if (t.getAsString().equals(o.paymentType)) return true;
            return false;
        }
        return true;
    }

    synchronized void tryTake(Driver d, long orderId) throws RpcError {
        if (d.shiftCarId == null) throw new RpcError(REFUSED, "No open shift");
        Order o = order(orderId);
        if (o.driver != null || o.offeredTo != null || o.status != STATUS_FREE) throw new RpcError(REFUSED, "The order is taken");
        assign(o, d);
    }

    private void assign(Order o, Driver d) {
        o.driver = d.identity;
        o.offeredTo = null;
        o.offerId = null;
        o.status = STATUS_ASSIGNED;
        push.ordersChanged();
    }

    private Order order(long id) throws RpcError {
        return s.orders.stream().filter(o -> o.id == id).findFirst().orElseThrow(() -> new RpcError(INVALID_PARAMS, "No order " + id));
    }

    synchronized void acceptOffer(Driver d, String offerId) throws RpcError {
        Order o = offer(d, offerId);
        if (d.shiftCarId == null) throw new RpcError(REFUSED, "No open shift");
        assign(o, d);
    }

    synchronized void declineOffer(Driver d, String offerId) throws RpcError {
        dropOffer(offer(d, offerId));
    }

    private Order offer(Driver d, String offerId) throws RpcError {
        for (Order o : s.orders)
            if (offerId != null && offerId.equals(o.offerId) && d.identity.equals(o.offeredTo)) {
                if (Instant.now().isAfter(o.offerEnd)) break;
                return o;
            }
        throw new RpcError(REFUSED, "No such offer, or it expired");
    }

    /** An offer not answered: the order becomes free for everyone. */
    private void dropOffer(Order o) {
        o.offeredTo = null;
        o.offerId = null;
        push.ordersChanged();
    }

    /** Ends the offers whose time ran out, telling their drivers. */
    synchronized void expireOffers() {
        for (Order o : s.orders)
            if (o.offerId != null && Instant.now().isAfter(o.offerEnd)) {
                JsonObject p = new JsonObject();
                p.addProperty("offerId", o.offerId);
                push.send(o.offeredTo, "Order.offer.expired", p);
                dropOffer(o);
            }
    }

    synchronized void setFcmToken(Driver d, String token) {
        d.fcmToken = token;
    }

    synchronized void setAutoOfferRadius(Driver d, Integer meters) {
        d.autoOfferRadius = meters;
    }

    synchronized void setLocation(Driver d, JsonObject point) {
        d.location = point;
    }

    // ---------- admin ----------

    synchronized Driver find(String identity) {
        for (Driver d : s.drivers) if (d.identity.equals(identity)) return d;
        return null;
    }

    private Driver driver(JsonObject body) throws RpcError {
        Driver d = find(str(body, "identity"));
        if (d == null) throw new RpcError(INVALID_PARAMS, "No driver " + str(body, "identity"));
        return d;
    }

    /** Admin actions (POST /admin/<thing> or StubServer.admin): change the state as a person or a test would. */
    synchronized JsonObject admin(String thing, JsonObject body) throws RpcError {
        JsonObject r = new JsonObject();
        switch (thing) {
            case "balance": {
                Driver d = driver(body);
                d.balance = body.get("balance").getAsBigDecimal();
                r.addProperty("balance", d.balance);
                return r;
            }
            case "order": {
                Order o = newOrder(body);
                push.ordersChanged();
                r.addProperty("id", o.id);
                return r;
            }
            case "offer": {
                Driver d = driver(body);
                Order o = newOrder(body.getAsJsonObject("order"));
                o.offeredTo = d.identity;
                o.offerId = "offer-" + (nextId++);
                int ttl = body.has("ttlSeconds") ? body.get("ttlSeconds").getAsInt() : 30;
                OffsetDateTime end = OffsetDateTime.now(zone).plusSeconds(ttl);
                o.offerEnd = end.toInstant();
                o.returnTrip = body.has("isReturnTrip") && body.get("isReturnTrip").getAsBoolean();
                JsonObject p = new JsonObject();
                p.addProperty("offerId", o.offerId);
                p.add("order", GSON.toJsonTree(o));
                p.addProperty("ttl", end.format(TIME));
                p.addProperty("isReturnTrip", o.returnTrip);
                push.send(d.identity, "Order.offer", p);
                r.addProperty("id", o.id);
                r.addProperty("offerId", o.offerId);
                return r;
            }
            case "news": {
                Article a = new Article();
                a.articleId = nextId++;
                a.title = str(body, "title");
                a.content = str(body, "content");
                a.date = now();
                s.articles.add(a);
                r.addProperty("articleId", a.articleId);
                return r;
            }
            case "logout": {
                Driver d = driver(body);
                JsonObject p = new JsonObject();
                p.addProperty("message", str(body, "message"));
                push.send(d.identity, "Session.logout", p);
                return r;
            }
            case "minAppVersion":
                s.minAppVersion = str(body, "version");
                r.addProperty("minAppVersion", s.minAppVersion);
                return r;
            case "driver": {
                Driver d = driver(body);
                currentPlan(d);
                r = GSON.toJsonTree(d).getAsJsonObject();
                r.remove("secret");
                r.add("orders", GSON.toJsonTree(s.orders.stream().filter(o -> d.identity.equals(o.driver)).collect(Collectors.toList())));
                return r;
            }
            default:
                throw new RpcError(METHOD_NOT_FOUND, "No admin action " + thing);
        }
    }

    private Order newOrder(JsonObject body) throws RpcError {
        if (body == null || !body.has("route")) throw new RpcError(INVALID_PARAMS, "An order needs a route");
        Order o = GSON.fromJson(body, Order.class);
        o.id = nextId++;
        o.status = STATUS_FREE;
        s.orders.add(o);
        return o;
    }

    static String str(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }
}
