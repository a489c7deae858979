// Stand-in for the panel's REST server (the real one, at the fixed address in PanelApi, is not to be had here):
// every endpoint PanelApi names, on 127.0.0.1, with in-memory state seeded from stubs/panel-data.json, real
// checks (credentials, the token and id headers, each user's own trackers) and {"error": "..."} bodies on
// failure. It also serves the store page whose softwareVersion HomeActivity compares with the app's version.
package stubs.panel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps users, trackers, geofences and tokens only in memory and never writes the data file back,
 * so every change made through the endpoints is gone when the process ends and the next start
 * begins again from the seed, whereas the panel server keeps accounts and trackers between runs.
 */
public class PanelServer {

    /** Settings the data file sets, and the users, trackers and geofences it seeds. */
    static class Data {
        float minVersion;
        String storeAppId;
        String storeVersion;
        List<User> users = new ArrayList<>();
        List<Tracker> trackers = new ArrayList<>();
        List<Fence> geofences = new ArrayList<>();
    }

    /** mode 1 signs in by e-mail, mode 0 by IMEI; login holds the one or the other. */
    static class User {
        int id;
        int mode;
        String login;
        String password;
        String phoneNumber;
    }

    static class Tracker {
        String deviceID;
        int owner;
        String modelID;
        String alias;
        String simNumber;
        String status;
        String cause;
        String batteryLevel;
        int panicButtonPressed;
        JsonObject settings = new JsonObject();
        List<Location> locations = new ArrayList<>();
        transient byte[] icon;
        transient String iconType;
    }

    /** A position at "time" (local HH:mm) on today + "day" days. */
    static class Location {
        int day;
        String time;
        double lat;
        double lon;
        transient long millis;
    }

    /** Field names are the GeoFence model's keys, so Gson writes them as the app reads them. */
    static class Fence {
        String fenceID;
        String deviceID;
        String fenceName;
        Double latitude;
        Double longditude;
        Integer radius;
    }

    /** A failed request: its status code and the message sent as {"error": message}. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter UTC_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    private final Data data;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private boolean verbose;

    /** Starts on the given port (0 = any free one) with the data file named by -Dpanel.data, else stubs/panel-data.json. */
    public static PanelServer start(int port) {
        return start(port, Paths.get(System.getProperty("panel.data", "stubs/panel-data.json")));
    }

