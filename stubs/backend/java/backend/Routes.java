/*
 * Route and timetable computation for the fake REST backend (BackendServer): distances, the next
 * arrivals of the transit lines from their timetables and the clock, and walking and transit routes
 * between two points in the JSON shape of the SDK's CyleraRoute (points are [lng, lat, route_number];
 * 0 is walking).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Routes {
    static final double MAX_WALK_TO_STOP = 1000;
    final double walkSpeed;
    final List<Line> lines = new ArrayList<>();

    static class Line {
        String name, mode;
        int number, first, last, every;
        List<JsonObject> stops = new ArrayList<>();
        double[] offsets; // minutes from the first stop
    }

    Routes(JsonObject data, Map<Integer, JsonObject> places) {
        walkSpeed = data.get("walk_speed_mps").getAsDouble();
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject o = e.getAsJsonObject();
            Line l = new Line();
            l.name = o.get("name").getAsString();
            l.mode = o.get("mode").getAsString();
            l.number = o.get("route_number").getAsInt();
            l.first = minutes(o.get("first").getAsString());
            l.last = minutes(o.get("last").getAsString());
            l.every = o.get("every_minutes").getAsInt();
            for (JsonElement s : o.getAsJsonArray("stops")) l.stops.add(places.get(s.getAsInt()));
            double metresPerMinute = o.get("speed_kmh").getAsDouble() * 1000 / 60;
            l.offsets = new double[l.stops.size()];
            for (int i = 1; i < l.stops.size(); i++) {
                l.offsets[i] = l.offsets[i - 1] + dist(l.stops.get(i - 1), l.stops.get(i)) / metresPerMinute + 0.5;
            }
            lines.add(l);
        }
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double dist(JsonObject a, JsonObject b) {
        return dist(lat(a), lng(a), lat(b), lng(b));
    }

    static double lat(JsonObject p) {
        return p.get("lat").getAsDouble();
    }

    static double lng(JsonObject p) {
        return p.get("lng").getAsDouble();
    }

    static double bearing(double[] a, double[] b) {
        double y = Math.sin(Math.toRadians(b[1] - a[1])) * Math.cos(Math.toRadians(b[0]));
        double x = Math.cos(Math.toRadians(a[0])) * Math.sin(Math.toRadians(b[0]))
                - Math.sin(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.cos(Math.toRadians(b[1] - a[1]));
        return Math.toDegrees(Math.atan2(y, x));
    }

    /**
     * Minutes from `at` until a vehicle of the line reaches stop s, running forward (first to last
     * stop) or backward, looking at today's and tomorrow's departures.
     */
    static double nextArrival(Line l, int s, boolean forward, long at, ZoneId zone) {
        ZonedDateTime t = Instant.ofEpochMilli(at).atZone(zone);
        double now = t.getHour() * 60 + t.getMinute() + t.getSecond() / 60.0;
        double offset = forward ? l.offsets[s] : l.offsets[l.offsets.length - 1] - l.offsets[s];
        for (int day = 0; day < 2; day++) {
            for (int dep = l.first; dep <= l.last; dep += l.every) {
                if (day * 1440 + dep + offset >= now) return day * 1440 + dep + offset - now;
            }
        }
        return -1;
    }

    /** Buses of a stop: each line serving it with the minutes until its next vehicle. */
    JsonArray busesAt(int placeId, long now, ZoneId zone) {
        JsonArray buses = new JsonArray();
        for (Line l : lines) {
            for (int i = 0; i < l.stops.size(); i++) {
                if (l.stops.get(i).get("id").getAsInt() != placeId) continue;
                double next = Math.min(nextArrival(l, i, true, now, zone), nextArrival(l, i, false, now, zone));
                JsonObject bus = new JsonObject();
                bus.addProperty("name", l.name);
                bus.addProperty("next_arriving_time", Math.floor(next));
                buses.add(bus);
            }
        }
        return buses;
    }

    /** The walking route and, for each line with a stop near both ends, a transit route; the fastest is suggested. */
    JsonArray query(double[] a, double[] b, String toName, long at, ZoneId zone) {
        JsonArray routes = new JsonArray();
        JsonObject best = walk(a, b, toName);
        routes.add(best);
        double direct = dist(a[0], a[1], b[0], b[1]);
        for (Line l : lines) {
            int i = nearest(l, a), j = nearest(l, b);
            JsonObject on = l.stops.get(i), off = l.stops.get(j);
            double walkIn = dist(a[0], a[1], lat(on), lng(on)), walkOut = dist(lat(off), lng(off), b[0], b[1]);
            if (i == j || walkIn > MAX_WALK_TO_STOP || walkOut > MAX_WALK_TO_STOP || walkIn + walkOut >= direct) continue;
            JsonObject r = transit(l, i, j, a, b, toName, at, zone);
            routes.add(r);
            if (time(r) < time(best)) best = r;
        }
        best.getAsJsonObject("meta").addProperty("suggested", true);
        return routes;
    }

    /** The fastest route between two places, leaving at `at`. */
    JsonObject best(JsonObject from, JsonObject to, long at, ZoneId zone) {
        JsonObject best = null;
        for (JsonElement r : query(new double[]{lat(from), lng(from)}, new double[]{lat(to), lng(to)}, to.get("name").getAsString(), at, zone)) {
            if (r.getAsJsonObject().getAsJsonObject("meta").get("suggested").getAsBoolean()) best = r.getAsJsonObject();
        }
        return best;
    }

    static long time(JsonObject route) {
        return route.getAsJsonArray("paths").get(0).getAsJsonObject().get("time").getAsLong();
    }

    int nearest(Line l, double[] p) {
        int best = 0;
        for (int i = 1; i < l.stops.size(); i++) {
            if (dist(p[0], p[1], lat(l.stops.get(i)), lng(l.stops.get(i))) < dist(p[0], p[1], lat(l.stops.get(best)), lng(l.stops.get(best)))) best = i;
        }
        return best;
    }

    JsonObject walk(double[] a, double[] b, String toName) {
        Builder r = new Builder();
        r.walk(a, b, toName);
        return r.finish(1, "foot", -1, toName, new JsonArray(), a, b);
    }

    JsonObject transit(Line l, int i, int j, double[] a, double[] b, String toName, long at, ZoneId zone) {
        Builder r = new Builder();
        JsonObject on = l.stops.get(i), off = l.stops.get(j);
        double[] onP = {lat(on), lng(on)}, offP = {lat(off), lng(off)};
        r.walk(a, onP, on.get("name").getAsString());
        double wait = nextArrival(l, i, i < j, at + r.time, zone);
        r.time += (long) (wait * 60000);
        r.ride(l, i, j);
        r.walk(offP, b, toName);
        JsonObject t = new JsonObject();
        t.addProperty("start_stop_name", on.get("name").getAsString());
        t.addProperty("start_stop_latitude", onP[0]);
        t.addProperty("start_stop_longitude", onP[1]);
        t.addProperty("end_stop_name", off.get("name").getAsString());
        t.addProperty("end_stop_latitude", offP[0]);
        t.addProperty("end_stop_longitude", offP[1]);
        t.addProperty("number_of_stops", Math.abs(j - i));
        t.addProperty("routeNumbers", l.number);
        JsonArray transportations = new JsonArray();
        transportations.add(t);
        return r.finish(2, l.mode, (long) (wait * 60000), toName, transportations, a, b);
    }

    /** Accumulates the points and instructions of one path, leg by leg. */
    class Builder {
        JsonArray coordinates = new JsonArray(), instructions = new JsonArray();
        double distance;
        long time;
        Double heading;

        void point(double[] p, int routeNumber) {
            JsonArray c = new JsonArray();
            c.add(p[1]);
            c.add(p[0]);
            c.add(routeNumber);
            coordinates.add(c);
        }

        double[] at(int index) {
            JsonArray c = coordinates.get(index).getAsJsonArray();
            return new double[]{c.get(1).getAsDouble(), c.get(0).getAsDouble()};
        }

        /** Straight walk from a to b with a point every 50 m at most; legs under a metre are skipped. */
        void walk(double[] a, double[] b, String toName) {
            double d = dist(a[0], a[1], b[0], b[1]);
            if (d < 1) return;
            int first = Math.max(coordinates.size() - 1, 0), n = (int) Math.ceil(d / 50);
            if (coordinates.size() == 0) point(a, 0);
            for (int k = 1; k <= n; k++) point(new double[]{a[0] + (b[0] - a[0]) * k / n, a[1] + (b[1] - a[1]) * k / n}, 0);
            double h = bearing(a, b);
            int sign = heading == null ? 0 : sign(h - heading);
            instruction(first, coordinates.size() - 1, sign, text(sign) + " towards " + toName, d, (long) (d / walkSpeed * 1000), 0);
            heading = h;
        }

        void ride(Line l, int i, int j) {
            int first = coordinates.size() - 1, step = i < j ? 1 : -1;
            double d = 0;
            for (int k = i; k != j + step; k += step) {
                double[] p = {lat(l.stops.get(k)), lng(l.stops.get(k))};
                if (k != i) d += dist(at(coordinates.size() - 1)[0], at(coordinates.size() - 1)[1], p[0], p[1]);
                point(p, l.number);
            }
            if (first < 0) first = 0;
            String text = "Take " + l.name + " from " + l.stops.get(i).get("name").getAsString() + " to "
                    + l.stops.get(j).get("name").getAsString() + " (" + Math.abs(j - i) + " stops)";
            instruction(first, coordinates.size() - 1, 0, text, d, (long) (Math.abs(l.offsets[j] - l.offsets[i]) * 60000), l.number);
            heading = bearing(at(coordinates.size() - 2), at(coordinates.size() - 1));
        }

        void instruction(int from, int to, int sign, String text, double d, long t, int routeNumber) {
            JsonObject in = new JsonObject();
            double[] f = at(from), l = at(to), next = at(Math.min(from + 1, to));
            in.addProperty("first_lat", f[0]);
            in.addProperty("first_lon", f[1]);
            in.addProperty("last_lat", l[0]);
            in.addProperty("last_lon", l[1]);
            in.addProperty("next_lat", next[0]);
            in.addProperty("next_lon", next[1]);
            in.addProperty("distance", Math.round(d * 10) / 10.0);
            in.addProperty("time", t);
            in.addProperty("sign", sign);
            in.addProperty("text", text);
            in.addProperty("is_bus", routeNumber != 0);
            in.addProperty("route_number", routeNumber);
            JsonArray interval = new JsonArray();
            interval.add(from);
            interval.add(to);
            in.add("interval", interval);
            instructions.add(in);
            distance += d;
            time += t;
        }

        JsonObject finish(int routeType, String vehicle, long nextArriving, String toName, JsonArray transportations, double[] a, double[] b) {
            if (coordinates.size() == 0) point(a, 0);
            int last = coordinates.size() - 1;
            instruction(last, last, 4, "Arrive at " + toName, 0, 0, 0);
            double minLat = 90, minLng = 180, maxLat = -90, maxLng = -180;
            for (int k = 0; k <= last; k++) {
                double[] p = at(k);
                minLat = Math.min(minLat, p[0]);
                maxLat = Math.max(maxLat, p[0]);
                minLng = Math.min(minLng, p[1]);
                maxLng = Math.max(maxLng, p[1]);
            }
            JsonObject points = new JsonObject();
            points.addProperty("type", "LineString");
            points.add("coordinates", coordinates);
            JsonArray bbox = new JsonArray();
            bbox.add(minLng);
            bbox.add(minLat);
            bbox.add(maxLng);
            bbox.add(maxLat);
            JsonObject path = new JsonObject();
            path.addProperty("distance", Math.round(distance * 10) / 10.0);
            path.addProperty("time", time);
            path.addProperty("weight", time / 1000.0);
            path.addProperty("ascend", 0);
            path.addProperty("descend", 0);
            path.addProperty("points_encoded", false);
            path.add("points", points);
            path.add("instructions", instructions);
            path.add("bbox", bbox);
            JsonArray paths = new JsonArray();
            paths.add(path);
            JsonArray point = new JsonArray();
            point.add(a[0] + "," + a[1]);
            point.add(b[0] + "," + b[1]);
            JsonObject meta = new JsonObject();
            meta.addProperty("format", "json");
            meta.addProperty("points_encoded", false);
            meta.addProperty("weighting", "fastest");
            meta.addProperty("vehicle", vehicle);
            meta.addProperty("suggested", false);
            meta.addProperty("queue_time", 0);
            meta.add("point", point);
            meta.addProperty("next_arriving_time", nextArriving);
            meta.add("transportations", transportations);
            JsonObject route = new JsonObject();
            route.addProperty("routeType", routeType);
            route.add("meta", meta);
            route.add("paths", paths);
            return route;
        }
    }

    /** Turn sign from the change of heading: 0 straight, -1/1 slight, -2/2 turn, -3/3 sharp (negative is left). */
    static int sign(double delta) {
        delta = ((delta % 360) + 540) % 360 - 180;
        int s = Math.abs(delta) < 20 ? 0 : Math.abs(delta) < 60 ? 1 : Math.abs(delta) < 120 ? 2 : 3;
        return delta < 0 ? -s : s;
    }

    static String text(int sign) {
        switch (sign) {
            case -3: return "Turn sharp left";
            case -2: return "Turn left";
            case -1: return "Turn slight left";
            case 1: return "Turn slight right";
            case 2: return "Turn right";
            case 3: return "Turn sharp right";
            default: return "Continue";
        }
    }
}
