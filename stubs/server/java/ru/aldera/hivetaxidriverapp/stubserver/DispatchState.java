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
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
    /** Payment.transfer.begin: no driver with that call sign */
    static final int NO_RECIPIENT = -100504;

    // order statuses (WS_Order.status): free, driving to the client, in the taximeter
    static final int STATUS_FREE = 0;
    static final int STATUS_ASSIGNED = 2;
    static final int STATUS_TAXIMETER = 4;
    static final int STATUS_CLOSED = 5;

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

        /** Sends a message to the sockets open on an order's chat. */
        void chat(long orderId, String method, JsonElement params);
    }

    static final class Organization {
        String name;
        @com.google.gson.annotations.SerializedName("package")
        String pkg;
        long orgId;
        String accountType;
    }

    /** A line of the driver's account (Report.payments, Payment.details). */
    static final class Payment {
        long id;
        String kind;
        BigDecimal amount;
        String date;
        String comment;
        String orderSubmissionAddress;
    }

    /** A transfer begun and not yet confirmed. */
    static final class Transfer {
        String from;
        String to;
        BigDecimal amount;
    }

    /** A QIWI bill issued to a wallet; it stays unpaid here (no QIWI). */
    static final class Bill {
        String phone;
        BigDecimal amount;
        String date;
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
        String brandId;
        String modelId;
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
        List<Payment> payments = new ArrayList<>();
        /** QIWI wallets the driver tops up from */
        List<String> qiwiPhones = new ArrayList<>();
        /** "soon free": the driver's ride ends soon, so new orders may come (Orders.discharging) */
        boolean discharging;
        transient List<Bill> bills = new ArrayList<>();
        // what the driver does now
        Long shiftCarId;
        Activation plan;
        JsonObject returnTripTo;
        Long standId;
        Integer autoOfferRadius;
        String fcmToken;
        JsonObject location;
        /** the dispatcher's comment while the driver is on the stop list, else null */
        String stopList;
        /** the language of the driver's last session (Session.auth) */
        String locale;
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
        JsonObject route;
        JsonArray carOptions;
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
        /** what the client paid when the order was completed: its bill and the tip */
        transient BigDecimal paid;
    }

    static final class Article {
        long articleId;
        String title;
        String content;
        String date;
    }

    /** A place hitchhike tickets go from or to. */
    static final class Place {
        long id;
        String name;
        String parentName;
        double latitude;
        double longitude;
    }

    /** A hitchhike ticket: a client's request, or a driver's offer (driver set). */
    static final class Ticket {
        long id;
        Long clientId;
        String phone;
        long originId;
        long destinationId;
        String desiredDateTime;
        BigDecimal cost;
        String comment;
        String driver;
        JsonObject car;
        /** when a driver's ticket was closed; null while active */
        Long historyId;
    }

    static final class Hitchhike {
        BigDecimal cost;
        List<Place> addresses = new ArrayList<>();
        List<Ticket> tickets = new ArrayList<>();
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
        /** the addresses Address.findNearest and Address.findAddress search (WS_Address) */
        List<JsonObject> addresses = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        Hitchhike hitchhike = new Hitchhike();
        /** the session's settings (Config: name and one typed value), sent as Session.configs */
        List<JsonObject> configs = new ArrayList<>();
        /** the share of an order's total the driver's balance gives up when it is completed, in percent */
        BigDecimal commission = BigDecimal.ZERO;
    }

    private final Seed s;
    private final ZoneOffset zone;
    private Push push;
    private long nextId = 1;
    private final java.util.Map<String, Transfer> transfers = new java.util.HashMap<>();

    DispatchState(Reader seed) {
        s = GSON.fromJson(seed, Seed.class);
        zone = ZoneOffset.of(s.timeZone);
        for (Stand stand : s.stands) stand.queue = new ArrayList<>();
        for (Order o : s.orders) {
            if (o.status == null) o.status = STATUS_FREE;
            // an order without a time is due now (the app reads every order's time as its pick-up time)
            if (o.time == null) o.time = now();
            nextId = Math.max(nextId, o.id + 1);
        }
        for (Article a : s.articles) nextId = Math.max(nextId, a.articleId + 1);
        for (Driver d : s.drivers) {
            d.bills = new ArrayList<>();
            for (Payment p : d.payments) nextId = Math.max(nextId, p.id + 1);
        }
        for (Ticket t : s.hitchhike.tickets) nextId = Math.max(nextId, t.id + 1);
    }

    void setPush(Push push) {
        this.push = push;
    }

    String now() {
        return OffsetDateTime.now(zone).format(TIME);
    }

    // ---------- HTTP: server list and countries ----------

    /** How many organizations serve the package (all of them for no package). */
    synchronized int servingCount(String pkg) {
        return (int) s.organizations.stream().filter(o -> pkg == null || o.pkg.equals(pkg)).count();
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
        d.locale = str(params, "locale");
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
        stopListed(d);
        if (departmentOf(d, carId) == null) throw shiftError("unknown_car", "Car " + carId + " is not yours");
        JsonObject block = blockedCars.get(carId);
        if (block != null) throw shiftError(str(block, "cause"), str(block, "comment"));
        for (Driver other : s.drivers)
            if (other != d && Long.valueOf(carId).equals(other.shiftCarId)) throw shiftError("car_busy", "The car is on another shift");
        d.shiftCarId = carId;
        JsonObject p = new JsonObject();
        p.addProperty("carId", carId);
        push.send(d.identity, "Shift.started", p);
        // the app clears its configs when a shift ends, so each shift gets them again
        push.send(d.identity, "Session.configs", configs());
    }

    /** A driver on the stop list is refused, the dispatcher's comment as the reason. */
    private static void stopListed(Driver d) throws RpcError {
        if (d.stopList != null) throw new RpcError(REFUSED, d.stopList);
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

    /** Orders.submit: the driver's own order (free ride), in the taximeter from the start. */
    synchronized long submitOrder(Driver d, long tariffId, JsonArray options, JsonArray route) throws RpcError {
        if (d.shiftCarId == null) throw new RpcError(REFUSED, "No open shift");
        JsonObject tariff = s.tariffs.stream().filter(t -> t.get("id").getAsLong() == tariffId).findFirst()
                .orElseThrow(() -> new RpcError(INVALID_PARAMS, "No tariff " + tariffId));
        if (route == null || route.size() == 0) throw new RpcError(INVALID_PARAMS, "An order needs a route");
        JsonArray carOptions = new JsonArray();
        for (JsonElement id : options == null ? new JsonArray() : options) {
            JsonObject option = null;
            for (JsonElement o : tariff.getAsJsonArray("options"))
                if (o.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) option = o.getAsJsonObject();
            if (option == null) throw new RpcError(INVALID_PARAMS, "No option " + id + " in tariff " + tariffId);
            JsonObject chosen = new JsonObject();
            chosen.add("id", option.get("id"));
            chosen.add("name", option.get("name"));
            carOptions.add(chosen);
        }
        JsonArray addresses = new JsonArray();
        for (JsonElement stop : route) {
            JsonObject p = stop.getAsJsonObject().getAsJsonObject("point");
            JsonObject address = new JsonObject();
            address.add("formatted", p.get("address"));
            address.add("streetAddress", p.get("address"));
            JsonObject point = new JsonObject();
            point.add("point", p.get("point"));
            address.add("point", point);
            addresses.add(address);
        }
        Order o = new Order();
        o.id = nextId++;
        o.status = STATUS_TAXIMETER;
        o.time = now();
        o.route = new JsonObject();
        o.route.add("route", addresses);
        o.carOptions = carOptions;
        o.tariff = new JsonObject();
        o.tariff.add("id", tariff.get("id"));
        o.tariff.add("name", tariff.get("name"));
        o.driver = d.identity;
        s.orders.add(o);
        push.ordersChanged();
        return o.id;
    }

    /** Address.findNearest: the known addresses, nearest to the point first. */
    synchronized JsonElement nearestAddresses(double lat, double lon) {
        return GSON.toJsonTree(s.addresses.stream().sorted(Comparator.comparingDouble(a -> distance(a, lat, lon))).collect(Collectors.toList()));
    }

    /** Address.findAddress: the known addresses whose text holds the query, nearest to the position first. */
    synchronized JsonElement findAddresses(String query, JsonObject position) {
        String q = query == null ? "" : query.trim().toLowerCase(java.util.Locale.ROOT);
        double lat = position == null ? 0 : position.get("lat").getAsDouble(), lon = position == null ? 0 : position.get("lon").getAsDouble();
        return GSON.toJsonTree(s.addresses.stream()
                .filter(a -> str(a, "formatted") != null && str(a, "formatted").toLowerCase(java.util.Locale.ROOT).contains(q))
                .sorted(Comparator.comparingDouble(a -> position == null ? 0 : distance(a, lat, lon))).collect(Collectors.toList()));
    }

    /** Squared degrees between an address's GeoJSON point ([lon, lat]) and a point; enough to order by. */
    private static double distance(JsonObject address, double lat, double lon) {
        JsonArray c = address.getAsJsonObject("point").getAsJsonObject("point").getAsJsonArray("coordinates");
        double dLat = c.get(1).getAsDouble() - lat, dLon = (c.get(0).getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLon * dLon;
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
        for (Order o : new ArrayList<>(s.orders)) offerOnTheWay(o);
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
        push.ordersChanged();
    }

    /** With a return trip, an order is on the way when its ride ends nearer the return point than it starts. */
    private static boolean onTheWay(Order o, JsonObject returnTripTo) {
        JsonArray route = o.route == null || !o.route.has("route") ? null : o.route.getAsJsonArray("route");
        if (route == null || route.size() < 2 || !route.get(0).isJsonObject() || !route.get(route.size() - 1).isJsonObject()) return false;
        JsonArray to = returnTripTo.getAsJsonObject("point").getAsJsonObject("point").getAsJsonArray("coordinates");
        double lat = to.get(1).getAsDouble(), lon = to.get(0).getAsDouble();
        return distance(route.get(route.size() - 1).getAsJsonObject(), lat, lon) < distance(route.get(0).getAsJsonObject(), lat, lon);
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

    // ---------- payments ----------

    /** Report.payments: the driver's account lines dated in [begin, end), newest first (of one moment, the last made). */
    synchronized JsonElement reportPayments(Driver d, String begin, String end) {
        Instant from = OffsetDateTime.parse(begin).toInstant(), to = OffsetDateTime.parse(end).toInstant();
        return GSON.toJsonTree(d.payments.stream().filter(p -> {
            Instant at = OffsetDateTime.parse(p.date).toInstant();
            return !at.isBefore(from) && at.isBefore(to);
        }).sorted(Comparator.comparing((Payment p) -> OffsetDateTime.parse(p.date).toInstant()).thenComparingLong(p -> p.id).reversed())
                .collect(Collectors.toList()));
    }

    synchronized JsonObject paymentDetails(Driver d, long paymentId) throws RpcError {
        Payment p = d.payments.stream().filter(x -> x.id == paymentId).findFirst()
                .orElseThrow(() -> new RpcError(INVALID_PARAMS, "No payment " + paymentId));
        JsonObject r = new JsonObject();
        r.addProperty("kind", p.kind);
        r.addProperty("comment", p.comment);
        r.addProperty("orderSubmissionAddress", p.orderSubmissionAddress);
        return r;
    }

    /** Payment.getCredentials: the driver's QIWI wallets and the organization that receives. */
    synchronized JsonObject paymentCredentials(Driver d) {
        Organization org = s.organizations.stream().filter(o -> o.pkg.equals(d.organization)).findFirst().orElseThrow();
        JsonObject r = new JsonObject();
        r.add("values", GSON.toJsonTree(d.qiwiPhones));
        r.addProperty("orgId", org.orgId);
        r.addProperty("accountType", org.accountType);
        return r;
    }

    /** Payment.QiwiWallet.toOrg: issues a bill to one of the driver's wallets; the balance moves only once it is paid. */
    synchronized void qiwiToOrg(Driver d, String phone, BigDecimal amount) throws RpcError {
        if (!d.qiwiPhones.contains(phone)) throw new RpcError(INVALID_PARAMS, "No QIWI wallet " + phone);
        if (amount == null || amount.signum() <= 0) throw new RpcError(INVALID_PARAMS, "The amount must be positive");
        Bill b = new Bill();
        b.phone = phone;
        b.amount = amount;
        b.date = now();
        d.bills.add(b);
    }

    synchronized JsonObject beginTransfer(Driver d, String callsign, BigDecimal amount) throws RpcError {
        Driver to = s.drivers.stream().filter(x -> x != d && x.departments.stream().anyMatch(dep -> dep.callSign.equals(callsign)))
                .findFirst().orElseThrow(() -> new RpcError(NO_RECIPIENT, "No driver with call sign " + callsign));
        if (amount == null || amount.signum() <= 0) throw new RpcError(INVALID_PARAMS, "The amount must be positive");
        if (d.balance.compareTo(amount) < 0) throw new RpcError(REFUSED, "Not enough money");
        Transfer t = new Transfer();
        t.from = d.identity;
        t.to = to.identity;
        t.amount = amount;
        String id = "transfer-" + (nextId++);
        transfers.put(id, t);
        JsonObject recipient = new JsonObject();
        recipient.addProperty("callsign", callsign);
        recipient.addProperty("name", str(to.employee, "firstName") + " " + str(to.employee, "lastName"));
        JsonObject r = new JsonObject();
        r.add("recipient", recipient);
        r.addProperty("transferId", id);
        r.addProperty("amount", amount);
        return r;
    }

    synchronized void confirmTransfer(Driver d, String transferId) throws RpcError {
        Transfer t = transfers.get(transferId);
        if (t == null || !t.from.equals(d.identity)) throw new RpcError(INVALID_PARAMS, "No transfer " + transferId);
        if (d.balance.compareTo(t.amount) < 0) throw new RpcError(REFUSED, "Not enough money");
        transfers.remove(transferId);
        Driver to = find(t.to);
        d.balance = d.balance.subtract(t.amount);
        to.balance = to.balance.add(t.amount);
        d.payments.add(payment("transfer", t.amount.negate(), "To " + to.identity));
        to.payments.add(payment("transfer", t.amount, "From " + d.identity));
    }

    private Payment payment(String kind, BigDecimal amount, String comment) {
        Payment p = new Payment();
        p.id = nextId++;
        p.kind = kind;
        p.amount = amount;
        p.date = now();
        p.comment = comment;
        return p;
    }

    // ---------- card customers (the card screen's REST, a billing stand-in) ----------

    /** The customer keys known to the card acquirer: none until the app adds one; no card is ever attached here. */
    private final java.util.Set<String> cardCustomers = new java.util.LinkedHashSet<>();

    /** POST GetCustomer (add false) or AddCustomer (add true): whether the customer is known, after adding it. */
    synchronized JsonObject cardCustomer(String customerKey, boolean add) {
        if (add && customerKey != null) cardCustomers.add(customerKey);
        JsonObject r = new JsonObject();
        r.addProperty("Success", cardCustomers.contains(customerKey));
        return r;
    }

    // ---------- hitchhike (REST, PROTOCOL.md §1c) ----------

    /** The driver whose HTTP Basic credentials (identity:secret) check out, or null. */
    synchronized Driver basicAuth(String header) {
        if (header == null || !header.startsWith("Basic ")) return null;
        String[] pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        Driver d = find(pair[0]);
        return d != null && pair.length == 2 && MessageDigest.isEqual(d.secret.getBytes(StandardCharsets.UTF_8), pair[1].getBytes(StandardCharsets.UTF_8)) ? d : null;
    }

    /** A hitchhike call: path after "hitchhike/", its query and body; RpcError INVALID_PARAMS is "not found". */
    synchronized JsonElement hitchhike(Driver d, String method, String path, java.util.Map<String, String> q, JsonObject body) throws RpcError {
        if (!d.hitchhikeEnabled) throw new RpcError(REFUSED, "The hitchhike service is off");
        String[] parts = path.split("/");
        switch (method + " " + parts[0] + (parts.length > 1 ? "/" + (parts[1].equals("history") ? "history" : "{id}") : "") + (parts.length > 2 ? "/{id}" : "")) {
            case "GET available": {
                LocalDateTime at = q.get("desiredDateTime") == null ? null : LocalDateTime.parse(q.get("desiredDateTime"));
                return page(s.hitchhike.tickets.stream().filter(t -> t.clientId != null
                        && (q.get("originId") == null || t.originId == Long.parseLong(q.get("originId")))
                        && (q.get("destinationId") == null || t.destinationId == Long.parseLong(q.get("destinationId")))
                        && (at == null || (LocalDateTime.parse(t.desiredDateTime).toLocalDate().equals(at.toLocalDate())
                                && !LocalDateTime.parse(t.desiredDateTime).isBefore(at))))
                        .map(t -> ticketJson(t, true)), q);
            }
            case "GET available/{id}": {
                Ticket t = ticket(Long.parseLong(parts[1]), x -> x.clientId != null && String.valueOf(x.clientId).equals(q.get("clientId")));
                JsonObject r = ticketJson(t, true);
                r.addProperty("comment", t.comment);
                r.addProperty("phone", t.phone);
                return r;
            }
            case "GET addresses": {
                String pattern = q.get("pattern") == null ? "" : q.get("pattern").toLowerCase();
                double lat = Double.parseDouble(q.get("latitude")), lon = Double.parseDouble(q.get("longitude"));
                return page(s.hitchhike.addresses.stream().filter(a -> a.name.toLowerCase().contains(pattern))
                        .sorted(Comparator.comparingDouble(a -> Math.hypot(a.latitude - lat, (a.longitude - lon) * Math.cos(Math.toRadians(lat)))))
                        .map(a -> {
                            JsonObject o = new JsonObject();
                            o.addProperty("id", a.id);
                            o.addProperty("name", a.name);
                            o.addProperty("parentName", a.parentName);
                            return o;
                        }), q);
            }
            case "GET cost": {
                JsonObject r = new JsonObject();
                r.addProperty("cost", s.hitchhike.cost);
                return r;
            }
            case "GET cars": {
                JsonArray r = new JsonArray();
                for (Department dep : d.departments) for (Car c : dep.cars) r.add(carInfo(c));
                return r;
            }
            case "GET tickets": {
                JsonArray r = new JsonArray();
                for (Ticket t : s.hitchhike.tickets) if (d.identity.equals(t.driver) && t.historyId == null) r.add(ticketJson(t, false));
                return r;
            }
            case "POST tickets": {
                Ticket t = new Ticket();
                t.originId = body.get("originId").getAsLong();
                t.destinationId = body.get("destinationId").getAsLong();
                place(t.originId);
                place(t.destinationId);
                t.desiredDateTime = LocalDateTime.parse(str(body, "desiredDateTime")).toString();
                t.cost = body.get("cost").getAsBigDecimal();
                t.comment = str(body, "comment");
                t.car = body.getAsJsonObject("car");
                if (t.car == null || carsOf(d).noneMatch(c -> carInfo(c).equals(t.car))) throw new RpcError(REFUSED, "Not your car");
                t.driver = d.identity;
                t.id = nextId++;
                s.hitchhike.tickets.add(t);
                JsonObject r = new JsonObject();
                r.addProperty("id", t.id);
                return r;
            }
            case "GET tickets/{id}":
                return ticketResult(ticket(Long.parseLong(parts[1]), t -> d.identity.equals(t.driver) && t.historyId == null));
            case "DELETE tickets/{id}":
                ticket(Long.parseLong(parts[1]), t -> d.identity.equals(t.driver) && t.historyId == null).historyId = nextId++;
                return null;
            case "GET tickets/history": {
                long offset = q.get("offset") == null ? Long.MAX_VALUE : Long.parseLong(q.get("offset"));
                java.util.Map<String, String> limitOnly = new java.util.HashMap<>(q);
                limitOnly.remove("offset");
                // offset is the history id of the last item the app holds: the next page starts after it
                return page(s.hitchhike.tickets.stream().filter(t -> d.identity.equals(t.driver) && t.historyId != null && t.historyId < offset)
                        .sorted(Comparator.comparingLong((Ticket t) -> t.historyId).reversed())
                        .map(t -> {
                            JsonObject o = ticketJson(t, false);
                            o.addProperty("ticketId", t.id);
                            o.addProperty("id", t.historyId);
                            return o;
                        }), limitOnly);
            }
            case "GET tickets/history/{id}":
                return ticketResult(ticket(Long.parseLong(parts[2]), t -> d.identity.equals(t.driver) && t.historyId != null));
            default:
                throw new RpcError(METHOD_NOT_FOUND, "Not found: " + method + " hitchhike/" + path);
        }
    }

    private JsonArray page(java.util.stream.Stream<JsonObject> items, java.util.Map<String, String> q) {
        JsonArray r = new JsonArray();
        items.skip(q.get("offset") == null ? 0 : Long.parseLong(q.get("offset")))
                .limit(q.get("limit") == null ? Long.MAX_VALUE : Long.parseLong(q.get("limit"))).forEach(r::add);
        return r;
    }

    private Ticket ticket(long id, java.util.function.Predicate<Ticket> whose) throws RpcError {
        return s.hitchhike.tickets.stream().filter(t -> t.id == id && whose.test(t)).findFirst()
                .orElseThrow(() -> new RpcError(INVALID_PARAMS, "No ticket " + id));
    }

    private Place place(long id) throws RpcError {
        return s.hitchhike.addresses.stream().filter(a -> a.id == id).findFirst().orElseThrow(() -> new RpcError(INVALID_PARAMS, "No address " + id));
    }

    private JsonObject ticketJson(Ticket t, boolean client) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        if (client) o.addProperty("clientId", t.clientId);
        o.addProperty("origin", s.hitchhike.addresses.stream().filter(a -> a.id == t.originId).findFirst().map(a -> a.name).orElse(""));
        o.addProperty("destination", s.hitchhike.addresses.stream().filter(a -> a.id == t.destinationId).findFirst().map(a -> a.name).orElse(""));
        o.addProperty("desiredDateTime", t.desiredDateTime);
        o.addProperty("cost", t.cost);
        return o;
    }

    private JsonObject ticketResult(Ticket t) {
        JsonObject o = ticketJson(t, false);
        o.addProperty("originId", t.originId);
        o.addProperty("destinationId", t.destinationId);
        o.addProperty("comment", t.comment);
        return o;
    }

    private static java.util.stream.Stream<Car> carsOf(Driver d) {
        return d.departments.stream().flatMap(dep -> dep.cars.stream());
    }

    private static JsonObject carInfo(Car c) {
        JsonObject o = new JsonObject();
        o.addProperty("brandId", c.brandId);
        o.addProperty("brandName", c.brandName);
        o.addProperty("modelId", c.modelId);
        o.addProperty("modelName", c.modelName);
        o.addProperty("regNum", c.regnum);
        return o;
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
                case VIEW_CURRENT: shown = current(o) && passes(o, filter, d.location); break;
                case VIEW_PREORDERS: shown = free && ahead; break;
                case VIEW_ASSIGNED: shown = d.identity.equals(o.driver) && o.status != STATUS_CLOSED; break;
                default: shown = false;
            }
            if (shown) r.add(o);
        }
        Integer limit = params.has("limit") && !params.get("limit").isJsonNull() ? params.get("limit").getAsInt() : null;
        return limit == null || r.size() <= limit ? r : r.subList(0, limit);
    }

    /** A free order due now (not a pre-order): the current view's, or a return-trip offer's. */
    private static boolean current(Order o) {
        return o.driver == null && o.offeredTo == null && o.status == STATUS_FREE
                && !OffsetDateTime.parse(o.time).toInstant().isAfter(Instant.now().plus(PREORDER_AHEAD));
    }

    /** The filter's minimum cost, payment types and radius (meters from the driver's last position to the pick-up point, where both are known). */
    private static boolean passes(Order o, JsonObject filter, JsonObject location) {
        if (filter == null) return true;
        JsonObject pickup = o.route == null || !o.route.has("route") || o.route.getAsJsonArray("route").isEmpty() ? null
                : o.route.getAsJsonArray("route").get(0).getAsJsonObject().getAsJsonObject("point");
        if (filter.has("radius") && !filter.get("radius").isJsonNull() && location != null && pickup != null
                && meters(location.getAsJsonArray("coordinates"), pickup.getAsJsonObject("point").getAsJsonArray("coordinates")) > filter.get("radius").getAsDouble()) return false;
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
        stopListed(d);
        Order o = order(orderId);
        if (d.identity.equals(o.driver) && o.status == STATUS_TO_CONFIRM) {
            // the driver confirms the pre-order the dispatcher gave him: it is his, taken
            o.status = STATUS_PREORDER_TAKEN;
            push.ordersChanged();
            return;
        }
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

    /** how long a driver has to answer an offer the server makes */
    static final int OFFER_SECONDS = 30;

    /** Offers an order to a driver for some seconds (Order.offer), flagged as on his return trip or not. */
    private void offer(Order o, Driver d, int seconds, boolean returnTrip) {
        o.offeredTo = d.identity;
        o.offerId = "offer-" + (nextId++);
        OffsetDateTime end = OffsetDateTime.now(zone).plusSeconds(seconds);
        o.offerEnd = end.toInstant();
        o.returnTrip = returnTrip;
        // out of the views it was in before the driver is told
        push.ordersChanged();
        JsonObject p = new JsonObject();
        p.addProperty("offerId", o.offerId);
        p.add("order", GSON.toJsonTree(o));
        p.addProperty("ttl", end.format(TIME));
        p.addProperty("isReturnTrip", returnTrip);
        push.send(d.identity, "Order.offer", p);
    }

    /** A free current order on the way of a driver's return trip is offered to him as a return-trip offer. */
    private void offerOnTheWay(Order o) {
        for (Driver d : s.drivers)
            if (current(o) && d.returnTripTo != null && d.shiftCarId != null && onTheWay(o, d.returnTripTo)) offer(o, d, OFFER_SECONDS, true);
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

    /** Location.update; a driver who arrived and now lies beyond the arrival radius of the pick-up point is told once he left it. */
    synchronized void setLocation(Driver d, JsonObject point) {
        for (Order o : s.orders)
            if (d.identity.equals(o.driver) && o.status == STATUS_ARRIVED && d.location != null
                    && meters(d.location.getAsJsonArray("coordinates"), pickup(o)) <= ARRIVAL_RADIUS_METERS
                    && meters(point.getAsJsonArray("coordinates"), pickup(o)) > ARRIVAL_RADIUS_METERS) {
                JsonObject p = new JsonObject();
                p.addProperty("orderId", o.id);
                push.send(d.identity, "Order.leftSubmissionAddress", p);
            }
        d.location = point;
        // a radius filter follows the driver
        push.ordersChanged();
    }

    // ---------- order work: arrival, ride start, late arrival, calls, chat ----------

    /** WS_Order.status of an order whose driver waits at the pick-up point */
    static final int STATUS_ARRIVED = 3;
    /** how near the driver's last Location.update must lie to the pick-up point for Order.arrived */
    static final double ARRIVAL_RADIUS_METERS = 300;

    /** A chat message (the app's chat Message). */
    static final class ChatMessage {
        int id;
        JsonObject sender;
        String text;
        String source;
        String status;
        String createdAt;
    }

    /** An order's chat between its driver and its passenger, reached at wssChatUrl + path. */
    static final class Chat {
        long orderId;
        String path;
        List<ChatMessage> messages = new ArrayList<>();
    }

    /** per order, the delay its driver reported in minutes */
    private final java.util.Map<Long, Integer> lateMinutes = new java.util.HashMap<>();
    /** per driver, the calls asked of the CTI: "client of order <id> via <contact>" or "dispatcher via <contact>" */
    private final java.util.Map<String, List<String>> calls = new java.util.HashMap<>();
    private final java.util.Map<Long, Chat> chats = new java.util.HashMap<>();

    private Order driversOrder(Driver d, long id) throws RpcError {
        Order o = order(id);
        if (!d.identity.equals(o.driver)) throw new RpcError(REFUSED, "Order " + id + " is not yours");
        return o;
    }

    /** Order.arrived: the driver is at the pick-up point, as the last position they sent shows. */
    synchronized void arrived(Driver d, long id) throws RpcError {
        Order o = driversOrder(d, id);
        if (o.status != STATUS_ASSIGNED) throw new RpcError(REFUSED, "The order is not on its way to the client");
        if (d.location == null || meters(d.location.getAsJsonArray("coordinates"), pickup(o)) > ARRIVAL_RADIUS_METERS)
            throw new RpcError(REFUSED, "You are too far from the pick-up point");
        o.status = STATUS_ARRIVED;
        push.ordersChanged();
    }

    /** The GeoJSON [longitude, latitude] of an order's pick-up point, its route's first address. */
    private static JsonArray pickup(Order o) {
        return o.route.getAsJsonArray("route").get(0).getAsJsonObject().getAsJsonObject("point").getAsJsonObject("point").getAsJsonArray("coordinates");
    }

    /** Distance between two GeoJSON [longitude, latitude] points (haversine). */
    static double meters(JsonArray a, JsonArray b) {
        double lat1 = Math.toRadians(a.get(1).getAsDouble()), lat2 = Math.toRadians(b.get(1).getAsDouble());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.get(0).getAsDouble() - a.get(0).getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    /** Order.underway: the client is in the car, the taximeter runs. */
    synchronized void underway(Driver d, long id) throws RpcError {
        Order o = driversOrder(d, id);
        if (o.status != STATUS_ARRIVED) throw new RpcError(REFUSED, "The driver has not arrived");
        o.status = STATUS_TAXIMETER;
        push.ordersChanged();
    }

    /** Order.lateArrival: the driver tells the client they will come later by some minutes. */
    synchronized void lateArrival(Driver d, long id, int minutes) throws RpcError {
        Order o = driversOrder(d, id);
        if (o.status != STATUS_ASSIGNED) throw new RpcError(REFUSED, "The order is not on its way to the client");
        if (minutes <= 0) throw new RpcError(INVALID_PARAMS, "Minutes must be positive");
        lateMinutes.put(id, minutes);
    }

    /** CTI.call.connectClient: through one of the driver's contacts (lines), the server joins the driver and the order's client. */
    synchronized void connectClient(Driver d, long contactId, long orderId) throws RpcError {
        Order o = driversOrder(d, orderId);
        if (o.contact == null) throw new RpcError(REFUSED, "The order has no client contact");
        calls.computeIfAbsent(d.identity, k -> new ArrayList<>()).add("client of order " + orderId + " via " + contact(d, contactId));
    }

    /** CTI.call.connectDispatcher: the dispatcher behind one of the driver's contacts calls back. */
    synchronized void connectDispatcher(Driver d, long contactId) throws RpcError {
        calls.computeIfAbsent(d.identity, k -> new ArrayList<>()).add("dispatcher via " + contact(d, contactId));
    }

    private static String contact(Driver d, long id) throws RpcError {
        for (JsonObject c : d.contacts) if (c.get("id").getAsLong() == id) return str(c, "name");
        throw new RpcError(INVALID_PARAMS, "No contact " + id);
    }

    static final DateTimeFormatter CHAT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    /** Order.chat: the path of the order's chat socket (under wssChatUrl), the chat opened if need be. */
    synchronized JsonObject orderChat(Driver d, long id) throws RpcError {
        JsonObject r = new JsonObject();
        r.addProperty("connectionPath", chat(driversOrder(d, id)).path);
        return r;
    }

    private Chat chat(Order o) {
        return chats.computeIfAbsent(o.id, id -> {
            Chat c = new Chat();
            c.orderId = id;
            c.path = "order/" + id + "/" + java.util.UUID.randomUUID();
            return c;
        });
    }

    /** The order whose chat a chat socket's path names, or null. */
    synchronized Long chatAt(String path) {
        for (Chat c : chats.values()) if (c.path.equals(path)) return c.orderId;
        return null;
    }

    /** chat.messagesFound's params: the chat's messages so far. */
    synchronized JsonObject chatHistory(long orderId) {
        JsonObject p = new JsonObject();
        p.add("messages", GSON.toJsonTree(chats.get(orderId).messages));
        return p;
    }

    /** chat.sendMessage: the order's driver writes; returns the message id. */
    synchronized int driverMessage(long orderId, String text) throws RpcError {
        Order o = order(orderId);
        Driver d = find(o.driver);
        if (d == null) throw new RpcError(REFUSED, "The order has no driver");
        JsonObject sender = new JsonObject();
        sender.add("id", d.employee.get("id"));
        sender.addProperty("fullName", str(d.employee, "firstName") + " " + str(d.employee, "lastName"));
        if (d.shiftCarId != null) sender.addProperty("callSign", departmentOf(d, d.shiftCarId).callSign);
        return chatMessage(chats.get(orderId), sender, "Driver", text).id;
    }

    /** chat.readMessages: the driver read these messages. */
    synchronized void readMessages(long orderId, JsonArray ids) {
        for (ChatMessage m : chats.get(orderId).messages)
            for (JsonElement id : ids) if (id.getAsInt() == m.id && !"Driver".equals(m.source)) m.status = "Read";
    }

    private ChatMessage chatMessage(Chat c, JsonObject sender, String source, String text) throws RpcError {
        if (text == null || text.isBlank()) throw new RpcError(INVALID_PARAMS, "A message needs text");
        ChatMessage m = new ChatMessage();
        m.id = (int) nextId++;
        m.sender = sender;
        m.source = source;
        m.text = text;
        m.status = "Delivered";
        m.createdAt = LocalDateTime.now(zone).format(CHAT_TIME);
        c.messages.add(m);
        return m;
    }

    /** The passenger writes in the order's chat: the driver is told the chat was joined, then gets the message. */
    private void passengerMessage(Order o, String text) throws RpcError {
        Chat c = chat(o);
        boolean joined = c.messages.stream().anyMatch(m -> "Passenger".equals(m.source));
        JsonObject sender = new JsonObject();
        sender.add("id", o.contact == null ? new JsonPrimitive(0) : o.contact.get("id"));
        sender.addProperty("fullName", str(o.contact, "name"));
        JsonObject p = new JsonObject();
        p.add("message", GSON.toJsonTree(chatMessage(c, sender, "Passenger", text)));
        if (!joined && o.driver != null) {
            JsonObject join = new JsonObject();
            join.addProperty("orderId", o.id);
            join.addProperty("connectionPath", c.path);
            push.send(o.driver, "Chat.join", join);
        }
        push.chat(o.id, "chat.messageReceived", p);
    }

    // ---------- shell: session configs, blocked cars ----------

    /** cars the dispatcher blocked (admin blockCar): carId → {cause, comment}, which Shift.begin's refusal gives */
    private final java.util.Map<Long, JsonObject> blockedCars = new java.util.HashMap<>();

    /** Session.configs: the seed's configs, sent after each login and shift start. */
    synchronized JsonArray configs() {
        return GSON.toJsonTree(s.configs).getAsJsonArray();
    }

    // ---------- taximeter ----------

    /** The taximeter rates of an order's tariff (WS_TariffDTO): its seed tariff's, or the first tariff's for an order without one. */
    private JsonObject taximeterTariff(Order o) throws RpcError {
        long id = o.tariff != null && o.tariff.has("id") ? o.tariff.get("id").getAsLong() : s.tariffs.get(0).get("id").getAsLong();
        JsonObject tariff = s.tariffs.stream().filter(t -> t.get("id").getAsLong() == id).findFirst()
                .orElseThrow(() -> new RpcError(INVALID_PARAMS, "No tariff " + id));
        JsonObject r = tariff.has("taximeter") ? tariff.getAsJsonObject("taximeter").deepCopy() : new JsonObject();
        r.addProperty("id", id);
        return r;
    }

    private Order own(Driver d, long id) throws RpcError {
        Order o = order(id);
        if (!d.identity.equals(o.driver) || o.status == STATUS_CLOSED) throw new RpcError(REFUSED, "Order " + id + " is not yours");
        return o;
    }

    synchronized JsonObject tariffForTaximeter(Driver d, long id) throws RpcError {
        return taximeterTariff(own(d, id));
    }

    /** Order.editRoute: the order goes on by the given addresses (WS_Address). */
    synchronized void editRoute(Driver d, long id, JsonArray route) throws RpcError {
        Order o = own(d, id);
        if (route == null || route.size() == 0) throw new RpcError(INVALID_PARAMS, "An order needs a route");
        if (o.route == null) o.route = new JsonObject();
        o.route.add("route", route.deepCopy());
        push.ordersChanged();
    }

    private static double number(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsDouble() : 0;
    }

    private static BigDecimal money(double v) {
        return BigDecimal.valueOf(v).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /**
     * Order.reestimate: the bill from the order's tariff and the ride the taximeter reports (cost:
     * routeData.distance in meters and time in ms, idleMillis of paid idle); the tip is added to
     * what the client pays.
     */
    synchronized JsonObject reestimate(Driver d, long id, JsonObject cost, BigDecimal tip) throws RpcError {
        Order o = own(d, id);
        JsonArray check = new JsonArray();
        BigDecimal total = money(bill(o, cost, check));
        JsonObject r = new JsonObject();
        r.addProperty("total", total);
        r.addProperty("toPay", tip == null ? total : total.add(tip));
        r.add("check", check);
        r.addProperty("usedBonuses", BigDecimal.ZERO);
        return r;
    }

    /** The order's tariff applied to the reported ride, line by line into check; the total. */
    private double bill(Order o, JsonObject cost, JsonArray check) throws RpcError {
        JsonObject t = taximeterTariff(o), route = cost == null ? null : cost.getAsJsonObject("routeData");
        double km = number(route, "distance") / 1000, minutes = number(route, "time") / 60000, idle = number(cost, "idleMillis") / 60000;
        double total = line(check, "Distance", km * number(t, "costDist"));
        if (number(t, "calcType") != 3) total += line(check, "Time", minutes * number(t, "costTime"));
        total += line(check, "Idle", idle * number(t, "costIdle"));
        double minimum = number(t, "minimalka");
        if (number(t, "minimalkaType") != 0) total += line(check, "Minimum", minimum);
        else if (total < minimum) total += line(check, "Minimum", minimum - total);
        return total;
    }

    private static double line(JsonArray check, String title, double cost) {
        if (cost == 0) return 0;
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("cost", money(cost));
        check.add(item);
        return cost;
    }

    /** Order.complete: the order closes, paid its bill and the tip; the commission the seed sets on the bill leaves the balance. */
    synchronized void complete(Driver d, long id, JsonObject cost, BigDecimal tip) throws RpcError {
        Order o = own(d, id);
        BigDecimal total = money(bill(o, cost, new JsonArray()));
        o.paid = tip == null ? total : total.add(tip);
        o.status = STATUS_CLOSED;
        d.discharging = false;
        BigDecimal fee = total.multiply(s.commission).divide(BigDecimal.valueOf(100), 2, java.math.RoundingMode.HALF_UP);
        Payment p = payment("commission", fee.negate(), "Order " + o.id);
        d.payments.add(p);
        d.balance = d.balance.add(p.amount);
        JsonObject closed = new JsonObject();
        closed.addProperty("orderId", o.id);
        closed.addProperty("status", STATUS_CLOSED);
        push.send(d.identity, "Order.closed", closed);
        push.ordersChanged();
    }

    synchronized void setDischarging(Driver d, boolean value) {
        d.discharging = value;
    }

    // ---------- orders: routes, declines, alerts ----------

    /** Address.getRoute: one leg per pair of neighbouring points ({lat, lon}), straight, its meters over the earth. */
    static JsonArray route(JsonArray points) {
        JsonArray legs = new JsonArray();
        for (int i = 1; i < points.size(); i++) {
            JsonObject a = points.get(i - 1).getAsJsonObject(), b = points.get(i).getAsJsonObject();
            JsonObject leg = new JsonObject();
            leg.addProperty("meters", meters(a.get("lat").getAsDouble(), a.get("lon").getAsDouble(), b.get("lat").getAsDouble(), b.get("lon").getAsDouble()));
            JsonArray line = new JsonArray();
            for (JsonObject p : new JsonObject[]{a, b}) {
                JsonArray lonLat = new JsonArray();
                lonLat.add(p.get("lon"));
                lonLat.add(p.get("lat"));
                line.add(lonLat);
            }
            leg.add("points", line);
            legs.add(leg);
        }
        return legs;
    }

    /** The great-circle distance between two points, in meters. */
    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    /** An order is cancelled (not completed): status 6, out of every view; its driver is told with Order.closed. */
    static final int STATUS_CANCELLED = 6;
    /** A pre-order the dispatcher gave a driver, waiting for his confirmation (Order.tryTake); then taken. */
    static final int STATUS_TO_CONFIRM = 7;
    static final int STATUS_PREORDER_TAKEN = 1;

    private void cancel(Order o) {
        String driver = o.driver != null ? o.driver : o.offeredTo;
        o.status = STATUS_CANCELLED;
        o.driver = null;
        o.offeredTo = null;
        o.offerId = null;
        if (driver != null) {
            JsonObject p = new JsonObject();
            p.addProperty("orderId", o.id);
            p.addProperty("status", STATUS_CANCELLED);
            push.send(driver, "Order.closed", p);
        }
        push.ordersChanged();
    }

    /** Order.decline: the driver gives back an order taken or offered to him; it becomes free for everyone. */
    synchronized void declineOrder(Driver d, long orderId) throws RpcError {
        Order o = order(orderId);
        if (!d.identity.equals(o.driver) && !d.identity.equals(o.offeredTo)) throw new RpcError(REFUSED, "Not your order");
        o.driver = null;
        o.offeredTo = null;
        o.offerId = null;
        o.status = STATUS_FREE;
        push.ordersChanged();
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
                offerOnTheWay(o);
                push.ordersChanged();
                r.addProperty("id", o.id);
                return r;
            }
            case "offer": {
                Driver d = driver(body);
                Order o = newOrder(body.getAsJsonObject("order"));
                offer(o, d, body.has("ttlSeconds") ? body.get("ttlSeconds").getAsInt() : OFFER_SECONDS,
                        body.has("isReturnTrip") && body.get("isReturnTrip").getAsBoolean());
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
            case "payment": {
                // a line on the driver's account as the dispatcher enters it (top-up, fee, fine): the balance moves by it
                Driver d = driver(body);
                Payment p = payment(str(body, "kind"), body.get("amount").getAsBigDecimal(), str(body, "comment"));
                p.orderSubmissionAddress = str(body, "orderSubmissionAddress");
                d.payments.add(p);
                d.balance = d.balance.add(p.amount);
                r.addProperty("id", p.id);
                return r;
            }
            case "hitchhike": {
                Driver d = driver(body);
                d.hitchhikeEnabled = body.get("enabled").getAsBoolean();
                JsonObject p = new JsonObject();
                p.addProperty("enabled", d.hitchhikeEnabled);
                push.send(d.identity, "Hitchhike.serviceStatus", p);
                r.addProperty("enabled", d.hitchhikeEnabled);
                return r;
            }
            case "assign": {
                // the dispatcher gives an order to a driver, at a status (default: driving to the client)
                Driver d = driver(body);
                Order o = order(body.get("id").getAsLong());
                assign(o, d);
                if (body.has("status")) {
                    o.status = body.get("status").getAsInt();
                    push.ordersChanged();
                }
                r.addProperty("status", o.status);
                return r;
            }
            case "blockCar": {
                // the dispatcher blocks a car (with a cause and comment) or, without a cause, unblocks it
                long carId = body.get("carId").getAsLong();
                if (str(body, "cause") == null) blockedCars.remove(carId);
                else blockedCars.put(carId, body);
                r.addProperty("blocked", blockedCars.containsKey(carId));
                return r;
            }
            case "cardCustomers":
                r.add("customers", GSON.toJsonTree(cardCustomers));
                return r;
            // ---------- orders: the dispatcher cancels or changes an order ----------
            case "cancel":
                cancel(order(body.get("id").getAsLong()));
                return r;
            case "confirmPreorder": {
                // the dispatcher gives a pre-order to a driver, who is asked to confirm it
                Order o = order(body.get("id").getAsLong());
                o.driver = driver(body).identity;
                o.status = STATUS_TO_CONFIRM;
                push.ordersChanged();
                return r;
            }
            case "changeOrder": {
                // a new time, price or payment type, as the client asked; the views send what changed
                Order o = order(body.get("id").getAsLong());
                if (body.has("time")) o.time = str(body, "time");
                if (body.has("clientCost")) o.clientCost = body.get("clientCost").getAsBigDecimal();
                if (body.has("paymentType")) o.paymentType = str(body, "paymentType");
                push.ordersChanged();
                return r;
            }
            // ---------- order alerts: the passenger's side, as the phone network and the passenger's app report it ----------
            case "smsStatus":
            case "callStatus": {
                // the SMS gateway's or the call centre's report on the order's passenger, told to its driver
                Order o = order(body.get("id").getAsLong());
                JsonObject p = new JsonObject();
                p.addProperty("orderId", o.id);
                p.addProperty("status", body.get("status").getAsInt());
                push.send(o.driver, thing.equals("smsStatus") ? "SMS.status" : "CTI.call.status", p);
                return r;
            }
            case "clientPosition": {
                // the passenger's app tells where the client is now
                Order o = order(body.get("id").getAsLong());
                JsonObject p = new JsonObject();
                p.addProperty("orderId", o.id);
                p.addProperty("latitude", body.get("latitude").getAsDouble());
                p.addProperty("longitude", body.get("longitude").getAsDouble());
                p.addProperty("timestamp", now());
                push.send(o.driver, "Order.clientPosition", p);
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
                r.add("bills", GSON.toJsonTree(d.bills));
                List<Order> own = s.orders.stream().filter(o -> d.identity.equals(o.driver)).collect(Collectors.toList());
                JsonArray orders = GSON.toJsonTree(own).getAsJsonArray();
                // what each completed order was paid, which WS_Order doesn't carry
                for (int i = 0; i < own.size(); i++) if (own.get(i).paid != null) orders.get(i).getAsJsonObject().addProperty("paid", own.get(i).paid);
                r.add("orders", orders);
                r.add("tickets", GSON.toJsonTree(s.hitchhike.tickets.stream().filter(t -> d.identity.equals(t.driver)).collect(Collectors.toList())));
                return r;
            }
            case "chat": {
                // the order's passenger writes (with text); the chat's messages as they stand
                Order o = order(body.get("id").getAsLong());
                if (str(body, "text") != null) passengerMessage(o, str(body, "text"));
                r.add("messages", GSON.toJsonTree(chats.containsKey(o.id) ? chats.get(o.id).messages : List.of()));
                return r;
            }
            case "orderWork": {
                // what a driver reported beside the order statuses: delays per order, the calls asked for
                Driver d = driver(body);
                r.add("lateMinutes", GSON.toJsonTree(lateMinutes));
                r.add("calls", GSON.toJsonTree(calls.getOrDefault(d.identity, List.of())));
                return r;
            }
            // ---------- newsservice ----------
            case "stopList": {
                // puts the driver on the stop list with a comment (none takes him off) and tells the app
                Driver d = driver(body);
                d.stopList = str(body, "comment");
                if (d.stopList != null) {
                    JsonObject p = new JsonObject();
                    p.addProperty("comment", d.stopList);
                    push.send(d.identity, "Driver.stopList", p);
                }
                r.addProperty("stopList", d.stopList);
                return r;
            }
            case "push": {
                // a push (title, message, kind: 0 a message, 1 news) to the token the driver's app registered
                Driver d = driver(body);
                if (d.fcmToken == null) throw new RpcError(INVALID_PARAMS, "The driver's app registered no push token");
                Map<String, String> data = new HashMap<>();
                for (String key : new String[]{"title", "message", "kind"}) if (str(body, key) != null) data.put(key, str(body, key));
                PushGateway.send(d.fcmToken, data);
                r.addProperty("token", d.fcmToken);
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
        if (o.time == null) o.time = now();
        s.orders.add(o);
        return o;
    }

    static String str(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }
}
