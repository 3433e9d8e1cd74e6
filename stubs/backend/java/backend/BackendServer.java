/*
 * Fake REST backend: a stand-in for the remote REST API that the SDK calls through
 * net/ApiService.java and net/TicketApi.java, for tests and local runs. It is built on the JDK's
 * com.sun.net.httpserver.HttpServer and Gson, listens on 127.0.0.1 (port from the constructor, or
 * the system property backend.port for main; default 8089) and answers every declared endpoint
 * from its data file (classpath backend/data.json: invented places, categories, themes, transit
 * lines with timetables, vouchers, queue records) and from state it keeps in memory (itineraries,
 * suggestions, user vouchers, app events, itinerary trackings). ApiService paths are served under
 * /api/ (base URL http://127.0.0.1:8089/api/), TicketApi's ticketing/itinerary at the root (base
 * URL http://127.0.0.1:8089/). Failures answer {"error": "..."} with a 4xx status.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.LongSupplier;

public class BackendServer {
    /** Server time as the SDK's CyleraSDKUtil parses it on the JVM, e.g. 2030-03-04T09:30:00.000+0800. */
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx");
    static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]");
    static final Set<String> LITERALS = Set.of("buses", "nearby", "build", "auto_generate", "claim", "validate_redeem_code", "redeem", "itinerary");

    /** The clock behind timetables, queues, car parks and vouchers; tests may replace it. */
    public LongSupplier clock = System::currentTimeMillis;
    final ZoneId zone = ZoneId.systemDefault();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject data;
    final Map<Integer, JsonObject> places = new LinkedHashMap<>(), categories = new LinkedHashMap<>(), themes = new LinkedHashMap<>(), vouchers = new LinkedHashMap<>();
    final Routes routes;
    private final int port;
    private HttpServer server;

    static class Itinerary {
        String id, name, userId, tripType;
        Float budget;
        long start, leave, updated;
        Integer startPlaceId;
        List<Integer> placeIds = new ArrayList<>();
        Set<Integer> visited = new HashSet<>();
        Set<String> ignoredWarnings = new HashSet<>();
    }

    static class UserVoucher {
        int id, voucherId;
        String userId;
        long expiry;
        Long redeemedAt;
        Integer pax;
    }

    static class Fail extends RuntimeException {
        final int code;
        final JsonObject body;

        Fail(int code, String message) {
            this(code, error(message));
        }

        Fail(int code, JsonObject body) {
            super(body.toString());
            this.code = code;
            this.body = body;
        }
    }

    // State, cleared by reset()
    final Map<String, Itinerary> itineraries = new LinkedHashMap<>();
    final Map<String, Integer> suggestionIds = new HashMap<>();
    final Map<Integer, JsonObject> suggestions = new HashMap<>();
    final Set<Integer> readSuggestions = new HashSet<>();
    final Map<Integer, UserVoucher> userVouchers = new LinkedHashMap<>();
    final Map<String, Set<Integer>> rejectedVouchers = new HashMap<>();
    final List<JsonObject> appEvents = new ArrayList<>(), trackings = new ArrayList<>();
    int nextItineraryId = 1, nextUserVoucherId = 1;

    /** On the port of the system property backend.port, 8089 by default. */
    public BackendServer() {
        this(Integer.getInteger("backend.port", 8089));
    }

    public BackendServer(int port) {
        this.port = port;
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(r, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        index("places", places);
        index("categories", categories);
        index("themes", themes);
        index("vouchers", vouchers);
        routes = new Routes(data, places);
    }

    private void index(String key, Map<Integer, JsonObject> map) {
        for (JsonElement e : data.getAsJsonArray(key)) map.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The bound port (useful when constructed with port 0). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized void reset() {
        itineraries.clear();
        suggestionIds.clear();
        suggestions.clear();
        readSuggestions.clear();
        userVouchers.clear();
        rejectedVouchers.clear();
        appEvents.clear();
        trackings.clear();
        nextItineraryId = 1;
        nextUserVoucherId = 1;
        clock = System::currentTimeMillis;
    }

    /** Bodies received on POST app_events, in arrival order. */
    public synchronized List<JsonObject> appEvents() {
        return new ArrayList<>(appEvents);
    }

    /** Bodies received on POST itinerary_trackings, in arrival order. */
    public synchronized List<JsonObject> itineraryTrackings() {
        return new ArrayList<>(trackings);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer().start();
        System.out.println("Backend listening on http://127.0.0.1:" + s.getPort() + "/api/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement out;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/api/", "/").replaceAll("^/+|/+$", "");
            Map<String, List<String>> q = new HashMap<>();
            if (ex.getRequestURI().getRawQuery() != null) {
                for (String kv : ex.getRequestURI().getRawQuery().split("&")) {
                    String[] p = kv.split("=", 2);
                    q.computeIfAbsent(URLDecoder.decode(p[0], "UTF-8"), k -> new ArrayList<>()).add(p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                }
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = body.trim().isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
            out = dispatch(ex.getRequestMethod(), path.split("/"), q, in);
            if (out == null) code = 204;
        } catch (Fail f) {
            code = f.code;
            out = f.body;
        } catch (RuntimeException e) {
            code = 400;
            out = error("Bad request: " + e);
        }
        byte[] bytes = out == null ? new byte[0] : gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static String q1(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private JsonElement dispatch(String method, String[] p, Map<String, List<String>> q, JsonObject in) {
        String key = method + " " + p[0] + (p.length > 1 ? "/" + (LITERALS.contains(p[1]) ? p[1] : "{id}") : "") + (p.length > 2 ? "/" + p[2] : "");
        String id = p.length > 1 ? p[1] : null;
        switch (key) {
            case "GET places":
                return wrap("places", placeList(q1(q, "category")));
            case "GET places/{id}":
                return wrap("place", place(Integer.parseInt(id)));
            case "GET places/buses":
                return wrap("places", buses());
            case "GET places/nearby":
                return wrap("places", nearby(q1(q, "lat"), q1(q, "lon")));
            case "GET routes":
                return wrap("routes", queryRoutes(q));
            case "GET categories":
                return wrap("categories", gson.toJsonTree(new ArrayList<>(categories.values())));
            case "GET themes":
                return wrap("themes", gson.toJsonTree(new ArrayList<>(themes.values())));
            case "POST itineraries/build":
                return wrap("itinerary", render(fill(new Itinerary(), plan(in))));
            case "POST itineraries":
                return wrap("itinerary", render(store(fill(new Itinerary(), plan(in)))));
            case "POST itineraries/auto_generate":
                return wrap("itinerary", render(store(autoGenerate(fill(new Itinerary(), plan(in)), plan(in)))));
            case "GET itineraries":
                return wrap("itineraries", userItineraries(q1(q, "user_id")));
            case "GET itineraries/{id}":
                return wrap("itinerary", render(itinerary(id, null)));
            case "PUT itineraries/{id}": {
                Itinerary it = fill(itinerary(id, q1(q, "user_id")), plan(in));
                it.updated = clock.getAsLong();
                return wrap("itinerary", render(it));
            }
            case "DELETE itineraries/{id}":
                itineraries.remove(itinerary(id, q1(q, "user_id")).id);
                return null;
            case "POST itineraries/{id}/visit_place":
                return wrap("itinerary", render(visit(itinerary(id, q1(q, "user_id")), in)));
            case "GET itineraries/{id}/ignore_warning":
                itinerary(id, q1(q, "user_id")).ignoredWarnings.add(q1(q, "itinerary_warning_id"));
                return new JsonObject();
            case "GET itineraries/{id}/suggestions":
                return wrap("suggestions", suggestionsFor(itinerary(id, null)));
            case "GET itinerary_suggestions/{id}":
                return wrap("suggestion", suggestion(id));
            case "POST itinerary_suggestions/{id}/mark_read":
                readSuggestions.add(suggestion(id).get("id").getAsInt());
                return new JsonObject();
            case "POST app_events":
                appEvents.add(in);
                return new JsonObject();
            case "POST itinerary_trackings":
                trackings.add(in);
                return new JsonObject();
            case "GET user_vouchers":
                return wrap("user_vouchers", voucherList(q1(q, "user_id")));
            case "POST place_vouchers/claim":
                return claim(in.getAsJsonObject("place_voucher"));
            case "POST user_vouchers/validate_redeem_code":
                checkRedeem(in);
                return new JsonObject();
            case "POST user_vouchers/redeem": {
                UserVoucher uv = checkRedeem(in);
                if (in.has("number_of_pax") && in.get("number_of_pax").getAsInt() < 1) throw new Fail(422, "number_of_pax must be at least 1");
                uv.redeemedAt = clock.getAsLong();
                uv.pax = in.has("number_of_pax") ? in.get("number_of_pax").getAsInt() : null;
                return wrap("user_voucher", userVoucher(uv));
            }
            case "POST ticketing/itinerary":
                return ticketing(in);
            default:
                throw new Fail(404, "No such endpoint: " + method + " /" + String.join("/", p));
        }
    }

    // ---- places ----

    String fmt(long ms) {
        return OUT.format(Instant.ofEpochMilli(ms).atZone(zone));
    }

    long parseTime(String s) {
        return OffsetDateTime.parse(s, IN).toInstant().toEpochMilli();
    }

    long startOf(LocalDate d) {
        return d.atStartOfDay(zone).toInstant().toEpochMilli();
    }

    LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(zone).toLocalDate();
    }

    JsonObject category(JsonObject src) {
        return categories.get(src.get("category").getAsInt());
    }

    boolean isVisitable(JsonObject src) {
        return !category(src).get("is_amenity").getAsBoolean() && !category(src).get("is_transportation").getAsBoolean();
    }

    boolean closedOn(JsonObject src, LocalDate d) {
        if (src.has("closed_days")) {
            for (JsonElement c : src.getAsJsonArray("closed_days")) if (c.getAsInt() == d.getDayOfWeek().getValue()) return true;
        }
        if (src.has("temp_closure")) {
            for (JsonElement c : src.getAsJsonArray("temp_closure")) {
                JsonObject o = c.getAsJsonObject();
                if (!d.isBefore(LocalDate.parse(o.get("start_date").getAsString())) && !d.isAfter(LocalDate.parse(o.get("end_date").getAsString()))) return true;
            }
        }
        return false;
    }

    /** False for an event or promotion whose dates do not cover day d. */
    boolean runsOn(JsonObject src, LocalDate d) {
        return !src.has("start_date") || !d.isBefore(LocalDate.parse(src.get("start_date").getAsString())) && !d.isAfter(LocalDate.parse(src.get("end_date").getAsString()));
    }

    boolean openAt(JsonObject src, long t) {
        if (!src.has("open")) return true;
        ZonedDateTime z = Instant.ofEpochMilli(t).atZone(zone);
        int m = z.getHour() * 60 + z.getMinute();
        return m >= Routes.minutes(src.get("open").getAsString()) && m <= Routes.minutes(src.get("close").getAsString());
    }

    /** A place as the SDK's CyleraPlace reads it, with its live queue, car park and date fields. */
    JsonObject place(int id) {
        JsonObject src = places.get(id);
        if (src == null) throw new Fail(404, "Place not found: " + id);
        JsonObject p = src.deepCopy();
        for (String k : new String[]{"open", "close", "closed_days", "queue", "temp_closure"}) p.remove(k);
        long now = clock.getAsLong();
        p.add("category", category(src));
        if (!src.has("level_one_id")) p.addProperty("level_one_id", id);
        JsonArray placeThemes = new JsonArray();
        if (src.has("themes")) for (JsonElement t : src.getAsJsonArray("themes")) placeThemes.add(themes.get(t.getAsInt()));
        p.add("themes", placeThemes);
        StringBuilder tags = new StringBuilder(src.has("visible_tags") ? src.get("visible_tags").getAsString() : "");
        for (JsonElement t : placeThemes) tags.append(tags.length() > 0 ? ", " : "").append(t.getAsJsonObject().get("name").getAsString());
        p.addProperty("all_tags", tags.toString());
        if (src.has("open")) {
            StringBuilder hours = new StringBuilder(src.get("open").getAsString() + " - " + src.get("close").getAsString());
            if (src.has("closed_days")) {
                for (JsonElement d : src.getAsJsonArray("closed_days")) hours.append(", closed ").append(DayOfWeek.of(d.getAsInt()).getDisplayName(TextStyle.FULL, Locale.ENGLISH)).append("s");
            }
            p.addProperty("operation_hours", hours.toString());
        } else {
            p.addProperty("operation_hours", "24 hours");
        }
        if (src.has("temp_closure")) {
            JsonArray closures = new JsonArray();
            for (JsonElement c : src.getAsJsonArray("temp_closure")) {
                JsonObject o = new JsonObject();
                o.addProperty("startDate", fmt(startOf(LocalDate.parse(c.getAsJsonObject().get("start_date").getAsString()))));
                o.addProperty("endDate", fmt(startOf(LocalDate.parse(c.getAsJsonObject().get("end_date").getAsString()).plusDays(1)) - 1));
                closures.add(o);
            }
            p.add("temp_closure", closures);
        }
        if (src.has("start_date")) {
            p.addProperty("start_date", fmt(startOf(LocalDate.parse(src.get("start_date").getAsString()))));
            p.addProperty("end_date", fmt(startOf(LocalDate.parse(src.get("end_date").getAsString()).plusDays(1)) - 1));
        }
        if (src.has("queue")) {
            JsonObject latest = null;
            long latestAt = 0;
            for (LocalDate d : new LocalDate[]{day(now).minusDays(1), day(now)}) {
                for (JsonElement r : src.getAsJsonArray("queue")) {
                    long at = startOf(d) + Routes.minutes(r.getAsJsonObject().get("time").getAsString()) * 60000L;
                    if (at <= now && at >= latestAt) {
                        latest = r.getAsJsonObject();
                        latestAt = at;
                    }
                }
            }
            if (latest != null) {
                int people = latest.get("number_of_people").getAsInt();
                JsonObject record = new JsonObject();
                record.add("image_url", latest.get("image_url"));
                record.addProperty("number_of_people", people);
                record.addProperty("created_at", fmt(latestAt));
                p.add("latest_place_queue_record", record);
                p.addProperty("queue_time", (int) Math.ceil(people * data.get("queue_minutes_per_person").getAsDouble()));
                p.addProperty("crowd", people < 15 ? "low" : people < 35 ? "medium" : "high");
            }
        }
        if (src.has("total_parking_lots")) {
            double used = data.getAsJsonArray("carpark_occupancy_by_hour").get(Instant.ofEpochMilli(now).atZone(zone).getHour()).getAsDouble();
            p.addProperty("available_parking_lots", Math.round(src.get("total_parking_lots").getAsInt() * (1 - used)));
            p.addProperty("occupancy", used < 0.5 ? "low" : used < 0.8 ? "medium" : "high");
        }
        p.addProperty("updated_at", now);
        return p;
    }

    /** All places, or those of one category given by id, name ("car_park" matches "Car Park") or icon. */
    JsonArray placeList(String category) {
        JsonArray out = new JsonArray();
        for (JsonObject src : places.values()) {
            JsonObject c = category(src);
            String norm = c.get("name").getAsString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_");
            if (category == null || category.equals(c.get("id").getAsString()) || category.equalsIgnoreCase(norm)
                    || category.equalsIgnoreCase(c.get("name").getAsString()) || category.equalsIgnoreCase(c.get("icon").getAsString())) {
                out.add(place(src.get("id").getAsInt()));
            }
        }
        return out;
    }

    /**
     * All places, the stops of the transit lines each with its lines' next arrivals in minutes (the
     * SDK refreshes its whole place list from this reply, event 33).
     */
    JsonArray buses() {
        JsonArray out = new JsonArray();
        for (JsonObject src : places.values()) {
            JsonArray b = routes.busesAt(src.get("id").getAsInt(), clock.getAsLong(), zone);
            JsonObject p = place(src.get("id").getAsInt());
            if (b.size() > 0) p.add("buses", b);
            out.add(p);
        }
        return out;
    }

    JsonArray nearby(String lat, String lon) {
        if (lat == null || lon == null) throw new Fail(422, "lat and lon are required");
        double la = Double.parseDouble(lat), lo = Double.parseDouble(lon);
        List<JsonObject> list = new ArrayList<>(places.values());
        list.sort((a, b) -> Double.compare(Routes.dist(la, lo, Routes.lat(a), Routes.lng(a)), Routes.dist(la, lo, Routes.lat(b), Routes.lng(b))));
        JsonArray out = new JsonArray();
        for (JsonObject src : list.subList(0, Math.min(20, list.size()))) out.add(place(src.get("id").getAsInt()));
        return out;
    }

    JsonArray queryRoutes(Map<String, List<String>> q) {
        List<String> points = q.get("point[]");
        if (points == null || points.size() < 2) throw new Fail(422, "Two point[] values are required");
        double[][] ends = new double[2][];
        for (int i = 0; i < 2; i++) {
            String[] ll = points.get(i).split(",");
            ends[i] = new double[]{Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())};
        }
        String endId = q1(q, "end_place_id");
        String toName = endId != null && places.containsKey(Integer.parseInt(endId)) ? places.get(Integer.parseInt(endId)).get("name").getAsString() : "destination";
        return routes.query(ends[0], ends[1], toName, clock.getAsLong(), zone);
    }

    // ---- itineraries ----

    /** The plan object of a request body, sent as {"itinerary": {...}} (a bare plan is also read). */
    static JsonObject plan(JsonObject in) {
        return in.has("itinerary") ? in.getAsJsonObject("itinerary") : in;
    }

    Itinerary itinerary(String id, String userId) {
        Itinerary it = itineraries.get(id);
        if (it == null || userId != null && it.userId != null && !userId.equals(it.userId)) throw new Fail(404, "Itinerary not found: " + id);
        return it;
    }

    Itinerary store(Itinerary it) {
        it.id = String.valueOf(nextItineraryId++);
        it.updated = clock.getAsLong();
        itineraries.put(it.id, it);
        return it;
    }

    /** Applies the fields present in a plan (CyleraPlan's JSON) to an itinerary. */
    Itinerary fill(Itinerary it, JsonObject plan) {
        if (plan.has("name")) it.name = plan.get("name").getAsString();
        if (plan.has("user_id") && it.userId == null) it.userId = plan.get("user_id").getAsString();
        if (plan.has("budget")) it.budget = plan.get("budget").getAsFloat();
        if (plan.has("trip_type")) it.tripType = plan.get("trip_type").getAsString();
        try {
            if (plan.has("start_time")) it.start = parseTime(plan.get("start_time").getAsString());
            if (plan.has("leave_time")) it.leave = parseTime(plan.get("leave_time").getAsString());
        } catch (RuntimeException e) {
            throw new Fail(422, "start_time and leave_time must look like 2030-03-04T09:30:00.000+0800");
        }
        if (it.start == 0 || it.leave == 0) throw new Fail(422, "start_time and leave_time are required");
        if (it.leave < it.start) throw new Fail(422, "leave_time is before start_time");
        if (plan.has("place_ids")) {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : plan.getAsJsonArray("place_ids")) {
                if (!places.containsKey(e.getAsInt())) throw new Fail(422, "Unknown place id: " + e.getAsInt());
                ids.add(e.getAsInt());
            }
            it.placeIds = ids;
        }
        if (plan.has("start_place_id")) it.startPlaceId = plan.get("start_place_id").getAsInt();
        // no_order_change false asks for the optimised order: the first place stays, then nearest next
        if (plan.has("no_order_change") && !plan.get("no_order_change").getAsBoolean() && it.placeIds.size() > 2) {
            List<Integer> rest = new ArrayList<>(it.placeIds.subList(1, it.placeIds.size()));
            List<Integer> order = new ArrayList<>(it.placeIds.subList(0, 1));
            while (!rest.isEmpty()) {
                JsonObject last = places.get(order.get(order.size() - 1));
                Integer next = Collections.min(rest, (a, b) -> Double.compare(Routes.dist(last, places.get(a)), Routes.dist(last, places.get(b))));
                order.add(next);
                rest.remove(next);
            }
            it.placeIds = order;
        }
        return it;
    }

    /**
     * Picks places of the plan's themes, nearest first from the start place, while each can be
     * reached while open, fits before leave_time and keeps the total within the budget.
     */
    Itinerary autoGenerate(Itinerary it, JsonObject plan) {
        Set<Integer> wanted = new HashSet<>();
        if (plan.has("theme_ids")) for (JsonElement e : plan.getAsJsonArray("theme_ids")) wanted.add(e.getAsInt());
        JsonObject cur = places.get(it.startPlaceId != null ? it.startPlaceId : defaultStart());
        List<Integer> chosen = new ArrayList<>();
        if (it.startPlaceId != null) chosen.add(it.startPlaceId);
        LocalDate date = day(it.start);
        long t = it.start;
        double cost = 0;
        while (true) {
            JsonObject pick = null;
            long pickArrival = 0;
            for (JsonObject src : places.values()) {
                int id = src.get("id").getAsInt();
                if (chosen.contains(id) || !isVisitable(src) || closedOn(src, date) || !runsOn(src, date) || !hasTheme(src, wanted)) continue;
                if (it.budget != null && cost + budget(src) > it.budget) continue;
                long arrival = t + Routes.time(routes.best(cur, src, t, zone));
                if (!openAt(src, arrival) || arrival + src.get("visiting_time").getAsInt() * 60000L > it.leave) continue;
                if (pick == null || Routes.dist(cur, src) < Routes.dist(cur, pick)) {
                    pick = src;
                    pickArrival = arrival;
                }
            }
            if (pick == null) break;
            chosen.add(pick.get("id").getAsInt());
            cost += budget(pick);
            t = pickArrival + pick.get("visiting_time").getAsInt() * 60000L;
            cur = pick;
        }
        if (chosen.isEmpty()) throw new Fail(422, "No place of the chosen themes fits this plan's time and budget");
        it.placeIds = chosen;
        return it;
    }

    int defaultStart() {
        for (JsonObject src : places.values()) if (src.get("name").getAsString().toLowerCase(Locale.ROOT).contains("vivo")) return src.get("id").getAsInt();
        return places.keySet().iterator().next();
    }

    static boolean hasTheme(JsonObject src, Set<Integer> wanted) {
        if (wanted.isEmpty()) return true;
        for (JsonElement t : src.getAsJsonArray("themes")) if (wanted.contains(t.getAsInt())) return true;
        return false;
    }

    static double budget(JsonObject src) {
        return src.has("budget") ? Double.parseDouble(src.get("budget").getAsString()) : 0;
    }

    Integer nextPlace(Itinerary it) {
        for (Integer id : it.placeIds) if (!it.visited.contains(id)) return id;
        return null;
    }

    Itinerary visit(Itinerary it, JsonObject in) {
        int placeId = in.getAsJsonObject("place_visit").get("place_id").getAsInt();
        if (!it.placeIds.contains(placeId)) throw new Fail(422, "Place " + placeId + " is not in this itinerary");
        it.visited.add(placeId);
        it.updated = clock.getAsLong();
        return it;
    }

    JsonArray userItineraries(String userId) {
        JsonArray out = new JsonArray();
        for (Itinerary it : itineraries.values()) if (userId != null && userId.equals(it.userId)) out.add(render(it));
        return out;
    }

    /** An itinerary as the SDK's CyleraPlanResult reads it: places with arrival times, legs, warnings, errors, suggestions. */
    JsonObject render(Itinerary it) {
        JsonObject r = new JsonObject();
        r.addProperty("id", it.id);
        r.addProperty("name", it.name);
        r.addProperty("user_id", it.userId);
        r.addProperty("trip_type", it.tripType);
        r.addProperty("budget", it.budget);
        r.addProperty("trip_start_time", fmt(it.start));
        r.addProperty("trip_leave_time", fmt(it.leave));
        r.addProperty("updated_at", fmt(it.updated != 0 ? it.updated : clock.getAsLong()));
        JsonArray placeArray = new JsonArray(), legs = new JsonArray(), warnings = new JsonArray(), errors = new JsonArray();
        LocalDate date = day(it.start);
        long t = it.start;
        double cost = 0;
        JsonObject prev = null;
        for (Integer id : it.placeIds) {
            JsonObject src = places.get(id), p = place(id);
            if (prev != null) {
                JsonObject leg = routes.best(prev, src, t, zone);
                legs.add(leg);
                t += Routes.time(leg);
            }
            p.addProperty("arriving_time", fmt(t));
            placeArray.add(p);
            String name = src.get("name").getAsString();
            if (closedOn(src, date)) warn(warnings, it, 100 + id, "specific", name + " is closed on " + date + ".");
            else if (!runsOn(src, date)) warn(warnings, it, 200 + id, "specific", name + " does not run on " + date + ".");
            else if (!openAt(src, t)) errors.add(name + " is closed at the planned arrival time (open " + p.get("operation_hours").getAsString() + ").");
            t += src.has("visiting_time") ? src.get("visiting_time").getAsInt() * 60000L : 0;
            cost += budget(src);
            prev = src;
        }
        if (t > it.leave) warn(warnings, it, 1, "general", "This plan needs about " + (t - it.leave + 59999) / 60000 + " more minutes than the time you have.");
        if (it.budget != null && cost > it.budget) {
            warn(warnings, it, 2, "general", "This plan costs about $" + Math.round(cost) + ", over your budget of $" + Math.round(it.budget) + ".");
        }
        r.add("places", placeArray);
        r.add("routes", legs);
        r.add("warnings", warnings);
        r.add("errors", errors);
        Integer start = it.startPlaceId != null ? it.startPlaceId : it.placeIds.isEmpty() ? null : it.placeIds.get(0);
        if (start != null) r.add("start_place", place(start));
        if (nextPlace(it) != null) r.add("next_place", place(nextPlace(it)));
        if (it.id != null) r.add("suggestions", suggestionsFor(it));
        return r;
    }

    /** Adds a warning unless ignore_warning was called with its id. */
    static void warn(JsonArray warnings, Itinerary it, int id, String category, String message) {
        if (it.ignoredWarnings.contains(String.valueOf(id))) return;
        JsonObject w = new JsonObject();
        w.addProperty("id", id);
        w.addProperty("category", category);
        w.addProperty("message", message);
        warnings.add(w);
    }

    // ---- suggestions ----

    /**
     * The unread suggestions of an itinerary: a replacement (or removal) for a place closed on the
     * plan's date, a voucher offered by a place in the plan (return_voucher), and vouchers of places
     * near the next place (voucher). Each keeps its id while it still applies.
     */
    JsonArray suggestionsFor(Itinerary it) {
        JsonArray out = new JsonArray();
        LocalDate date = day(it.start);
        for (Integer id : it.placeIds) {
            JsonObject src = places.get(id);
            if (!closedOn(src, date)) continue;
            JsonObject alt = null;
            for (JsonObject o : places.values()) {
                if (o.get("category").equals(src.get("category")) && !it.placeIds.contains(o.get("id").getAsInt()) && !closedOn(o, date) && runsOn(o, date)
                        && (alt == null || Routes.dist(src, o) < Routes.dist(src, alt))) alt = o;
            }
            String closed = src.get("name").getAsString() + " is closed on " + date + ".";
            if (alt != null) {
                addSuggestion(out, it, "replace", id, alt.get("id").getAsInt(), closed, alt.get("name").getAsString() + " is open that day, " + Math.round(Routes.dist(src, alt)) + " m away.", null);
            } else {
                addSuggestion(out, it, "remove", id, id, closed, "Skip it and keep the rest of your plan.", null);
            }
        }
        if (it.userId == null) return out;
        for (Integer id : it.placeIds) {
            if (it.visited.contains(id)) continue;
            List<JsonObject> offered = new ArrayList<>();
            for (JsonObject v : vouchers.values()) if (v.get("place_id").getAsInt() == id && voucherOpen(it.userId, v)) offered.add(v);
            if (!offered.isEmpty()) {
                addSuggestion(out, it, "return_voucher", id, null, places.get(id).get("name").getAsString() + " has a deal for you.", offered.get(0).get("name").getAsString(), offered);
            }
        }
        Integer next = nextPlace(it);
        if (next != null) {
            List<JsonObject> nearby = new ArrayList<>();
            for (JsonObject v : vouchers.values()) {
                int pid = v.get("place_id").getAsInt();
                if (!it.placeIds.contains(pid) && Routes.dist(places.get(pid), places.get(next)) <= 400 && voucherOpen(it.userId, v) && nearby.size() < 2) nearby.add(v);
            }
            if (!nearby.isEmpty()) {
                addSuggestion(out, it, "voucher", next, null, "Deals near " + places.get(next).get("name").getAsString(), "Collect a voucher and stop by on your way.", nearby);
            }
        }
        return out;
    }

    private void addSuggestion(JsonArray out, Itinerary it, String type, Integer item1, Integer item2, String message1, String message2, List<JsonObject> offered) {
        StringBuilder key = new StringBuilder(it.id + "/" + type + "/" + item1 + "/" + item2);
        JsonArray placeVouchers = new JsonArray();
        if (offered != null) {
            for (JsonObject v : offered) {
                key.append("/").append(v.get("id"));
                placeVouchers.add(voucher(v));
            }
        }
        int id = suggestionIds.computeIfAbsent(key.toString(), k -> suggestionIds.size() + 1);
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("type", type);
        s.addProperty("itinerary_id", it.id);
        s.addProperty("itinerary_user_id", it.userId);
        s.addProperty("itinerary_start_place_id", it.startPlaceId != null ? it.startPlaceId : it.placeIds.get(0));
        s.add("itinerary_place_ids", gson.toJsonTree(it.placeIds));
        s.add("item1", place(item1));
        if (item2 != null) s.add("item2", place(item2));
        s.addProperty("message_1", message1);
        s.addProperty("message_2", message2);
        if (offered != null) {
            s.addProperty("description", offered.get(0).get("description").getAsString());
            s.add("place_vouchers", placeVouchers);
        }
        suggestions.put(id, s);
        if (!readSuggestions.contains(id)) out.add(s);
    }

    JsonObject suggestion(String id) {
        JsonObject s = suggestions.get(Integer.parseInt(id));
        if (s == null) throw new Fail(404, "Suggestion not found: " + id);
        return s;
    }

    // ---- vouchers ----

    /** A voucher a place offers, in the SDK's UserVoucher shape (its redeem code left out). */
    JsonObject voucher(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.remove("redeem_code");
        o.remove("place_id");
        o.add("place", place(v.get("place_id").getAsInt()));
        return o;
    }

    boolean voucherOpen(String userId, JsonObject v) {
        int id = v.get("id").getAsInt();
        if (rejectedVouchers.getOrDefault(userId, Collections.emptySet()).contains(id)) return false;
        for (UserVoucher uv : userVouchers.values()) if (uv.voucherId == id && uv.userId.equals(userId)) return false;
        return true;
    }

    String status(UserVoucher uv) {
        return uv.redeemedAt != null ? "redeemed" : clock.getAsLong() > uv.expiry ? "expired" : "collected";
    }

    JsonObject userVoucher(UserVoucher uv) {
        JsonObject o = voucher(vouchers.get(uv.voucherId));
        o.addProperty("id", uv.id);
        o.addProperty("expiry_date", fmt(uv.expiry));
        if (uv.redeemedAt != null) o.addProperty("redeemed_at", fmt(uv.redeemedAt));
        if (uv.pax != null) o.addProperty("number_of_pax", uv.pax);
        o.addProperty("current_status", status(uv));
        return o;
    }

    JsonArray voucherList(String userId) {
        JsonArray out = new JsonArray();
        for (UserVoucher uv : userVouchers.values()) if (uv.userId.equals(userId)) out.add(userVoucher(uv));
        return out;
    }

    /** Records rejected ids, then claims claim_voucher_id if given: {"user_voucher": {...}}. */
    JsonObject claim(JsonObject in) {
        if (in == null || !in.has("user_id")) throw new Fail(422, "place_voucher.user_id is required");
        String userId = in.get("user_id").getAsString();
        Set<Integer> rejected = rejectedVouchers.computeIfAbsent(userId, k -> new HashSet<>());
        for (String key : new String[]{"rejected_voucher_ids", "soft_rejected_voucher_ids"}) {
            if (in.has(key) && in.get(key).isJsonArray()) for (JsonElement e : in.getAsJsonArray(key)) rejected.add(e.getAsInt());
        }
        if (!in.has("claim_voucher_id") || in.get("claim_voucher_id").isJsonNull()) return new JsonObject();
        int voucherId = in.get("claim_voucher_id").getAsInt();
        JsonObject v = vouchers.get(voucherId);
        if (v == null) throw new Fail(404, "Voucher not found: " + voucherId);
        if (in.has("itinerary_suggestion_id") && suggestions.containsKey(in.get("itinerary_suggestion_id").getAsInt())) {
            boolean offered = false;
            JsonObject s = suggestions.get(in.get("itinerary_suggestion_id").getAsInt());
            if (s.has("place_vouchers")) for (JsonElement e : s.getAsJsonArray("place_vouchers")) offered |= e.getAsJsonObject().get("id").getAsInt() == voucherId;
            if (!offered) throw new Fail(422, "Voucher " + voucherId + " is not offered by this suggestion");
        }
        for (UserVoucher uv : userVouchers.values()) {
            if (uv.voucherId == voucherId && uv.userId.equals(userId)) throw new Fail(422, "Voucher already claimed");
        }
        UserVoucher uv = new UserVoucher();
        uv.id = nextUserVoucherId++;
        uv.voucherId = voucherId;
        uv.userId = userId;
        uv.expiry = clock.getAsLong() + v.get("valid_duration").getAsInt() * 60000L;
        userVouchers.put(uv.id, uv);
        rejected.remove(voucherId);
        return wrap("user_voucher", userVoucher(uv));
    }

    UserVoucher checkRedeem(JsonObject in) {
        UserVoucher uv = in.has("user_voucher_id") ? userVouchers.get(in.get("user_voucher_id").getAsInt()) : null;
        if (uv == null || !in.has("user_id") || !uv.userId.equals(in.get("user_id").getAsString())) throw new Fail(404, "User voucher not found");
        if (!status(uv).equals("collected")) throw new Fail(422, "Voucher is " + status(uv));
        if (!in.has("redeem_code") || !vouchers.get(uv.voucherId).get("redeem_code").getAsString().equals(in.get("redeem_code").getAsString())) {
            throw new Fail(422, "Invalid redeem code");
        }
        return uv;
    }

    // ---- ticketing ----

    /** Tickets for the has_ticket places of an itinerary: {"status": {"code", "message"}, "data": {...}}. */
    JsonObject ticketing(JsonObject in) {
        JsonObject status = new JsonObject(), res = new JsonObject();
        res.add("status", status);
        Itinerary it = in.has("itinerary_id") ? itineraries.get(in.get("itinerary_id").getAsString()) : null;
        JsonArray tickets = new JsonArray();
        double total = 0;
        if (it != null && in.has("attractions")) {
            for (JsonElement e : in.getAsJsonArray("attractions")) {
                for (Integer id : it.placeIds) {
                    JsonObject src = places.get(id);
                    int levelOne = src.has("level_one_id") ? src.get("level_one_id").getAsInt() : id;
                    if (levelOne != e.getAsInt() || !src.has("has_ticket") || !src.get("has_ticket").getAsBoolean()) continue;
                    JsonObject t = new JsonObject();
                    t.addProperty("attraction_id", levelOne);
                    t.addProperty("name", src.get("name").getAsString());
                    t.addProperty("price", src.get("price_range_start").getAsDouble());
                    t.addProperty("ticket_no", "TK" + it.id + "-" + levelOne + "-" + in.get("visit_date").getAsString().replace("-", ""));
                    tickets.add(t);
                    total += src.get("price_range_start").getAsDouble();
                    break;
                }
            }
        }
        int code = it == null ? 404 : tickets.size() == 0 ? 422 : 200;
        status.addProperty("code", code);
        status.addProperty("message", code == 404 ? "Itinerary not found" : code == 422 ? "No ticketed attraction of this itinerary was asked for" : "OK");
        if (code != 200) throw new Fail(code, res);
        JsonObject d = new JsonObject();
        d.addProperty("itinerary_id", it.id);
        d.add("visit_date", in.get("visit_date"));
        d.add("user_id", in.get("user_id"));
        d.add("tickets", tickets);
        d.addProperty("total_price", total);
        res.add("data", d);
        return res;
    }
}
