// Stand-in for the framework's backend REST API (base URL .../v1/), which cannot be had here,
// plus the live-stream lookup API (GET /live/<name>). It does the real work on what the app
// sends: checks the app key and the request signature (QOSI-Auth-PublicKey,
// QOSI-Auth-Signature = sha1hex(full URL + app secret)), issues random tokens and checks them
// (QOSI-Auth-Token), knows teams and their scenarios from data files, keeps everything uploaded
// in memory and answers score and benchmark calls from what it has stored. On 127.0.0.1 only.
//
// Every answer is the envelope {"meta":{"code":..,"message":..},"content":..}. Errors: calls the
// app reads through ApiResponseDeserialiser-style parsers answer HTTP 200 with meta.code != 200;
// calls it reads as QSResponseBody<T> (which look at the HTTP status) and the terms calls (whose
// callbacks map errors from the HTTP status) answer HTTP status = code.
package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class Backend {

    /** How a call reports an error: HTTP 200 with meta.code, or the code as the HTTP status. */
    private enum Style { IN_BODY, HTTP_STATUS }

    private static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class App {
        String key;
        String secret;
        String defaultTeam;
        String serverChoicePolicy;
    }

    private static final class Team {
        long id;
        String name;
        String secret;
        List<Long> scenarios = new ArrayList<>();
    }

    private static final class User {
        String email;
        String password;
        String username;
        String firstName;
        String lastName;
        String socialId;
        String resetCode;
    }

    private static final class Session {
        App app;
        Team team;
        User user;
        boolean consented;
        JsonObject device = new JsonObject();
    }

    /** One stored upload. */
    public static final class Stored {
        public final long id;
        public final String team;
        public final long time = System.currentTimeMillis();
        public final JsonObject data;

        Stored(long id, String team, JsonObject data) {
            this.id = id;
            this.team = team;
            this.data = data;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final SecureRandom random = new SecureRandom();
    private final String httpBase;

    private final Map<String, App> apps = new LinkedHashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<Long, JsonObject> scenarios = new LinkedHashMap<>();
    private final JsonArray servers;
    private final JsonObject geoip;

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Session> tokens = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<Long, Stored> cycles = new ConcurrentSkipListMap<>();
    private final Map<Long, Stored> monitoringSessions = new ConcurrentSkipListMap<>();
    private final Map<Long, List<JsonElement>> monitoringLogs = new ConcurrentHashMap<>();
    private final Map<Long, Stored> screenshots = new ConcurrentSkipListMap<>();
    private final Map<Long, byte[]> screenshotBytes = new ConcurrentHashMap<>();
    private final Map<Long, Stored> tickets = new ConcurrentSkipListMap<>();
    private final Map<String, JsonObject> meetings = new ConcurrentHashMap<>();

    /**
     * @param placeholders replaced in every data file before parsing, e.g. {{http}} -> base URL
     */
    Backend(String host, int port, File dataDir, Map<String, String> given) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 128);
        Map<String, String> placeholders = new LinkedHashMap<>(given);
        placeholders.put("{{backend}}", "http://" + host + ":" + server.getAddress().getPort());
        this.httpBase = placeholders.get("{{http}}");
        for (JsonElement e : read(dataDir, "apps.json", placeholders).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            App a = new App();
            a.key = o.get("key").getAsString();
            a.secret = o.get("secret").getAsString();
            a.defaultTeam = o.has("default_team") ? o.get("default_team").getAsString() : null;
            a.serverChoicePolicy = o.has("server_choice_policy") ? o.get("server_choice_policy").getAsString() : "NONE";
            apps.put(a.key, a);
        }
        for (JsonElement e : read(dataDir, "teams.json", placeholders).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Team t = new Team();
            t.id = o.get("id").getAsLong();
            t.name = o.get("name").getAsString();
            t.secret = o.get("secret").getAsString();
            for (JsonElement s : o.getAsJsonArray("scenarios")) {
                t.scenarios.add(s.getAsLong());
            }
            teams.put(t.name, t);
        }
        for (JsonElement e : read(dataDir, "scenarios.json", placeholders).getAsJsonArray()) {
            scenarios.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : read(dataDir, "users.json", placeholders).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.email = o.get("email").getAsString();
            u.password = o.get("password").getAsString();
            u.firstName = str(o, "first_name");
            u.lastName = str(o, "last_name");
            users.put(u.email.toLowerCase(Locale.ROOT), u);
        }
        servers = read(dataDir, "servers.json", placeholders).getAsJsonArray();
        geoip = read(dataDir, "geoip.json", placeholders).getAsJsonObject();

        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    private static JsonElement read(File dir, String name, Map<String, String> placeholders) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        for (Map.Entry<String, String> p : placeholders.entrySet()) {
            text = text.replace(p.getKey(), p.getValue());
        }
        return JsonParser.parseString(text);
    }

    int port() {
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // What the tests may look at.
    public List<Stored> cycles() {
        return new ArrayList<>(cycles.values());
    }

    public List<Stored> monitoringSessions() {
        return new ArrayList<>(monitoringSessions.values());
    }

    public List<JsonElement> monitoringLogs(long sessionId) {
        List<JsonElement> l = monitoringLogs.get(sessionId);
        return l == null ? Collections.emptyList() : new ArrayList<>(l);
    }

    public List<Stored> screenshots() {
        return new ArrayList<>(screenshots.values());
    }

    public List<Stored> tickets() {
        return new ArrayList<>(tickets.values());
    }

    /** How many tokens this server has issued (authentication, portal and app-user calls). */
    public int tokensIssued() {
        return tokens.size();
    }

    /** The meetings created through zoom/meeting: meeting_id, password, join_url and the request. */
    public List<JsonObject> meetings() {
        return new ArrayList<>(meetings.values());
    }

    // ------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        Style style = Style.HTTP_STATUS;
        try {
            Servers.log(ex, "backend");
            byte[] body = Http.readAll(ex.getRequestBody());
            Map<String, String> p = Http.params(ex, body);
            String path = ex.getRequestURI().getPath();
            String m = ex.getRequestMethod();
            if (!path.startsWith("/v1/") && m.equals("GET")) {
                live(ex, path);
                return;
            }
            if (!path.startsWith("/v1/")) {
                throw new Refusal(404, "unknown path " + path);
            }
            String[] s = path.substring(4).split("/");
            String route = s[0] + (s.length > 1 ? "/" + s[1] : "");
            if (m.equals("POST") && path.equals("/v1/authenticate")) {
                style = Style.IN_BODY;
                authenticate(ex, p);
            } else if (m.equals("POST") && path.equals("/v1/portal/authenticate")) {
                style = Style.IN_BODY;
                portalAuthenticate(ex, p);
            } else if (m.equals("POST") && path.equals("/v1/portal/disconnect")) {
                style = Style.IN_BODY;
                Session old = session(ex);
                ok(ex, tokenContent(issue(old.app, null, old.user)));
            } else if (m.equals("POST") && path.equals("/v1/appuser/authenticate")) {
                appAuthenticate(ex, p);
            } else if (m.equals("POST") && path.equals("/v1/appuser")) {
                style = Style.IN_BODY;
                appUserCreate(ex, p);
            } else if (m.equals("GET") && path.equals("/v1/appuser")) {
                Session sn = session(ex);
                if (sn.user == null) {
                    throw new Refusal(401, "no app user is authenticated with this token");
                }
                ok(ex, userContent(sn.user, null));
            } else if (m.equals("POST") && path.equals("/v1/appuser/disconnect")) {
                style = Style.IN_BODY;
                Session old = session(ex);
                ok(ex, tokenContent(issue(old.app, old.team, null)));
            } else if (m.equals("POST") && path.equals("/v1/appuser/reset")) {
                style = Style.IN_BODY;
                resetPassword(ex, p);
            } else if (m.equals("GET") && path.equals("/v1/geoip")) {
                style = Style.IN_BODY;
                session(ex);
                ok(ex, geoContent(ex));
            } else if (m.equals("GET") && path.equals("/v1/servers")) {
                session(ex);
                ok(ex, servers(p.get("country")));
            } else if (m.equals("GET") && path.equals("/v1/scenarios")) {
                ok(ex, scenariosFor(session(ex)));
            } else if (m.equals("POST") && path.equals("/v1/cycle")) {
                style = Style.IN_BODY;
                Session sn = session(ex);
                JsonObject cycle = member(Http.jsonBody(ex, body, p), "cycle");
                long id = ids.incrementAndGet();
                cycles.put(id, new Stored(id, teamName(sn), cycle));
                JsonObject c = new JsonObject();
                c.addProperty("id_qscycle", id);
                ok(ex, c);
            } else if (m.equals("POST") && path.equals("/v1/cycle/screenshots")) {
                style = Style.IN_BODY;
                screenshot(ex, session(ex), body);
            } else if (m.equals("GET") && s.length == 3 && s[0].equals("cycle") && s[2].equals("score")) {
                session(ex);
                ok(ex, score(s[1]));
            } else if (m.equals("POST") && path.equals("/v1/monitoringsession")) {
                style = Style.IN_BODY;
                Session sn = session(ex);
                JsonObject ms = member(Http.jsonBody(ex, body, p), "session");
                long id = ids.incrementAndGet();
                monitoringSessions.put(id, new Stored(id, teamName(sn), ms));
                monitoringLogs.put(id, Collections.synchronizedList(new ArrayList<>()));
                JsonObject c = new JsonObject();
                c.addProperty("sessionId", id);
                ok(ex, c);
            } else if (m.equals("POST") && s.length == 3 && s[0].equals("monitoringsession") && s[2].equals("logs")) {
                style = Style.IN_BODY;
                session(ex);
                long id = pathId(s[1]);
                List<JsonElement> logs = monitoringLogs.get(id);
                if (logs == null) {
                    throw new Refusal(404, "unknown monitoring session " + s[1]);
                }
                JsonObject b = Http.jsonBody(ex, body, p);
                if (b == null || !b.has("logs") || !b.get("logs").isJsonArray()) {
                    throw new Refusal(400, "body must be {\"logs\":[..]}");
                }
                for (JsonElement l : b.getAsJsonArray("logs")) {
                    logs.add(l);
                }
                JsonObject c = new JsonObject();
                c.addProperty("sessionId", id);
                c.addProperty("logs", logs.size());
                ok(ex, c);
            } else if (m.equals("GET") && s.length == 3 && s[0].equals("monitoringsession") && s[2].equals("logs")) {
                session(ex);
                ok(ex, sessionLogs(pathId(s[1])));
            } else if (m.equals("GET") && s.length == 3 && s[0].equals("monitoringsession") && s[2].equals("stats")) {
                session(ex);
                ok(ex, sessionStats(sessionLogs(pathId(s[1]))));
            } else if (m.equals("POST") && path.equals("/v1/incident")) {
                style = Style.IN_BODY;
                Session sn = session(ex);
                JsonObject t = member(Http.jsonBody(ex, body, p), "ticket");
                long id = ids.incrementAndGet();
                tickets.put(id, new Stored(id, teamName(sn), t));
                JsonObject c = new JsonObject();
                c.addProperty("incidentTicketId", id);
                ok(ex, c);
            } else if ((m.equals("PUT") || m.equals("POST")) && s.length == 2 && s[0].equals("incident")) {
                style = Style.IN_BODY;
                Session sn = session(ex);
                long id = pathId(s[1]);
                if (!tickets.containsKey(id)) {
                    throw new Refusal(404, "unknown incident ticket " + s[1]);
                }
                JsonObject t = member(Http.jsonBody(ex, body, p), "ticket");
                tickets.put(id, new Stored(id, teamName(sn), t));
                JsonObject c = new JsonObject();
                c.addProperty("id", id);
                ok(ex, c);
            } else if (m.equals("GET") && path.equals("/v1/account/teams")) {
                session(ex);
                JsonArray a = new JsonArray();
                for (Team t : teams.values()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", t.id);
                    o.addProperty("name", t.name);
                    a.add(o);
                }
                ok(ex, a);
            } else if (m.equals("GET") && path.equals("/v1/terms/consented")) {
                // The terms callbacks read meta.code from the body (or the error body) and map
                // errors from the HTTP status: the status carries the code.
                ok(ex, new JsonPrimitive(session(ex).consented));
            } else if (m.equals("POST") && path.equals("/v1/terms/consent")) {
                session(ex).consented = true;
                ok(ex, new JsonPrimitive(true));
            } else if (m.equals("GET") && path.equals("/v1/community/levels")) {
                session(ex);
                ok(ex, levels(p));
            } else if (m.equals("GET") && path.equals("/v1/community/benchmarks")) {
                session(ex);
                ok(ex, benchmarks(p));
            } else if (m.equals("GET") && path.equals("/v1/community/explanationsscore")) {
                session(ex);
                JsonObject c = new JsonObject();
                c.add("relative_perfs", relativePerformances(p));
                ok(ex, c);
            } else if (m.equals("GET") && path.equals("/v1/youtube")) {
                session(ex);
                youtube(ex, p);
            } else if (m.equals("POST") && path.equals("/v1/zoom/meeting")) {
                session(ex);
                zoomMeeting(ex, Http.jsonBody(ex, body, p));
            } else if (m.equals("POST") && path.equals("/v1/zoom/launch-meeting")) {
                session(ex);
                zoomLaunch(Http.jsonBody(ex, body, p), ex);
            } else {
                throw new Refusal(404, "unknown call " + m + " " + path + " (" + route + ")");
            }
        } catch (Refusal r) {
            fail(ex, style, r.code, r.getMessage());
        } catch (RuntimeException e) {
            fail(ex, style, 500, "server error: " + e);
        }
    }

    // ---- envelope ----------------------------------------------------------------------------

    private static void ok(HttpExchange ex, JsonElement content) throws IOException {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", 200);
        meta.addProperty("message", "OK");
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        o.add("content", content);
        Http.sendJson(ex, 200, o);
    }

    private static void fail(HttpExchange ex, Style style, int code, String message) throws IOException {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        o.add("content", JsonNull.INSTANCE);
        Http.sendJson(ex, style == Style.IN_BODY ? 200 : code, o);
    }

    // ---- authentication ----------------------------------------------------------------------

    /** The app of a request whose key is known and whose signature matches. */
    private App signedApp(HttpExchange ex) throws Refusal {
        String key = ex.getRequestHeaders().getFirst("QOSI-Auth-PublicKey");
        App app = key == null ? null : apps.get(key);
        if (app == null) {
            throw new Refusal(401, "unknown application key");
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort();
        }
        String rawQuery = ex.getRequestURI().getRawQuery();
        String url = "http://" + host + ex.getRequestURI().getRawPath() + (rawQuery == null ? "" : "?" + rawQuery);
        String sig = ex.getRequestHeaders().getFirst("QOSI-Auth-Signature");
        if (sig == null || !sig.equalsIgnoreCase(sha1Hex(url + app.secret))) {
            throw new Refusal(401, "bad request signature");
        }
        return app;
    }

    /** The session of a signed request carrying a token this server issued for that app. */
    private Session session(HttpExchange ex) throws Refusal {
        App app = signedApp(ex);
        String token = ex.getRequestHeaders().getFirst("QOSI-Auth-Token");
        Session s = token == null ? null : tokens.get(token);
        if (s == null || s.app != app) {
            throw new Refusal(401, "missing or unknown token");
        }
        return s;
    }

    static String sha1Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String issue(App app, Team team, User user) {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        Session s = new Session();
        s.app = app;
        s.team = team;
        s.user = user;
        tokens.put(sb.toString(), s);
        return sb.toString();
    }

    private static JsonObject tokenContent(String token) {
        JsonObject c = new JsonObject();
        c.addProperty("token", token);
        return c;
    }

    private void authenticate(HttpExchange ex, Map<String, String> p) throws IOException, Refusal {
        App app = signedApp(ex);
        String uuid = p.get("uuid");
        if (uuid == null || uuid.isEmpty()) {
            throw new Refusal(400, "uuid is required");
        }
        // A token the app still holds keeps its team and app user across re-authentication.
        String oldToken = ex.getRequestHeaders().getFirst("QOSI-Auth-Token");
        Session old = oldToken == null ? null : tokens.get(oldToken);
        if (old != null && old.app != app) {
            old = null;
        }
        String token = issue(app, old == null ? null : old.team, old == null ? null : old.user);
        Session s = tokens.get(token);
        for (String k : new String[]{"uuid", "os", "model", "os_version", "brand", "device", "user_agent", "product"}) {
            if (p.get(k) != null) {
                s.device.addProperty(k, p.get(k));
            }
        }
        JsonObject c = tokenContent(token);
        c.addProperty("is_app_authenticated", s.user != null);
        c.addProperty("server_choice_policy", app.serverChoicePolicy);
        ok(ex, c);
    }

    private void portalAuthenticate(HttpExchange ex, Map<String, String> p) throws IOException, Refusal {
        Session old = session(ex);
        String name = p.get("team_name");
        String secret = p.get("team_secret");
        if (name == null || name.isEmpty() || secret == null) {
            throw new Refusal(400, "team_name and team_secret are required");
        }
        Team t = teams.get(name);
        if (t == null) {
            throw new Refusal(404, "unknown team '" + name + "'");
        }
        if (!t.secret.equals(secret)) {
            throw new Refusal(401, "wrong secret for team '" + name + "'");
        }
        ok(ex, tokenContent(issue(old.app, t, old.user)));
    }

    private void appAuthenticate(HttpExchange ex, Map<String, String> p) throws IOException, Refusal {
        Session old = session(ex);
        String email = p.get("email");
        User u = email == null ? null : users.get(email.toLowerCase(Locale.ROOT));
        if (u == null || !u.password.equals(p.get("password"))) {
            throw new Refusal(401, "wrong email or password");
        }
        ok(ex, userContent(u, issue(old.app, old.team, u)));
    }

    private void appUserCreate(HttpExchange ex, Map<String, String> p) throws IOException, Refusal {
        Session old = session(ex);
        String email = p.get("email");
        String password = p.get("password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            throw new Refusal(400, "email and password are required");
        }
        User u = new User();
        u.email = email;
        u.password = password;
        u.username = p.get("username");
        u.firstName = p.get("first_name");
        u.lastName = p.get("last_name");
        u.socialId = p.get("social_id");
        if (users.putIfAbsent(email.toLowerCase(Locale.ROOT), u) != null) {
            throw new Refusal(409, "an account already exists for " + email);
        }
        ok(ex, userContent(u, issue(old.app, old.team, u)));
    }

    private void resetPassword(HttpExchange ex, Map<String, String> p) throws IOException, Refusal {
        session(ex);
        String email = p.get("email");
        User u = email == null ? null : users.get(email.toLowerCase(Locale.ROOT));
        if (u == null) {
            throw new Refusal(404, "no account for " + email);
        }
        byte[] b = new byte[8];
        random.nextBytes(b);
        u.resetCode = String.format("%016x", new java.math.BigInteger(1, b));
        JsonObject c = new JsonObject();
        c.addProperty("email", u.email);
        c.addProperty("reset_requested", true);
        ok(ex, c);
    }

    private static JsonObject userContent(User u, String token) {
        JsonObject c = new JsonObject();
        if (token != null) {
            c.addProperty("token", token);
        }
        c.addProperty("email", u.email);
        c.addProperty("first_name", u.firstName == null ? "" : u.firstName);
        c.addProperty("last_name", u.lastName == null ? "" : u.lastName);
        c.addProperty("social_id", u.socialId);
        return c;
    }

    private static String teamName(Session s) {
        return s.team == null ? null : s.team.name;
    }

    // ---- data served -------------------------------------------------------------------------

    private JsonObject geo(String ip) {
        JsonElement g = geoip.has(ip) ? geoip.get(ip) : geoip.get("default");
        return g.getAsJsonObject().deepCopy();
    }

    private JsonObject geoContent(HttpExchange ex) {
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        JsonObject c = new JsonObject();
        c.add("data", geo(ip));
        c.addProperty("ip", ip);
        return c;
    }

    private JsonArray servers(String country) {
        JsonArray a = new JsonArray();
        for (JsonElement e : servers) {
            JsonObject o = e.getAsJsonObject();
            if (country != null && o.has("country") && !o.get("country").getAsString().equalsIgnoreCase(country)) {
                continue;
            }
            JsonObject s = new JsonObject();
            for (String k : new String[]{"id", "name", "video", "url"}) {
                s.add(k, o.get(k));
            }
            a.add(s);
        }
        return a;
    }

    private JsonArray scenariosFor(Session s) {
        Team t = s.team != null ? s.team : (s.app.defaultTeam == null ? null : teams.get(s.app.defaultTeam));
        JsonArray a = new JsonArray();
        if (t != null) {
            for (Long id : t.scenarios) {
                JsonObject sc = scenarios.get(id);
                if (sc != null) {
                    a.add(sc);
                }
            }
        }
        return a;
    }

    /**
     * Live-stream lookup: QSLiveStreamingApi sends GET with the action's resource as @Url, so a
     * resource "http://<backend>/live/radio-1" (or "radio-1" against a base routed here) asks
     * for the stream "radio-1". Answers the bare object the app reads (url, plus apiGeoloc/ip).
     */
    private void live(HttpExchange ex, String path) throws IOException, Refusal {
        String resource = path.startsWith("/live/") ? path.substring("/live/".length()) : path.substring(1);
        if (resource.isEmpty()) {
            throw new Refusal(404, "no stream named in the path");
        }
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        JsonObject o = new JsonObject();
        o.addProperty("url", httpBase + "/files/live-" + safe(resource) + "-2MB.ts");
        o.add("apiGeoloc", geo(ip));
        o.addProperty("ip", ip);
        Http.sendJson(ex, 200, o);
    }

    private void youtube(HttpExchange ex, Map<String, String> p) throws IOException, Refusal {
        String id = p.get("video_id");
        if (id == null || id.isEmpty()) {
            throw new Refusal(400, "video_id is required");
        }
        String quality = p.getOrDefault("quality", "18");
        String url = httpBase + "/files/yt-" + safe(id) + "-q" + safe(quality) + "-5MB.mp4";
        // The app URL-decodes the content before playing it.
        ok(ex, new JsonPrimitive(URLEncoder.encode(url, StandardCharsets.UTF_8)));
    }

    private void zoomMeeting(HttpExchange ex, JsonObject request) throws IOException, Refusal {
        if (request == null) {
            throw new Refusal(400, "JSON body required");
        }
        String meetingId = String.valueOf(8_000_000_000L + (random.nextLong() & 0x3fffffffL));
        byte[] b = new byte[3];
        random.nextBytes(b);
        String password = String.format("%06x", new java.math.BigInteger(1, b));
        JsonObject c = new JsonObject();
        c.addProperty("meeting_id", meetingId);
        c.addProperty("password", password);
        c.addProperty("join_url", httpBase + "/files/zoom-" + meetingId + "-1KB.html");
        c.add("request", request);
        meetings.put(meetingId, c);
        JsonObject answer = c.deepCopy();
        answer.remove("request");
        ok(ex, answer);
    }

    private void zoomLaunch(JsonObject request, HttpExchange ex) throws IOException, Refusal {
        if (request == null) {
            throw new Refusal(400, "JSON body required");
        }
        String id = str(request, "meetingId");
        if (id == null) {
            id = str(request, "meeting_id");
        }
        JsonObject meeting = id == null ? null : meetings.get(id);
        if (meeting == null) {
            throw new Refusal(404, "unknown meeting " + id);
        }
        String password = str(request, "password");
        if (password != null && !password.equals(meeting.get("password").getAsString())) {
            throw new Refusal(401, "wrong meeting password");
        }
        ok(ex, new JsonPrimitive("meeting " + id + " launched"));
    }

    private void screenshot(HttpExchange ex, Session s, byte[] body) throws IOException, Refusal {
        String boundary = Http.boundary(Http.contentType(ex));
        if (boundary == null) {
            throw new Refusal(400, "multipart/form-data body required");
        }
        Http.MultipartScanner scanner = new Http.MultipartScanner(boundary, true);
        scanner.feed(body, 0, body.length);
        Http.Part shot = null;
        String name = null;
        for (Http.Part part : scanner.parts()) {
            if ("web_screenshot".equals(part.name)) {
                shot = part;
            } else if (part.filename == null && part.data != null) {
                name = new String(part.data, StandardCharsets.UTF_8);
            }
        }
        if (shot == null) {
            throw new Refusal(400, "part 'web_screenshot' is missing");
        }
        long id = ids.incrementAndGet();
        JsonObject d = new JsonObject();
        d.addProperty("filename", shot.filename);
        d.addProperty("content_type", shot.contentType);
        d.addProperty("bytes", shot.size);
        d.addProperty("name", name);
        screenshots.put(id, new Stored(id, teamName(s), d));
        screenshotBytes.put(id, shot.data);
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("bytes", shot.size);
        ok(ex, c);
    }

    // ---- monitoring sessions read back: their logs and statistics ----------------------------

    /** The logs uploaded with a session ("logs" of its body) followed by those sent later. */
    private JsonArray sessionLogs(long id) throws Refusal {
        Stored session = monitoringSessions.get(id);
        if (session == null) {
            throw new Refusal(404, "unknown monitoring session " + id);
        }
        JsonArray a = new JsonArray();
        if (session.data.has("logs") && session.data.get("logs").isJsonArray()) {
            a.addAll(session.data.getAsJsonArray("logs"));
        }
        for (JsonElement l : monitoringLogs(id)) {
            a.add(l);
        }
        return a;
    }

    private static final List<String> WIFI_TECHNOS = List.of("WIFI", "ADSL", "RTC", "FIBER", "WIFI_OTHER");
    private static final List<String> TECHNOS_2G = List.of("EDGE", "GPRS", "ALL2G", "ISHO2G", "xRTT");
    private static final List<String> TECHNOS_3G = List.of("HSPA", "UMTS", "ALL3G", "HSPAP", "EVDO", "EHRPD", "ISHO3G");
    private static final List<String> TECHNOS_4G = List.of("LTE", "LTE_A", "ALL4G", "ISHO4G");

    /** The family column of a log's network.techno (QSTechnoTranslator.ServerTestTechno name). */
    private static String family(String techno) {
        if (techno == null || techno.equals("UNKNOWN") || techno.equals("ELSE")) return "unknown";
        if (WIFI_TECHNOS.contains(techno)) return "wifi";
        if (techno.equals("ETHERNET")) return "ethernet";
        if (techno.equals("NOTAVAILABLE")) return "notavailable";
        return "cell";
    }

    /**
     * Statistics of a session's logs in the shape MonitoringStatsApiResponseDeserialiser reads,
     * one period per calendar day of the logs' dates: the share (percent of the day's logs) of
     * each network family and cellular generation (5G logs count as cellular only: the app has no
     * 5G column), the bytes used (sum of the logs' deltas), the share of each call end cause
     * (CALL_ENDCAUSE logs, extra normal/error/other) and the average MOS per day (CALL_MOS logs,
     * extra the score).
     */
    private static JsonObject sessionStats(JsonArray logs) {
        Map<String, List<JsonObject>> days = new java.util.TreeMap<>();
        double[] endCauses = new double[3];
        for (JsonElement e : logs) {
            JsonObject l = e.getAsJsonObject();
            String date = str(l, "date");
            if (date != null && date.length() >= 10) {
                days.computeIfAbsent(date.substring(0, 10), k -> new ArrayList<>()).add(l);
            }
            String type = String.valueOf(str(l, "type")).toLowerCase(Locale.ROOT);
            if (type.equals("call_endcause")) {
                String cause = String.valueOf(str(l, "extra")).toLowerCase(Locale.ROOT);
                endCauses[cause.equals("normal") ? 0 : cause.equals("error") ? 1 : 2]++;
            }
        }
        JsonArray network = new JsonArray();
        JsonArray cellular = new JsonArray();
        JsonArray usage = new JsonArray();
        JsonArray mos = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> d : days.entrySet()) {
            Map<String, Double> shares = new LinkedHashMap<>();
            for (String k : new String[]{"cell", "wifi", "ethernet", "unknown", "notavailable", "2G", "3G", "4G"}) {
                shares.put(k, 0.0);
            }
            double[] bytes = new double[4];
            double mosSum = 0;
            int mosCount = 0;
            double share = 100.0 / d.getValue().size();
            for (JsonObject l : d.getValue()) {
                JsonObject net = l.has("network") && l.get("network").isJsonObject() ? l.getAsJsonObject("network") : new JsonObject();
                String techno = str(net, "techno");
                shares.merge(family(techno), share, Double::sum);
                if (techno != null) {
                    String generation = TECHNOS_2G.contains(techno) ? "2G" : TECHNOS_3G.contains(techno) ? "3G" : TECHNOS_4G.contains(techno) ? "4G" : null;
                    if (generation != null) {
                        shares.merge(generation, share, Double::sum);
                    }
                }
                String[] keys = {"deltaULCellularTraffic", "deltaDLCellularTraffic", "deltaULWifiTraffic", "deltaDLWifiTraffic"};
                for (int i = 0; i < keys.length; i++) {
                    Double v = number(net, keys[i]);
                    bytes[i] += v == null ? 0 : v;
                }
                if (String.valueOf(str(l, "type")).equalsIgnoreCase("call_mos")) {
                    Double v = number(l, "extra");
                    if (v != null) {
                        mosSum += v;
                        mosCount++;
                    }
                }
            }
            JsonObject n = period(d.getKey());
            JsonObject c = period(d.getKey());
            JsonObject u = period(d.getKey());
            for (String k : new String[]{"cell", "wifi", "ethernet", "unknown", "notavailable"}) {
                n.addProperty(k, shares.get(k));
            }
            for (String k : new String[]{"2G", "3G", "4G", "notavailable"}) {
                c.addProperty(k, shares.get(k));
            }
            u.addProperty("cellup", bytes[0]);
            u.addProperty("celldown", bytes[1]);
            u.addProperty("wifiup", bytes[2]);
            u.addProperty("wifidown", bytes[3]);
            network.add(n);
            cellular.add(c);
            usage.add(u);
            if (mosCount > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("date", d.getKey());
                o.addProperty("avgmos", mosSum / mosCount);
                mos.add(o);
            }
        }
        double calls = endCauses[0] + endCauses[1] + endCauses[2];
        JsonObject voice = new JsonObject();
        voice.addProperty("normal", calls == 0 ? 0 : 100 * endCauses[0] / calls);
        voice.addProperty("error", calls == 0 ? 0 : 100 * endCauses[1] / calls);
        voice.addProperty("unknown", calls == 0 ? 0 : 100 * endCauses[2] / calls);
        JsonObject o = new JsonObject();
        o.add("network_evolution_distribution", network);
        o.add("cellular_evolution_distribution", cellular);
        o.add("network_data_usage_evolution_distribution", usage);
        o.add("voice_end_cause_distribution", voice);
        o.add("mos_score_evolution", mos);
        return o;
    }

    private static JsonObject period(String day) {
        JsonObject o = new JsonObject();
        o.addProperty("from", day + " 00:00:00");
        o.addProperty("to", day + " 23:59:59");
        return o;
    }

    // ---- results: score and community benchmarks computed from stored cycles ------------------

    private static final List<String> LOWER_IS_BETTER = List.of("latency", "web", "stream");

    /** The protocol of a stored test, from its "type" (QSActionType string value). */
    private static String protocolOf(JsonObject test) {
        String t = str(test, "type");
        if (t == null) {
            return null;
        }
        switch (t) {
            case "download": return "download";
            case "uploadGenerated":
            case "uploadEmbedded": return "upload";
            case "latency": return "latency";
            case "web": return "web";
            case "stream":
            case "youtube":
            case "streaming": return "stream";
            default: return null;
        }
    }

    /**
     * The value of a stored test, in the units the app sends for relative performances:
     * download/upload in kbit/s (metrics.dataTransfered bytes * 8 / metrics.elapsedTime ms),
     * latency in ms (metrics.median, else metrics.avgTime), web and stream in ms (launchDuration,
     * else metrics.launchDuration, else metrics.elapsedTime). Null when not measured.
     */
    private static Double valueOf(JsonObject test, String protocol) {
        JsonObject metrics = test.has("metrics") && test.get("metrics").isJsonObject() ? test.getAsJsonObject("metrics") : new JsonObject();
        switch (protocol) {
            case "download":
            case "upload": {
                Double bytes = number(metrics, "dataTransfered");
                Double ms = number(metrics, "elapsedTime");
                return bytes != null && ms != null && bytes > 0 && ms > 0 ? bytes * 8 / ms : null;
            }
            case "latency":
                return firstPositive(number(metrics, "median"), number(metrics, "avgTime"));
            default:
                return firstPositive(number(test, "launchDuration"), number(metrics, "launchDuration"), number(metrics, "elapsedTime"));
        }
    }

    private static Double firstPositive(Double... values) {
        for (Double v : values) {
            if (v != null && v > 0) {
                return v;
            }
        }
        return null;
    }

    private static List<JsonObject> tests(JsonObject cycle) {
        List<JsonObject> l = new ArrayList<>();
        if (cycle != null && cycle.has("tests") && cycle.get("tests").isJsonArray()) {
            for (JsonElement t : cycle.getAsJsonArray("tests")) {
                if (t.isJsonObject()) {
                    l.add(t.getAsJsonObject());
                }
            }
        }
        return l;
    }

    /** Score of a cycle: the share of its tests whose status is ok, on 0..1000. */
    private static double cycleScore(JsonObject cycle) {
        List<JsonObject> tests = tests(cycle);
        if (tests.isEmpty()) {
            return 0;
        }
        int ok = 0;
        for (JsonObject t : tests) {
            if ("ok".equalsIgnoreCase(str(t, "status"))) {
                ok++;
            }
        }
        return Math.round(1000.0 * ok / tests.size());
    }

    private JsonObject score(String rawId) throws Refusal {
        Stored c = cycles.get(pathId(rawId));
        if (c == null) {
            throw new Refusal(404, "unknown cycle " + rawId);
        }
        List<JsonObject> tests = tests(c.data);
        int ok = 0;
        for (JsonObject t : tests) {
            if ("ok".equalsIgnoreCase(str(t, "status"))) {
                ok++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id_qscycle", c.id);
        o.addProperty("score", cycleScore(c.data));
        o.addProperty("tests", tests.size());
        o.addProperty("tests_ok", ok);
        Map<String, double[]> avg = averages(Collections.singletonList(c));
        for (Map.Entry<String, double[]> e : avg.entrySet()) {
            o.addProperty(e.getKey(), e.getValue()[0] / e.getValue()[1]);
        }
        return o;
    }

    private List<Stored> cyclesMatching(String country, String mccmnc) {
        List<Stored> l = new ArrayList<>();
        for (Stored c : cycles.values()) {
            JsonObject sim = c.data.has("sim") && c.data.get("sim").isJsonObject() ? c.data.getAsJsonObject("sim") : new JsonObject();
            if (country != null && !country.isEmpty() && !country.equalsIgnoreCase(str(sim, "countryCode"))) {
                continue;
            }
            if (mccmnc != null && !mccmnc.isEmpty() && !mccmnc.equals(str(sim, "mccmnc"))) {
                continue;
            }
            l.add(c);
        }
        return l;
    }

    /** protocol -> {sum, count} over the tests of the given cycles. */
    private static Map<String, double[]> averages(List<Stored> cycles) {
        Map<String, double[]> m = new LinkedHashMap<>();
        for (Stored c : cycles) {
            for (JsonObject t : tests(c.data)) {
                if (!"ok".equalsIgnoreCase(str(t, "status"))) {
                    continue;
                }
                String protocol = protocolOf(t);
                Double v = protocol == null ? null : valueOf(t, protocol);
                if (v != null) {
                    double[] a = m.computeIfAbsent(protocol, k -> new double[2]);
                    a[0] += v;
                    a[1] += 1;
                }
            }
        }
        return m;
    }

    /** Level 0 at score 0, then the 25th, 50th, 75th and 90th percentiles of stored scores. */
    private JsonArray levels(Map<String, String> p) {
        List<Double> scores = new ArrayList<>();
        for (Stored c : cyclesMatching(p.get("country"), null)) {
            scores.add(cycleScore(c.data));
        }
        Collections.sort(scores);
        JsonArray a = new JsonArray();
        a.add(level(0, 0));
        if (!scores.isEmpty()) {
            double[] qs = {0.25, 0.5, 0.75, 0.9};
            for (int i = 0; i < qs.length; i++) {
                a.add(level(i + 1, scores.get((int) Math.round(qs[i] * (scores.size() - 1)))));
            }
        }
        return a;
    }

    private static JsonObject level(int level, double score) {
        JsonObject o = new JsonObject();
        o.addProperty("level", level);
        o.addProperty("score", score);
        return o;
    }

    private JsonArray benchmarks(Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, double[]> e : averages(cyclesMatching(p.get("country"), p.get("mccmnc"))).entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("protocol", e.getKey());
            o.addProperty("value", e.getValue()[0] / e.getValue()[1]);
            o.addProperty("count", (long) e.getValue()[1]);
            a.add(o);
        }
        return a;
    }

    /**
     * For each measured value sent (download, upload, latency, web, stream): the gap in percent
     * to the stored average of that protocol, positive when better.
     */
    private JsonArray relativePerformances(Map<String, String> p) throws Refusal {
        Map<String, double[]> avg = averages(cyclesMatching(p.get("country"), p.get("mccmnc")));
        JsonArray a = new JsonArray();
        for (String protocol : new String[]{"download", "upload", "latency", "web", "stream"}) {
            String raw = p.get(protocol);
            if (raw == null || raw.isEmpty()) {
                continue;
            }
            double v;
            try {
                v = Double.parseDouble(raw);
            } catch (NumberFormatException e) {
                throw new Refusal(400, protocol + " must be a number");
            }
            double gap = 0;
            double[] s = avg.get(protocol);
            if (s != null && s[0] != 0) {
                double mean = s[0] / s[1];
                gap = LOWER_IS_BETTER.contains(protocol) ? (mean - v) / mean * 100 : (v - mean) / mean * 100;
            }
            JsonObject o = new JsonObject();
            o.addProperty("protocol", protocol);
            o.addProperty("value", v);
            o.addProperty("gap", gap);
            a.add(o);
        }
        return a;
    }

    // ---- small helpers -----------------------------------------------------------------------

    private static JsonObject member(JsonObject body, String key) throws Refusal {
        if (body == null || !body.has(key) || !body.get(key).isJsonObject()) {
            throw new Refusal(400, "body must be a JSON object {\"" + key + "\":{..}}");
        }
        return body.getAsJsonObject(key);
    }

    private static long pathId(String raw) throws Refusal {
        String s = raw;
        // The app's service hints write ids as "{id}"; accept them with or without braces.
        if (s.startsWith("%7B") && s.endsWith("%7D")) {
            s = s.substring(3, s.length() - 3);
        }
        if (s.startsWith("{") && s.endsWith("}")) {
            s = s.substring(1, s.length() - 1);
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Refusal(400, "bad id '" + raw + "'");
        }
    }

    private static String safe(String s) {
        return s.replaceAll("[^A-Za-z0-9_-]", "_");
    }

    private static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
        }
        return null;
    }

    private static Double number(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) {
                try {
                    return e.getAsDouble();
                } catch (NumberFormatException ignored) {
                    // not a number: try the next key
                }
            }
        }
        return null;
    }
}