    public static PanelServer start(int port, Path dataFile) {
        try {
            Data data = GSON.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Data.class);
            PanelServer server = new PanelServer(port, data);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private PanelServer(int port, Data data) throws IOException {
        this.data = data;
        LocalDate today = LocalDate.now();
        for (Tracker tracker : data.trackers) {
            for (Location location : tracker.locations) {
                // Seeded positions get times relative to the day the server starts, so a seed of
                // day -1 at 09:30 lands on yesterday at 09:30 local time on every run, unlike the
                // panel server, which keeps the times devices actually report.
                location.millis = today.plusDays(location.day).atTime(LocalTime.parse(location.time))
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            }
            tracker.locations.sort(Comparator.comparingLong(location -> location.millis));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "panel-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The tracker reports in, as the device would: its position now, and the status the server then gives it. */
    public synchronized void report(String deviceId, String status, double lat, double lon) {
        for (Tracker tracker : data.trackers) {
            if (tracker.deviceID.equals(deviceId)) {
                Location location = new Location();
                // Positions only arrive through this method, called from code; no device connects
                // here, and every tracker with the id gets the point, whoever owns it.
                location.millis = System.currentTimeMillis();
                location.lat = lat;
                location.lon = lon;
                tracker.locations.add(location);
                tracker.status = status;
            }
        }
    }

    /** Usage: PanelServer [port [data file]]; logs each request. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        PanelServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        server.verbose = true;
        System.out.println("Panel server stand-in at " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (this) {
                reply = route(exchange, body);
            }
        } catch (Fail fail) {
            JsonObject error = new JsonObject();
            error.addProperty("error", fail.getMessage());
            reply = new Reply(fail.code, "application/json; charset=utf-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("error", "Server error: " + e);
            reply = new Reply(500, "application/json; charset=utf-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
        }
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.code);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length > 0 ? reply.body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(HttpExchange exchange, byte[] body) {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String call = method + " " + path;

        if (method.equals("GET") && path.startsWith("/icons/") && path.endsWith("/icon")) {
            return icon(path.substring("/icons/".length(), path.length() - "/icon".length()));
        }
        switch (call) {
            case "GET /store/apps/details":
                return storePage(query.get("id"));
            case "GET /unprotected/checkRequiredVersion":
                if (!"android".equals(query.get("deviceType"))) throw new Fail(400, "Unknown device type");
                JsonObject version = new JsonObject();
                version.addProperty("minVersion", data.minVersion);
                return Reply.json(version);
            case "POST /unprotected/resendEmailPIN":
                return resendPin(json(body));
            case "POST /unprotected/createuser":
                return createUser(json(body));
            case "POST /unprotected/login":
                return login(json(body));
        }
        if (!path.startsWith("/protected/")) throw new Fail(404, "No such endpoint: " + call);

        User user = authorize(exchange);
        switch (call) {
            case "POST /protected/logout":
                tokens.remove(exchange.getRequestHeaders().getFirst("token"));
                return ok();
            case "GET /protected/getdevices": {
                JsonArray list = new JsonArray();
                for (Tracker tracker : data.trackers) {
                    if (tracker.owner == user.id) list.add(device(tracker));
                }
                return Reply.json(list);
            }
            case "POST /protected/password/change": {
                JsonObject request = json(body);
                String oldPassword = string(request, "oldPassword");
                String newPassword = string(request, "newPassword");
                if (!oldPassword.equals(user.password)) throw new Fail(400, "The old password is not correct");
                user.password = newPassword;
                return ok();
            }
            case "POST /protected/clearSOS":
                own(user, string(json(body), "registeredTrackerID")).panicButtonPressed = 0;
                return ok();
            case "POST /protected/clearLowBatteryAlert":
                own(user, string(json(body), "registeredTrackerID")).batteryLevel = "0";
                return ok();
            case "POST /protected/icon":
                return uploadIcon(user, exchange, body);
            case "POST /protected/iconDelete": {
                Tracker tracker = own(user, string(json(body), "registeredTrackerID"));
                tracker.icon = null;
                tracker.iconType = null;
                return ok();
            }
            case "GET /protected/settings":
                return Reply.json(settings(own(user, param(query, "deviceID"))));
            case "POST /protected/settings": {
                JsonObject config = json(body);
                Tracker tracker = own(user, string(config, "registeredTrackerID"));
                config.remove("registeredTrackerID");
                if (config.has("name") && !config.get("name").getAsString().isEmpty()) {
                    tracker.alias = config.get("name").getAsString();
                }
                config.remove("name");
                tracker.settings = config;
                JsonObject saved = new JsonObject();
                saved.addProperty("deviceID", tracker.deviceID);
                return Reply.json(saved);
            }
            case "GET /protected/deviceStatus": {
                Tracker tracker = own(user, param(query, "deviceID"));
                JsonObject status = new JsonObject();
                status.addProperty("registeredTrackerID", tracker.deviceID);
                status.addProperty("status", tracker.status);
                status.addProperty("batteryLevel", tracker.batteryLevel);
                status.addProperty("panicButtonPressed", tracker.panicButtonPressed);
                return Reply.json(status);
            }
            case "GET /protected/location":
                return locations(own(user, param(query, "deviceID")), query);
            case "GET /protected/geofence": {
                Tracker tracker = own(user, param(query, "deviceID"));
                JsonArray list = new JsonArray();
                for (Fence fence : data.geofences) {
                    if (fence.deviceID.equals(tracker.deviceID)) list.add(GSON.toJsonTree(fence));
                }
                return Reply.json(list);
            }
            case "POST /protected/geofence": {
                JsonObject request = json(body);
                Fence fence = new Fence();
                fence.deviceID = own(user, string(request, "deviceID")).deviceID;
                fence.fenceID = String.valueOf(data.geofences.stream().mapToInt(f -> Integer.parseInt(f.fenceID)).max().orElse(0) + 1);
                setFence(fence, request);
                data.geofences.add(fence);
                return Reply.json(GSON.toJsonTree(fence));
            }
            case "POST /protected/geofence/update": {
                JsonObject request = json(body);
                setFence(fence(user, request), request);
                return ok();
            }
            case "POST /protected/geofence/delete":
                data.geofences.remove(fence(user, json(body)));
                return ok();
            case "POST /protected/unlinkTracker":
                own(user, string(json(body), "registeredTrackerID")).owner = 0;
                return ok();
        }
        throw new Fail(404, "No such endpoint: " + call);
    }

    // --- unprotected

    private Reply login(JsonObject request) {
        String login = string(request, "email");
        String password = string(request, "password");
        int mode = request.has("mode") ? request.get("mode").getAsInt() : 1;
        for (User user : data.users) {
            boolean sameLogin = mode == 1 ? user.login.equalsIgnoreCase(login) : user.login.equals(login);
            if (user.mode == mode && sameLogin && user.password.equals(password)) {
                // Each login issues a fresh 32-hex-digit token from 16 random bytes; tokens here
                // never time out and last until logout or until the server stops.
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                StringBuilder token = new StringBuilder();
                for (byte b : bytes) token.append(String.format("%02x", b));
                tokens.put(token.toString(), user.id);
                JsonObject response = new JsonObject();
                response.addProperty("token", token.toString());
                response.addProperty("id", user.id);
                return Reply.json(response);
            }
        }
        throw new Fail(401, mode == 1 ? "Wrong e-mail or password" : "Wrong IMEI or password");
    }

    private Reply createUser(JsonObject request) {
        String email = string(request, "email");
        String password = string(request, "password");
        String phoneNumber = string(request, "phoneNumber");
        for (User user : data.users) {
            if (user.mode == 1 && user.login.equalsIgnoreCase(email)) {
                throw new Fail(401, "An account with this e-mail already exists");
            }
        }
        User user = new User();
        user.id = data.users.stream().mapToInt(u -> u.id).max().orElse(0) + 1;
        user.mode = 1;
        user.login = email;
        user.password = password;
        user.phoneNumber = phoneNumber;
        data.users.add(user);
        // No e-mail is sent and no PIN is made or checked, so the new account can sign in at once;
        // this log line, shown only when verbose, is all that stands for the PIN step.
        log("e-mail PIN sent to " + email);
        JsonObject response = new JsonObject();
        response.addProperty("userID", user.id);
        return Reply.json(response);
    }

    private Reply resendPin(JsonObject request) {
        String userId = string(request, "userID");
        for (User user : data.users) {
            if (String.valueOf(user.id).equals(userId) && user.mode == 1) {
                // As at sign-up nothing is sent; the call only confirms that an e-mail user with
                // that id exists.
                log("e-mail PIN sent again to " + user.login);
                return ok();
            }
        }
        throw new Fail(404, "Unknown user");
    }

    private Reply storePage(String appId) {
        if (appId == null || !appId.equals(data.storeAppId)) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        // The page holds nothing but a title and the softwareVersion element, far less than a real
        // store listing, so it answers only a version lookup for the one configured app id.
        String html = "<html><head><title>" + appId + "</title></head><body>\n"
                + "<div itemprop=\"softwareVersion\"> " + data.storeVersion + " </div>\n</body></html>\n";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Reply icon(String deviceId) {
        for (Tracker tracker : data.trackers) {
            if (tracker.deviceID.equals(deviceId) && tracker.icon != null) {
                return new Reply(200, tracker.iconType, tracker.icon);
            }
        }
        throw new Fail(404, "No icon");
    }

    // --- protected

    /** The token must have been issued at a login of the user named by the id header. */
    private User authorize(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("token");
        String id = exchange.getRequestHeaders().getFirst("id");
        if (token == null || id == null) throw new Fail(401, "Missing token or id");
        Integer owner = tokens.get(token);
        if (owner == null || !String.valueOf(owner).equals(id.trim())) throw new Fail(401, "Invalid or expired token");
        for (User user : data.users) {
            if (user.id == owner) return user;
        }
        throw new Fail(401, "Unknown user");
    }

    private Tracker own(User user, String deviceId) {
        for (Tracker tracker : data.trackers) {
            if (tracker.deviceID.equals(deviceId) && tracker.owner == user.id) return tracker;
        }
        throw new Fail(404, "No tracker " + deviceId + " for this user");
    }

    private Fence fence(User user, JsonObject request) {
        Tracker tracker = own(user, string(request, "deviceID"));
        String fenceId = string(request, "fenceID");
        for (Fence fence : data.geofences) {
            if (fence.fenceID.equals(fenceId) && fence.deviceID.equals(tracker.deviceID)) return fence;
        }
        throw new Fail(404, "No geofence " + fenceId + " on tracker " + tracker.deviceID);
    }

    /** Requests name the coordinates "lat" and "lon"; the stored fence keeps the model's keys. */
    private static void setFence(Fence fence, JsonObject request) {
        fence.fenceName = string(request, "fenceName");
        fence.latitude = Double.valueOf(string(request, "lat"));
        fence.longditude = Double.valueOf(string(request, "lon"));
        fence.radius = Integer.valueOf(string(request, "radius"));
    }

    private JsonObject device(Tracker tracker) {
        JsonObject device = new JsonObject();
        device.addProperty("simNumber", tracker.simNumber);
        device.addProperty("deviceID", tracker.deviceID);
        device.addProperty("modelID", tracker.modelID);
        device.addProperty("alias", tracker.alias);
        device.addProperty("status", tracker.status);
        device.addProperty("cause", tracker.cause);
        device.addProperty("batteryLevel", tracker.batteryLevel);
        // The app fetches iconPath + "icon"; no icon stored gives no iconPath.
        if (tracker.icon != null) device.addProperty("iconPath", url() + "icons/" + tracker.deviceID + "/");
        return device;
    }

    private static JsonObject settings(Tracker tracker) {
        JsonObject config = tracker.settings.deepCopy();
        config.addProperty("registeredTrackerID", tracker.deviceID);
        config.addProperty("name", tracker.alias);
        return config;
    }

    /** count=N gives the newest N; start and end (epoch ms) give that span; both newest first (the history screen reverses it). */
    private static Reply locations(Tracker tracker, Map<String, String> query) {
        List<Location> chosen = new ArrayList<>();
        if (query.containsKey("count")) {
            int count = Integer.parseInt(query.get("count"));
            for (int i = tracker.locations.size() - 1; i >= 0 && chosen.size() < count; i--) {
                chosen.add(tracker.locations.get(i));
            }
        } else if (query.containsKey("start") && query.containsKey("end")) {
            long start = Long.parseLong(query.get("start"));
            long end = Long.parseLong(query.get("end"));
            for (Location location : tracker.locations) {
                if (location.millis >= start && location.millis <= end) chosen.add(0, location);
            }
        } else {
            throw new Fail(400, "Give count, or start and end");
        }
        JsonArray list = new JsonArray();
        for (Location location : chosen) {
            JsonObject info = new JsonObject();
            info.addProperty("timestamp", UTC_FORMAT.format(Instant.ofEpochMilli(location.millis)));
            info.addProperty("lat", location.lat);
            info.addProperty("lon", location.lon);
            list.add(info);
        }
        return Reply.json(list);
    }

    /** Multipart parts "photo" (the image) and "registeredTrackerID" (text), as ApiClient.uploadPhoto sends them. */
    private Reply uploadIcon(User user, HttpExchange exchange, byte[] body) {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/form-data") || !boundary.find()) throw new Fail(400, "Expected a multipart body");
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);

        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> types = new HashMap<>();
        int at = indexOf(all, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= all.length && all[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(all, delimiter, start);
            int headersEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) throw new Fail(400, "Malformed multipart body");
            String name = null;
            String partType = "application/octet-stream";
            for (String header : new String(all, start, headersEnd - start, StandardCharsets.ISO_8859_1).split("\r\n")) {
                String lower = header.toLowerCase();
                Matcher named = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"").matcher(header);
                if (lower.startsWith("content-disposition:") && named.find()) name = named.group(1);
                if (lower.startsWith("content-type:")) partType = header.substring("content-type:".length()).trim();
            }
            if (name != null) {
                parts.put(name, Arrays.copyOfRange(all, headersEnd + 4, next));
                types.put(name, partType);
            }
            at = next;
        }
        if (!parts.containsKey("photo") || !parts.containsKey("registeredTrackerID")) {
            throw new Fail(400, "Expected the parts photo and registeredTrackerID");
        }
        if (parts.get("photo").length == 0) throw new Fail(400, "The photo is empty");
        Tracker tracker = own(user, new String(parts.get("registeredTrackerID"), StandardCharsets.UTF_8).trim());
        // The image is kept in memory and served back from this server's own /icons/ path, so an
        // uploaded icon is gone after a restart like all other changes.
        tracker.icon = parts.get("photo");
        String photoType = types.get("photo");
        tracker.iconType = photoType.contains("*") ? "application/octet-stream" : photoType;
        return ok();
    }

    // --- helpers

    private static Reply ok() {
        return Reply.json(new JsonObject());
    }

    private static JsonObject json(byte[] body) {
        try {
            JsonElement element = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (!element.isJsonObject()) throw new Fail(400, "Expected a JSON object");
            return element.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new Fail(400, "Malformed JSON");
        }
    }

    /** A required key of a request body; numbers are taken as their text, so "5" and 5 both give "5". */
    private static String string(JsonObject request, String key) {
        JsonElement value = request.get(key);
        if (value == null || !value.isJsonPrimitive() || value.getAsString().isEmpty()) throw new Fail(400, "Missing " + key);
        return value.getAsString();
    }

    private static String param(Map<String, String> query, String key) {
        String value = query.get(key);
        if (value == null || value.isEmpty()) throw new Fail(400, "Missing " + key);
        return value;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private void log(String message) {
        if (verbose) System.out.println(message);
    }
}
