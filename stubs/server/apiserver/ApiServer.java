// Stands in for the app's API server (the customer-app and artisan-mobile-api back ends, not served
// here): a small in-memory server on 127.0.0.1 for tests and the start command. It answers the
// endpoints the app calls under both base paths with the app's {code,msg,data} envelope, keeps its
// state in memory, seeded from stubs/server/seed.json, and serves the files uploaded to it.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Start with {@link #start()}: it serves on 127.0.0.1 (a free port) and points the app's own
 * debug setting at it (SpHelper "debugStatus" = "test_server", "" = "127.0.0.1:port"), so the
 * app's TokenInterceptor sends every API request here. {@link #stop()} stops it.
 */
public final class ApiServer extends Dispatcher {

    /** The base paths of the two back ends; a request path may also come without one. */
    private static final String[] BASES = {"/customer-app/api/", "/artisan-mobile-api/api/"};
    private static final String FILES = "/files/";
    /** The front-end pages the test server also serves (WebAndToolbarFragment, readPagesConfig). */
    private static final String DIST = "/dist/";

    public static final int OK = 0;
    public static final int SESSION_INVALID = 3000;
    public static final int TOO_FREQUENT = 3423;
    public static final int LIVENESS_FAILED = 3909;
    public static final int FACE_IMAGE_NEEDED = 3910;
    public static final int FAILED = 4001;
    public static final int PHONE_BOUND_ELSEWHERE = 4412;

    private interface Handler {
        /** Returns the reply's data; throws {@link Fail} for a non-zero code. */
        JsonElement handle(Call call);
    }

    /** A non-zero reply: code, message and (optionally) data. */
    static final class Fail extends RuntimeException {
        final int code;
        final JsonElement data;

        Fail(int code, String msg) {
            this(code, msg, JsonNull.INSTANCE);
        }

        Fail(int code, String msg, JsonElement data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: the endpoint's parameters (query, JSON, form or multipart fields), files and user. */
    final class Call {
        final RecordedRequest request;
        final JsonObject p = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String pathRest = "";
        JsonObject user;

        Call(RecordedRequest request) {
            this.request = request;
        }

        String str(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }

        String need(String key) {
            String v = str(key);
            if (v == null || v.isEmpty()) throw new Fail(FAILED, "缺少参数 " + key);
            return v;
        }

        int num(String key, int dflt) {
            try {
                String v = str(key);
                return v == null ? dflt : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        double dbl(String key) {
            try {
                return Double.parseDouble(need(key));
            } catch (NumberFormatException e) {
                throw new Fail(FAILED, "参数格式错误 " + key);
            }
        }

        String workerId() {
            return ApiServer.str(user.getAsJsonObject("workerDTO"), "id");
        }

        String fileUrl(String name) {
            String host = request.getHeader("Host");
            return "http://" + (host != null ? host : hostPort()) + FILES + name;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> endpoints = new LinkedHashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Random random = new Random();

    // State, all in memory.
    final JsonObject seed;
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> validateCodes = new HashMap<>();
    final Map<String, byte[]> storedFiles = new HashMap<>();
    final Map<String, Integer> rebindAttempts = new HashMap<>();
    final JsonArray logs = new JsonArray();
    final JsonArray uploadedRecords = new JsonArray();
    final JsonArray studySignIns = new JsonArray();

    private MockWebServer server;

    public ApiServer(JsonObject seed) {
        this.seed = seed;
        deriveLocationTimes();
        registerEndpoints();
        packWebResource();
        packMedia();
    }

    /** The seed's locations are given in minutes before the server starts: their times follow from now. */
    private void deriveLocationTimes() {
        long now = System.currentTimeMillis();
        for (JsonElement e : arr("locations")) {
            JsonObject l = e.getAsJsonObject();
            if (!l.has("minutesAgo")) continue;
            long time = now - l.get("minutesAgo").getAsLong() * 60_000;
            l.addProperty("time", time);
            l.addProperty("createdTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(time)));
        }
    }

    /** The seed videos' media under /files/: one second of silent 8 kHz PCM (.wav), or a one-page PDF. */
    private void packMedia() {
        for (JsonElement e : arr("videos")) {
            String u = str(e.getAsJsonObject(), "videoUrl");
            if (u == null || !u.startsWith(FILES)) continue;
            String name = u.substring(FILES.length());
            if (name.endsWith(".wav")) {
                java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 8000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 8000).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                        .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                        .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(8000);
                while (b.hasRemaining()) b.put((byte) 0x80);
                storedFiles.put(name, b.array());
            } else if (name.endsWith(".pdf")) {
                storedFiles.put(name, ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                        + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n")
                        .getBytes(StandardCharsets.US_ASCII));
            }
        }
    }

    /** The front-end bundle sys/checkVersion offers: the seed's version.webFiles packed as a tar at webSourceUrl. */
    private void packWebResource() {
        JsonObject v = seed.getAsJsonObject("version");
        if (v == null || !v.has("webFiles")) return;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (Map.Entry<String, JsonElement> e : v.getAsJsonObject("webFiles").entrySet()) {
            byte[] data = e.getValue().getAsString().getBytes(StandardCharsets.UTF_8);
            byte[] h = new byte[512];
            tarField(h, 0, e.getKey());
            tarField(h, 100, "0000644");
            tarField(h, 124, String.format("%011o", data.length));
            tarField(h, 136, String.format("%011o", System.currentTimeMillis() / 1000));
            tarField(h, 148, "        ");
            h[156] = '0';
            tarField(h, 257, "ustar");
            tarField(h, 263, "00");
            int sum = 0;
            for (byte b : h) sum += b & 0xff;
            tarField(h, 148, String.format("%06o", sum));
            h[154] = 0;
            out.write(h, 0, h.length);
            out.write(data, 0, data.length);
            out.write(new byte[(512 - data.length % 512) % 512], 0, (512 - data.length % 512) % 512);
        }
        out.write(new byte[1024], 0, 1024);
        storedFiles.put(str(v, "webSourceUrl").substring(FILES.length()), out.toByteArray());
    }

    private static void tarField(byte[] header, int offset, String value) {
        byte[] b = value.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, header, offset, b.length);
    }

    // ---------------------------------------------------------------- start / stop

    /** Starts a server with the seed file on 127.0.0.1 and points the app's debug setting at it. */
    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer(loadSeed());
        api.server = new MockWebServer();
        api.server.setDispatcher(api);
        api.server.start(InetAddress.getByName("127.0.0.1"), 0);
        pointAppAt(api.hostPort());
        return api;
    }

    /** The app's own test-server setting, as LoginActivity stores it in debug builds. */
    public static void pointAppAt(String hostPort) {
        unnamed.SpHelper.getInstance().put("debugStatus", "test_server");
        unnamed.SpHelper.getInstance().put("", hostPort);
    }

    public String hostPort() {
        return "127.0.0.1:" + server.getPort();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The offline attendance records accepted by v2/worker/uploadOfflineAttendanceRecords so far. */
    public synchronized JsonArray acceptedRecords() {
        return uploadedRecords.deepCopy();
    }

    /** Stores a file as an upload would and returns the URL it is served at (e.g. a remote image). */
    public synchronized String putFile(String name, byte[] data) {
        storedFiles.put(name, data);
        return "http://" + hostPort() + FILES + name;
    }

    /** The log reports received by sys/reportLogs so far (each with workerId and receivedAt). */
    public synchronized JsonArray reportedLogs() {
        return logs.deepCopy();
    }

    /** Publishes a new app version: sys/checkVersion then offers it to older apps. */
    public synchronized void publishVersion(String latest) {
        seed.getAsJsonObject("version").addProperty("latest", latest);
    }

    /** A copy of one list of the server's state, e.g. "likes", "watchRecords", "redPackets". */
    public synchronized JsonArray state(String key) {
        return arr(key).deepCopy();
    }

    /** The SMS code last sent to this phone (the real server texts it; tests read it here). */
    public synchronized String validateCodeFor(String phone) {
        return validateCodes.get(phone);
    }

    /** The seed: system property apiserver.seed, else seed.json on the class path, else in stubs/server. */
    static JsonObject loadSeed() throws IOException {
        String path = System.getProperty("apiserver.seed");
        if (path == null) {
            InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("seed.json");
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(r).getAsJsonObject();
                }
            }
            for (String candidate : new String[]{"stubs/server/seed.json", "../stubs/server/seed.json"}) {
                if (new File(candidate).isFile()) {
                    path = candidate;
                    break;
                }
            }
        }
        if (path == null) throw new IOException("seed.json not found (set -Dapiserver.seed)");
        return JsonParser.parseString(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    // ---------------------------------------------------------------- dispatch

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "/" : url.encodedPath();
        if (path.startsWith(FILES)) {
            return serveFile(path.substring(FILES.length()));
        }
        if (path.startsWith(DIST)) {
            return serveDist(url.pathSegments());
        }
        if (path.startsWith(WEBSOCKET)) {
            // The real-time location socket of a logged-in user: /customer-app/websocket/{sessionId}.
            String userId = sessions.get(path.substring(WEBSOCKET.length()));
            if (userId == null) return new MockResponse().setResponseCode(403);
            return new MockResponse().withWebSocketUpgrade(new LocationSocket(userId));
        }
        String endpoint = path;
        for (String base : BASES) {
            if (path.startsWith(base)) {
                endpoint = path.substring(base.length());
                break;
            }
        }
        if (endpoint.startsWith("/")) endpoint = endpoint.substring(1);
        Call call = new Call(request);
        Handler handler = endpoints.get(endpoint);
        String key = endpoint;
        if (handler == null) {
            // Endpoints ending in a path parameter, e.g. sys/getPhoneValidateCode/{phone}.
            int slash = endpoint.lastIndexOf('/');
            if (slash > 0) {
                key = endpoint.substring(0, slash) + "/*";
                handler = endpoints.get(key);
                call.pathRest = endpoint.substring(slash + 1);
            }
        }
        if (handler == null) {
            return new MockResponse().setResponseCode(404).setBody("no such endpoint: " + path);
        }
        try {
            readParams(call, url);
            if (!open.containsKey(key)) {
                String session = request.getHeader("sessionId");
                String userId = session == null ? null : sessions.get(session);
                if (userId == null) throw new Fail(SESSION_INVALID, "登录已失效，请重新登录");
                call.user = userById(userId);
            }
            return envelope(OK, "success", handler.handle(call));
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), f.data);
        } catch (IOException | RuntimeException e) {
            return envelope(FAILED, "请求错误: " + e.getMessage(), JsonNull.INSTANCE);
        }
    }

    // ---------------------------------------------------------------- real-time location socket

    private static final String WEBSOCKET = "/customer-app/websocket/";
    private okhttp3.WebSocket socket;
    private int heartbeats;
    private final JsonArray socketLocations = new JsonArray();

    /** The app's socket: heartbeats ({businessCode:0}) are answered in kind, location reports recorded. */
    private final class LocationSocket extends okhttp3.WebSocketListener {
        private final String userId;

        LocationSocket(String userId) {
            this.userId = userId;
        }

        @Override
        public void onOpen(okhttp3.WebSocket webSocket, okhttp3.Response response) {
            synchronized (ApiServer.this) {
                socket = webSocket;
            }
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, String text) {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            JsonElement code = message.has("businessCode") ? message.get("businessCode") : message.get("cmd");
            JsonElement data = message.get("data");
            synchronized (ApiServer.this) {
                if (code == null || code.getAsInt() == 0) {
                    heartbeats++;
                    webSocket.send("{\"businessCode\":0}");
                } else if (data != null && data.isJsonObject() && data.getAsJsonObject().has("latitude")) {
                    JsonObject entry = data.getAsJsonObject().deepCopy();
                    entry.addProperty("businessCode", code.getAsInt());
                    entry.addProperty("workerId", str(userById(userId).getAsJsonObject("workerDTO"), "id"));
                    entry.addProperty("receivedAt", System.currentTimeMillis());
                    socketLocations.add(entry);
                }
            }
        }

        @Override
        public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }
    }

    /** Sends {businessCode, data} to the open socket (1: a fence broadcast, 2: the report interval); false with none. */
    public synchronized boolean sendToSocket(int businessCode, JsonObject data) {
        return socket != null && socket.send(gson.toJson(obj("businessCode", businessCode, "data", data)));
    }

    /** Whether the app's socket is open, and how many heartbeats it has sent. */
    public synchronized boolean socketOpen() {
        return socket != null;
    }

    public synchronized int heartbeats() {
        return heartbeats;
    }

    /** The locations received over the socket (latitude, longitude, status, businessCode, workerId, receivedAt). */
    public synchronized JsonArray socketLocations() {
        return socketLocations.deepCopy();
    }

    private MockResponse envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(gson.toJson(o));
    }

    private MockResponse serveFile(String name) {
        byte[] bytes = storedFiles.get(name);
        if (bytes == null) return new MockResponse().setResponseCode(404);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? "image/jpeg" : name.endsWith(".tar") ? "application/x-tar" : name.endsWith(".wav") ? "audio/wav"
                : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    /** A file of the app's front end (src/main/assets/dist, or -Dapiserver.dist). */
    private MockResponse serveDist(java.util.List<String> segments) {
        String dir = System.getProperty("apiserver.dist");
        if (dir == null) dir = new File("src/main/assets/dist").isDirectory() ? "src/main/assets/dist" : "../src/main/assets/dist";
        File root = new File(dir).getAbsoluteFile();
        File file = root;
        for (String segment : segments.subList(1, segments.size())) {
            if (segment.isEmpty() || segment.equals("..") || segment.equals(".")) return new MockResponse().setResponseCode(404);
            file = new File(file, segment);
        }
        if (!file.isFile()) return new MockResponse().setResponseCode(404);
        try {
            String name = file.getName();
            String type = name.endsWith(".json") ? "application/json" : name.endsWith(".html") ? "text/html"
                    : name.endsWith(".js") ? "application/javascript" : name.endsWith(".css") ? "text/css"
                    : "application/octet-stream";
            return new MockResponse().setHeader("Content-Type", type)
                    .setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /** Query parameters, then the body: JSON object, url-encoded form or multipart form. */
    private void readParams(Call call, HttpUrl url) throws IOException {
        if (url != null) {
            for (String name : url.queryParameterNames()) call.p.addProperty(name, url.queryParameter(name));
        }
        RecordedRequest r = call.request;
        if (r.getBodySize() <= 0) return;
        String type = r.getHeader("Content-Type");
        MediaType media = type == null ? null : MediaType.parse(type);
        if (media != null && "multipart".equals(media.type())) {
            try (MultipartReader reader = new MultipartReader(r.getBody().clone(), media.parameter("boundary"))) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    Headers h = part.headers();
                    String disposition = h.get("Content-Disposition");
                    String name = attr(disposition, "name");
                    String fileName = attr(disposition, "filename");
                    byte[] bytes = part.body().readByteArray();
                    if (fileName != null) {
                        call.files.put(name, bytes);
                        call.fileNames.put(name, fileName);
                    } else if (name != null) {
                        call.p.addProperty(name, new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            }
            return;
        }
        String body = r.getBody().clone().readUtf8();
        if (media != null && "x-www-form-urlencoded".equals(media.subtype())) {
            HttpUrl form = HttpUrl.get("http://form/?" + body);
            for (String name : form.queryParameterNames()) call.p.addProperty(name, form.queryParameter(name));
            return;
        }
        JsonElement json = JsonParser.parseString(body.isEmpty() ? "{}" : body);
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) call.p.add(e.getKey(), e.getValue());
        }
    }

    private static String attr(String header, String name) {
        if (header == null) return null;
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(name + "=")) {
                String v = t.substring(name.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- state helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonArray arr(String key) {
        if (!seed.has(key) || !seed.get(key).isJsonArray()) seed.add(key, new JsonArray());
        return seed.getAsJsonArray(key);
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : arr(key)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject userById(String id) {
        JsonObject u = find("users", "id", id);
        if (u == null) throw new Fail(SESSION_INVALID, "登录已失效，请重新登录");
        return u;
    }

    private JsonObject userByMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    private JsonObject video(Call c, String id) {
        JsonObject v = find("videos", "id", id);
        if (v == null) throw new Fail(FAILED, "视频不存在");
        return v;
    }

    private String newSession(String userId) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, userId);
        return session;
    }

    /** The user as sys/current shows it: without the server-side fields. */
    private JsonObject publicUser(JsonObject u) {
        JsonObject copy = u.deepCopy();
        copy.remove("wxCode");
        copy.remove("devices");
        return copy;
    }

    /** {list,total} of one page (page counted from 1) of the given items. */
    private static JsonObject page(Call c, JsonArray all) {
        int page = Math.max(1, c.num("page", 1));
        int size = Math.max(1, c.num("size", 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", all.size());
        return o;
    }

    /** {page,records,rows,total}, the shape of the message lists. */
    private static JsonObject records(Call c, JsonArray all) {
        JsonObject p = page(c, all);
        JsonObject o = new JsonObject();
        o.addProperty("page", Math.max(1, c.num("page", 1)));
        o.add("records", p.get("list"));
        o.addProperty("rows", Math.max(1, c.num("size", 20)));
        o.addProperty("total", all.size());
        return o;
    }

    private JsonArray userGroups(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (g.has("members") && g.getAsJsonArray("members").contains(new JsonPrimitive(c.workerId()))) {
                JsonObject copy = g.deepCopy();
                copy.remove("members");
                copy.remove("leader");
                copy.remove("service");
                copy.add("serviceStatus", serviceStatus(g));
                copy.addProperty("workerId", c.workerId());
                copy.addProperty("workerName", str(c.user, "userName"));
                out.add(copy);
            }
        }
        return out;
    }

    /** "yyyy-MM-dd" of an instant, in the server's time zone. */
    private static String day(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time));
    }

    /** Minutes of an "HH:mm" time. */
    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    /** The group's attendance service as the app's GroupServiceStatus reads it: open while days of its term are left. */
    private static JsonObject serviceStatus(JsonObject g) {
        JsonObject s = g.getAsJsonObject("service");
        long left = java.time.LocalDate.now().until(java.time.LocalDate.parse(str(s, "until")), java.time.temporal.ChronoUnit.DAYS);
        return obj("hasLeader", g.getAsJsonArray("members").contains(g.get("leader")) ? "01" : "00",
                "isExperience", str(s, "isExperience"), "isPay", str(s, "isPay"), "remainDays", Math.max(0, left),
                "status", left > 0 ? "01" : "00", "isOpenOffline", str(s, "isOpenOffline"));
    }

    /** The worker's membership of an attendance group ({workerId, joinedTime}), or null. */
    private static JsonObject attendanceMember(JsonObject ag, String workerId) {
        for (JsonElement m : ag.getAsJsonArray("members")) {
            if (workerId.equals(str(m.getAsJsonObject(), "workerId"))) return m.getAsJsonObject();
        }
        return null;
    }

    /** Today's records the server accepted from the worker, oldest clock first. */
    private java.util.List<JsonObject> todaysRecords(String workerId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        String today = day(System.currentTimeMillis());
        for (JsonElement e : uploadedRecords) {
            JsonObject r = e.getAsJsonObject();
            if (workerId.equals(str(r, "workerId")) && today.equals(day(r.get("recordDate").getAsLong()))) list.add(r);
        }
        list.sort(java.util.Comparator.comparingLong(r -> r.get("recordDetailTime").getAsLong()));
        return list;
    }

    /**
     * The worker's current attendance group: the one of their latest clock accepted today, else the
     * one they joined last among those running today.
     */
    private String currentAttendanceGroup(String workerId) {
        java.util.List<JsonObject> today = todaysRecords(workerId);
        if (!today.isEmpty()) return str(today.get(today.size() - 1), "groupAttendanceId");
        String date = day(System.currentTimeMillis()), current = null, joined = "";
        for (JsonElement e : arr("groups")) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("attendanceGroupList")) {
                JsonObject ag = a.getAsJsonObject(), m = attendanceMember(ag, workerId);
                String end = str(ag, "endDate");
                if (m != null && str(ag, "startDate").compareTo(date) <= 0 && (end == null || end.compareTo(date) >= 0)
                        && str(m, "joinedTime").compareTo(joined) > 0) {
                    current = str(ag, "id");
                    joined = str(m, "joinedTime");
                }
            }
        }
        return current;
    }

    /** An accepted record as the app's AttendanceRecord reads it, late or early against the group's nearest time. */
    private static JsonObject attendanceRecord(JsonObject g, JsonObject ag, JsonObject r) {
        long at = r.get("recordDetailTime").getAsLong();
        String clock = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(at));
        boolean on = "00".equals(str(r, "clockType"));
        int off = 0;
        if ("00".equals(str(ag, "attendanceType"))) {
            Integer nearest = null;
            for (String key : on ? new String[]{"workStartTime", "workStartTime2"} : new String[]{"workEndTime", "workEndTime2"}) {
                String t = str(ag, key);
                if (t != null && (nearest == null || Math.abs(minutes(t) - minutes(clock)) < Math.abs(nearest - minutes(clock)))) nearest = minutes(t);
            }
            int flexible = ag.get("flexibleMinutes").isJsonNull() ? 0 : ag.get("flexibleMinutes").getAsInt();
            off = Math.max(0, on ? minutes(clock) - nearest - flexible : nearest - minutes(clock));
        }
        return obj("id", str(r, "id"), "attendanceType", str(ag, "attendanceType"), "clockTime", clock, "clockType", str(r, "clockType"),
                "flexibleMinutes", ag.get("flexibleMinutes"), "groupAttendanceId", str(ag, "id"), "groupId", str(g, "id"),
                "groupName", str(g, "name"), "imageUrl", str(r, "imageUrl"), "isOt", "00", "lateOrEarlyTimes", off > 0 ? 1 : 0,
                "lateOrEarlyTimesByMinute", off, "projectId", str(g, "projectId"), "recordDate", r.get("recordDate"),
                "recordDetailTime", at, "status", off == 0 ? "00" : on ? "01" : "02", "nextDay", "00", "workerId", str(r, "workerId"));
    }

    /**
     * An attendance group as the app's AttendanceGroupInfo reads it for this worker: whether and
     * when they joined, and for their current group today's dates and the day's accepted records.
     */
    private JsonObject attendanceGroupFor(String workerId, JsonObject g, JsonObject ag, String currentId) {
        JsonObject o = ag.deepCopy();
        o.remove("members");
        JsonObject m = attendanceMember(ag, workerId);
        boolean current = str(ag, "id").equals(currentId);
        String today = day(System.currentTimeMillis());
        o.addProperty("isJoined", m != null ? "01" : "00");
        o.addProperty("joinedTime", m == null ? null : str(m, "joinedTime"));
        o.addProperty("isCurrent", current ? "01" : "00");
        o.addProperty("currentDate", current ? today : null);
        o.addProperty("recordDate", current ? today : null);
        JsonArray records = new JsonArray();
        for (JsonObject r : todaysRecords(workerId)) {
            if (current && str(ag, "id").equals(str(r, "groupAttendanceId"))) records.add(attendanceRecord(g, ag, r));
        }
        o.add("recordList", records);
        return o;
    }

    private JsonObject studyTask(String workerId, String videoId) {
        for (JsonElement e : arr("studyTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (workerId.equals(str(t, "workerId")) && videoId.equals(str(t, "videoId"))) return t;
        }
        return null;
    }

    /** A video as this worker sees it: own like, study task and status filled in. */
    private JsonObject videoFor(Call c, JsonObject v) {
        JsonObject o = v.deepCopy();
        String id = str(v, "id");
        boolean liked = false;
        for (JsonElement e : arr("likes")) {
            JsonObject l = e.getAsJsonObject();
            if (id.equals(str(l, "videoId")) && c.workerId().equals(str(l, "workerId"))) liked = true;
        }
        o.addProperty("likeVideo", liked);
        JsonObject task = studyTask(c.workerId(), id);
        if (task != null) {
            o.addProperty("studyId", str(task, "studyId"));
            o.addProperty("studyCategory", str(task, "studyCategory"));
            o.addProperty("studyDescription", str(task, "studyDescription"));
            o.addProperty("studyStatus", task.has("done") && task.get("done").getAsBoolean() ? "01" : "00");
        } else {
            o.addProperty("studyStatus", "02");
        }
        if (!o.has("documentStudyDuration")) o.addProperty("documentStudyDuration", 0);
        for (String key : new String[]{"videoUrl", "videoCover"}) {
            String u = str(o, key);
            if (u != null && u.startsWith(FILES)) o.addProperty(key, c.fileUrl(u.substring(FILES.length())));
        }
        return o;
    }

    private JsonObject videoPage(Call c, java.util.function.Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("videos")) {
            JsonObject v = e.getAsJsonObject();
            if ("01".equals(str(v, "shelveStatus")) && filter.test(v)) list.add(videoFor(c, v));
        }
        return page(c, list);
    }

    private JsonObject redPacket(String videoId) {
        return find("redPackets", "videoId", videoId);
    }

    private static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Distance from the point to the fence's centre (first position) minus its radius; <= 0 inside. */
    private static double fenceGap(JsonObject fence, double lat, double lng) {
        JsonObject centre = fence.getAsJsonArray("positionList").get(0).getAsJsonObject();
        return distanceMeters(lat, lng, centre.get("latitude").getAsDouble(), centre.get("longitude").getAsDouble())
                - fence.get("distance").getAsDouble();
    }

    /** A fence as the app's FenceAndMatchStatus reads it: type 00 circle, 01 line, 02 polygon. */
    private static JsonObject fenceAndMatch(JsonObject fence, boolean match) {
        String type = str(fence, "type");
        JsonArray points = fence.getAsJsonArray("positionList");
        JsonObject o = obj("geoFenceType", type, "geoFenceName", str(fence, "name"),
                "distance", fence.get("distance"), "match", match);
        if ("00".equals(type)) {
            o.add("circleFence", obj("center", points.get(0), "id", str(fence, "id"),
                    "redius", (int) fence.get("distance").getAsDouble()));
        } else {
            o.add("01".equals(type) ? "lineFence" : "polygonFence", obj("id", str(fence, "id"), "pointList", points));
        }
        return o;
    }

    private JsonObject groupOfAttendanceGroup(String attendanceGroupId) {
        for (JsonElement e : arr("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (attendanceGroupId.equals(str(g, "id"))) return g;
            for (JsonElement a : g.getAsJsonArray("attendanceGroupList")) {
                if (attendanceGroupId.equals(str(a.getAsJsonObject(), "id"))) return g;
            }
        }
        return null;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int yi = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (xi != yi) return Integer.compare(xi, yi);
        }
        return 0;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v == null ? null : v.toString());
        }
        return o;
    }

    /** Binds the phone to the current user unless another account holds it (4412 with that account). */
    private JsonElement bindPhone(Call c, String mobile) {
        JsonObject holder = userByMobile(mobile);
        if (holder != null && holder != c.user) {
            JsonObject w = holder.getAsJsonObject("workerDTO");
            throw new Fail(PHONE_BOUND_ELSEWHERE, "该手机号已绑定其他账号", obj("id", str(holder, "id"),
                    "headImg", str(holder, "img"), "userName", str(holder, "userName"),
                    "workerCode", str(w, "workerCode"), "mobileNumber", mobile, "verbStatus", str(w, "verbStatus")));
        }
        c.user.addProperty("mobile", mobile);
        c.user.getAsJsonObject("workerDTO").addProperty("mobileNumber", mobile);
        c.user.getAsJsonObject("workerDTO").addProperty("phoneStatus", "01");
        return JsonNull.INSTANCE;
    }

    /** Stores an uploaded file and returns {id,imageUrl}, the URL served by this server. */
    private JsonObject storeUpload(Call c) {
        if (c.files.isEmpty()) throw new Fail(FAILED, "没有上传文件");
        String part = c.files.keySet().iterator().next();
        String original = c.fileNames.get(part);
        int dot = original == null ? -1 : original.lastIndexOf('.');
        String id = UUID.randomUUID().toString().replace("-", "");
        String name = id + (dot >= 0 ? original.substring(dot) : "");
        storedFiles.put(name, c.files.get(part));
        return obj("id", id, "imageUrl", c.fileUrl(name), "type", c.str("type"));
    }

    // ---------------------------------------------------------------- endpoint table

    private void on(String endpoint, Handler h) {
        endpoints.put(endpoint, h);
    }

    private void openOn(String endpoint, Handler h) {
        endpoints.put(endpoint, h);
        open.put(endpoint, true);
    }

    private void registerEndpoints() {
        // ---- session and user
        openOn("sys/login", c -> {
            JsonObject u = find("users", "wxCode", c.need("code"));
            if (u == null) throw new Fail(FAILED, "微信授权失败，请重试");
            return obj("sessionId", newSession(str(u, "id")));
        });
        on("sys/current", c -> publicUser(c.user));
        on("worker/getAuthenticationInfo", c -> c.user.getAsJsonObject("workerDTO").deepCopy());
        // The personal centre's emergency-contact count and its points-platform page (older Rx layer).
        on("worker/getEmergencyContactInfo", c -> {
            JsonArray contacts = c.user.has("emergencyContacts") ? c.user.getAsJsonArray("emergencyContacts") : new JsonArray();
            return obj("total", contacts.size(), "list", contacts.deepCopy());
        });
        on("worker/getMyPointInfo", c -> new JsonPrimitive("http://" + hostPort() + DIST + "index.html#/points?workerId=" + c.workerId()));
        on("sys/removeBindedDevices", c -> {
            JsonArray devices = c.user.has("devices") ? c.user.getAsJsonArray("devices") : new JsonArray();
            JsonArray kept = new JsonArray();
            String keep = c.str("registrationId");
            if (keep != null && !keep.isEmpty()) kept.add(keep);
            int removed = 0;
            for (JsonElement d : devices) if (!d.getAsString().equals(keep)) removed++;
            c.user.add("devices", kept);
            return obj("removed", removed);
        });
        openOn("sys/checkOnline", c -> obj("online", true, "time", System.currentTimeMillis()));
        openOn("sys/checkVersion", c -> {
            JsonObject v = seed.getAsJsonObject("version");
            String mine = c.request.getHeader("AppVersion");
            if (mine == null) mine = "0";
            String webVersion = c.str("webVersion");
            JsonElement web = webVersion != null && !webVersion.equals(str(v, "webVersion"))
                    ? obj("sourceUrl", c.fileUrl(str(v, "webSourceUrl").substring(FILES.length()))) : JsonNull.INSTANCE;
            return obj("isNewVersion", compareVersions(str(v, "latest"), mine) > 0,
                    "isForceUpdate", compareVersions(mine, str(v, "forceBelow")) < 0,
                    "title", str(v, "title"), "content", str(v, "content"),
                    "downloadLink", c.fileUrl(str(v, "downloadLink").substring(FILES.length())), "web", web);
        });
        on("sys/getModuleBetaInfo", c -> seed.getAsJsonObject("betaInfo").deepCopy());
        on("sys/getServiceOpenStatus", c -> {
            JsonObject status = seed.getAsJsonObject("serviceOpenStatus");
            String type = c.need("type");
            return obj("openStatus", status.has(type) ? status.get(type).getAsString() : "00");
        });
        on("sys/checkConnectSocket", c -> {
            boolean authorized = false;
            for (JsonElement e : arr("locationAuth")) {
                JsonObject a = e.getAsJsonObject();
                if (c.workerId().equals(str(a, "workerId")) && a.get("authorized").getAsBoolean()) authorized = true;
            }
            return obj("flag", seed.get("socketEnabled").getAsBoolean() && authorized,
                    "intervalTime", seed.get("locationIntervalSeconds").getAsLong());
        });
        on("sys/reportLogs", c -> {
            JsonObject entry = c.p.deepCopy();
            entry.addProperty("workerId", c.workerId());
            entry.addProperty("receivedAt", System.currentTimeMillis());
            logs.add(entry);
            return obj("count", logs.size());
        });
        on("sys/uploadFile", this::storeUpload);
        on("oss/uploadFile", c -> {
            JsonObject file = storeUpload(c);
            JsonObject auth = null;
            for (JsonElement e : arr("locationAuth")) {
                if (c.workerId().equals(str(e.getAsJsonObject(), "workerId"))) auth = e.getAsJsonObject();
            }
            file.addProperty("projectId", auth == null ? null : str(auth, "projectId"));
            file.addProperty("projectName", auth == null ? null : str(auth, "projectName"));
            file.addProperty("authorized", auth != null && auth.get("authorized").getAsBoolean());
            return file;
        });

        // ---- phone binding
        on("sys/getPhoneValidateCode/*", c -> {
            if (!c.pathRest.matches("1\\d{10}")) throw new Fail(FAILED, "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            validateCodes.put(c.pathRest, code);
            return JsonNull.INSTANCE;
        });
        on("phone/bind-app-phone-by-verification-code", c -> {
            String mobile = c.need("mobileNumber");
            if (!c.need("validateCode").equals(validateCodes.get(mobile))) throw new Fail(FAILED, "验证码错误");
            validateCodes.remove(mobile);
            return bindPhone(c, mobile);
        });
        on("phone/bind-app-phone-num", c -> {
            JsonObject tokens = seed.getAsJsonObject("oneKeyTokens");
            String token = c.need("token");
            if (!tokens.has(token)) throw new Fail(FAILED, "一键登录校验失败");
            return bindPhone(c, tokens.get(token).getAsString());
        });
        on("account/get-sync-bill-project-counts", c -> obj("counts", userGroups(c).size()));
        on("sys/changeBindAccount", c -> {
            String mobile = c.need("mobileNumber");
            int attempts = rebindAttempts.merge(str(c.user, "id"), 1, Integer::sum);
            if (attempts > 3) throw new Fail(TOO_FREQUENT, "操作过于频繁，请稍后再试");
            JsonObject holder = userByMobile(mobile);
            if (holder == null) throw new Fail(FAILED, "该手机号未绑定账号");
            boolean verified = "01".equals(str(holder.getAsJsonObject("workerDTO"), "verbStatus"));
            String image = c.str("imageUrl");
            if (verified && (image == null || image.isEmpty())) throw new Fail(FACE_IMAGE_NEEDED, "请拍摄人脸照片");
            if (verified && !storedFiles.containsKey(image.substring(image.lastIndexOf('/') + 1))) {
                throw new Fail(LIVENESS_FAILED, "活体检测未通过");
            }
            return new JsonPrimitive(newSession(str(holder, "id")));
        });

        // ---- attendance, groups, fences
        on("v2/worker/getCurrentWorkerAndWorkmateCache", c -> {
            JsonArray groups = userGroups(c);
            String currentId = currentAttendanceGroup(c.workerId());
            for (JsonElement g : groups) {
                JsonObject group = find("groups", "id", str(g.getAsJsonObject(), "id"));
                // The worker's view of each attendance group, and the workmates with the attendance groups each joined.
                JsonArray attendanceGroups = new JsonArray();
                for (JsonElement a : group.getAsJsonArray("attendanceGroupList")) {
                    attendanceGroups.add(attendanceGroupFor(c.workerId(), group, a.getAsJsonObject(), currentId));
                }
                g.getAsJsonObject().add("attendanceGroupList", attendanceGroups);
                JsonArray members = new JsonArray();
                for (JsonElement m : group.getAsJsonArray("members")) {
                    JsonArray joined = new JsonArray();
                    for (JsonElement a : group.getAsJsonArray("attendanceGroupList")) {
                        if (attendanceMember(a.getAsJsonObject(), m.getAsString()) != null) joined.add(a.getAsJsonObject().get("id"));
                    }
                    for (JsonElement u : arr("users")) {
                        JsonObject w = u.getAsJsonObject().getAsJsonObject("workerDTO");
                        if (!m.getAsString().equals(str(w, "id"))) continue;
                        JsonObject member = obj("workerId", str(w, "id"), "workerName", str(w, "name"),
                                "workerCode", str(w, "workerCode"), "imageUrl", str(w, "headImg"),
                                "mobileNumber", str(w, "mobileNumber"), "verbStatus", str(w, "verbStatus"),
                                "idCard", str(w, "idCard"), "joinedAttendanceGroupIdList", joined);
                        JsonArray groupIds = new JsonArray();
                        groupIds.add(str(group, "id"));
                        member.add("joinedGroupIdList", groupIds);
                        members.add(member);
                    }
                }
                g.getAsJsonObject().add("groupMemberList", members);
            }
            return obj("joinedGroupList", groups, "worker", c.user.getAsJsonObject("workerDTO").deepCopy());
        });
        // {list,total} of the app's FenceAndMatchStatus: the fences of the worker's groups (or of groupId), matched
        // against latitude/longitude when given.
        on("sys/listUsableFence", c -> {
            String groupId = c.str("groupId");
            boolean located = c.str("latitude") != null && c.str("longitude") != null;
            JsonArray fences = new JsonArray();
            for (JsonElement g : userGroups(c)) {
                if (groupId != null && !groupId.equals(str(g.getAsJsonObject(), "id"))) continue;
                for (JsonElement f : g.getAsJsonObject().getAsJsonArray("fenceInfos")) {
                    JsonObject fence = f.getAsJsonObject();
                    fences.add(fenceAndMatch(fence, located && fenceGap(fence, c.dbl("latitude"), c.dbl("longitude")) <= 0));
                }
            }
            return page(c, fences);
        });
        on("worker/isInGeoFenceAttendancePosition", c -> {
            double lat = c.dbl("latitude"), lng = c.dbl("longitude");
            String groupId = c.str("attendanceGroupId") != null ? c.str("attendanceGroupId") : c.need("groupId");
            JsonObject g = groupOfAttendanceGroup(groupId);
            if (g == null) throw new Fail(FAILED, "考勤组不存在");
            double best = Double.MAX_VALUE;
            for (JsonElement f : g.getAsJsonArray("fenceInfos")) best = Math.min(best, fenceGap(f.getAsJsonObject(), lat, lng));
            return obj("flag", best <= 0, "distance", Math.max(0, best));
        });
        on("project/location/preLocationOfOne", c -> {
            String agId = c.need("attendanceGroupId");
            double lat = c.dbl("latitude"), lng = c.dbl("longitude");
            JsonObject g = groupOfAttendanceGroup(agId);
            if (g == null) throw new Fail(FAILED, "考勤组不存在");
            JsonArray matches = new JsonArray();
            double best = Double.MAX_VALUE;
            for (JsonElement f : g.getAsJsonArray("fenceInfos")) {
                double gap = fenceGap(f.getAsJsonObject(), lat, lng);
                best = Math.min(best, gap);
                matches.add(fenceAndMatch(f.getAsJsonObject(), gap <= 0));
            }
            String agName = null;
            for (JsonElement a : g.getAsJsonArray("attendanceGroupList")) {
                if (agId.equals(str(a.getAsJsonObject(), "id"))) agName = str(a.getAsJsonObject(), "name");
            }
            return obj("attendanceGroupId", agId, "attendanceGroupName", agName, "beaconList", g.get("beaconInfos"),
                    "fenceAndMatchStatusList", matches, "groupId", str(g, "id"), "groupName", str(g, "name"),
                    "match", best <= 0, "minDistance", Math.max(0, best),
                    "location", obj("latitude", lat, "longitude", lng));
        });
        on("v2/worker/uploadOfflineAttendanceRecords", c -> {
            JsonElement list = c.p.get("voList");
            if (list == null || !list.isJsonArray()) throw new Fail(FAILED, "缺少参数 voList");
            JsonArray groups = userGroups(c);
            JsonArray failed = new JsonArray();
            String messageId = null;
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject rec = e.getAsJsonObject();
                if (!rec.has("id")) rec.addProperty("id", UUID.randomUUID().toString());
                // The app sends the attendance group's id (groupAttendanceId); its group must be one of the worker's.
                JsonObject group = groupOfAttendanceGroup(String.valueOf(str(rec, "groupAttendanceId")));
                boolean joined = false;
                for (JsonElement g : groups) if (group != null && str(g.getAsJsonObject(), "id").equals(str(group, "id"))) joined = true;
                String image = str(rec, "imageUrl");
                String reason = !joined ? "不在该班组" : image == null || !image.startsWith("http") ? "缺少打卡照片" : null;
                if (reason == null) {
                    uploadedRecords.add(rec);
                    continue;
                }
                if (messageId == null) messageId = "m" + UUID.randomUUID().toString().substring(0, 8);
                JsonObject f = obj("messageId", messageId, "id", str(rec, "id"), "workerId", c.workerId(),
                        "groupId", group == null ? null : str(group, "id"), "groupName", group == null ? null : str(group, "name"),
                        "clockTime", rec.has("recordDetailTime") ? rec.get("recordDetailTime").getAsLong() : System.currentTimeMillis(),
                        "clockType", str(rec, "clockType"), "imageUrl", image,
                        "latitude", rec.has("latValue") ? rec.get("latValue").getAsDouble() : 0,
                        "longitude", rec.has("lngValue") ? rec.get("lngValue").getAsDouble() : 0, "beaconCode", null, "failReason", reason);
                arr("uploadFailed").add(f);
                failed.add(f);
            }
            if (messageId != null) {
                arr("messages").add(obj("id", messageId, "workerId", c.workerId(), "title", "离线考勤上报失败",
                        "content", failed.size() + " 条离线考勤未通过", "messageType", "00", "messageTag", "考勤",
                        "processStatus", "00", "readStatus", false, "recordId", messageId,
                        "createdTime", System.currentTimeMillis()));
            }
            return obj("total", failed.size(), "accepted", list.getAsJsonArray().size() - failed.size());
        });

        // ---- messages and notices
        on("worker/message/listWorkerMessages", c -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : arr("messages")) {
                if (c.workerId().equals(str(e.getAsJsonObject(), "workerId"))) mine.add(e);
            }
            return records(c, mine);
        });
        on("worker/message/listUploadFailOfflineAttendances", c -> {
            String id = c.need("id");
            JsonArray list = new JsonArray();
            for (JsonElement e : arr("uploadFailed")) {
                JsonObject f = e.getAsJsonObject();
                if (id.equals(str(f, "messageId")) && c.workerId().equals(str(f, "workerId"))) list.add(f);
            }
            JsonObject m = find("messages", "id", id);
            if (m != null) m.addProperty("readStatus", true);
            return records(c, list);
        });
        on("sys/getAppSysFloatMessage", c -> {
            JsonArray open = new JsonArray();
            for (JsonElement e : arr("todos")) {
                JsonObject t = e.getAsJsonObject();
                if (c.workerId().equals(str(t, "workerId")) && !t.get("done").getAsBoolean()) open.add(t);
            }
            return page(c, open);
        });
        on("sys/operateSysFloatMessage", c -> {
            String ids = c.need("ids");
            int changed = 0;
            for (JsonElement e : arr("todos")) {
                JsonObject t = e.getAsJsonObject();
                if (ids.contains(str(t, "id")) && c.workerId().equals(str(t, "workerId"))) {
                    t.addProperty("done", true);
                    t.addProperty("operation", c.str("operation"));
                    changed++;
                }
            }
            return obj("count", changed);
        });

        // ---- project location
        on("project/location/listPositionAuthorizationStatus", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : arr("locationAuth")) {
                JsonObject a = e.getAsJsonObject();
                if (c.workerId().equals(str(a, "workerId"))) {
                    list.add(obj("projectId", str(a, "projectId"), "projectName", str(a, "projectName"),
                            "authorized", a.get("authorized")));
                }
            }
            return page(c, list);
        });
        on("project/location/updateWorkerLocationAuthorized", c -> {
            boolean authorized = Boolean.parseBoolean(c.need("authorized"));
            int changed = 0;
            for (JsonElement e : arr("locationAuth")) {
                JsonObject a = e.getAsJsonObject();
                if (c.workerId().equals(str(a, "workerId"))) {
                    a.addProperty("authorized", authorized);
                    a.addProperty("updateStatus", c.str("updateStatus"));
                    changed++;
                }
            }
            return obj("count", changed);
        });
        on("project/location/openProjectLocation", c -> {
            String projectId = c.need("projectId");
            for (JsonElement e : arr("locationAuth")) {
                JsonObject a = e.getAsJsonObject();
                if (c.workerId().equals(str(a, "workerId")) && projectId.equals(str(a, "projectId"))) {
                    a.addProperty("authorized", true);
                    return new JsonPrimitive(projectId);
                }
            }
            throw new Fail(FAILED, "未加入该项目");
        });
        on("project/location/getLocationStatus", c -> {
            String projectId = c.need("projectId");
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonElement e : arr("locations")) {
                JsonObject l = e.getAsJsonObject();
                if (c.workerId().equals(str(l, "workerId")) && projectId.equals(str(l, "projectId"))) mine.add(l);
            }
            if (mine.isEmpty()) throw new Fail(FAILED, "暂无定位");
            mine.sort(java.util.Comparator.comparingLong(l -> l.get("time").getAsLong()));
            JsonObject last = mine.get(mine.size() - 1);
            // Seconds online: the span of the latest unbroken run of reports (no gap over two report intervals).
            int first = mine.size() - 1;
            long gap = 2000 * seed.get("locationIntervalSeconds").getAsLong();
            while (first > 0 && mine.get(first).get("time").getAsLong() - mine.get(first - 1).get("time").getAsLong() <= gap) first--;
            long online = (last.get("time").getAsLong() - mine.get(first).get("time").getAsLong()) / 1000;
            // Of those, the seconds after a report out of range (status other than 00) until the next one.
            long crossing = 0;
            for (int i = first; i < mine.size() - 1; i++) {
                if (!"00".equals(str(mine.get(i), "status"))) crossing += (mine.get(i + 1).get("time").getAsLong() - mine.get(i).get("time").getAsLong()) / 1000;
            }
            String groupName = null;
            for (JsonElement g : userGroups(c)) {
                if (projectId.equals(str(g.getAsJsonObject(), "projectId"))) groupName = str(g.getAsJsonObject(), "name");
            }
            JsonObject w = c.user.getAsJsonObject("workerDTO");
            return obj("createdTime", str(last, "createdTime"), "currentStatus", str(last, "status"),
                    "status", str(last, "status"), "headImg", str(w, "headImg"), "name", str(w, "name"), "groupName", groupName,
                    "workerId", c.workerId(), "projectId", projectId, "onlineTime", online, "crossingTime", crossing,
                    "latitude", last.get("latitude"), "longitude", last.get("longitude"));
        });
        on("project/location/getProjectLocationRules", c -> {
            JsonObject project = find("projects", "projectId", c.need("projectId"));
            if (project == null) throw new Fail(FAILED, "项目不存在");
            return page(c, project.getAsJsonArray("ranges"));
        });

        // ---- video education
        on("education/resource/v2/getRecommendedVideoList", c -> videoPage(c, v -> true));
        on("education/resource/v2/getTaskVideoList", c -> videoPage(c, v -> studyTask(c.workerId(), str(v, "id")) != null));
        on("education/resource/v2/getTaskVideoCounts", c -> videoPage(c, v -> {
            JsonObject t = studyTask(c.workerId(), str(v, "id"));
            return t != null && !(t.has("done") && t.get("done").getAsBoolean());
        }));
        on("education/safety/listWorkerStudyVideos", c -> {
            String projectId = c.str("projectId");
            return videoPage(c, v -> projectId == null || projectId.equals(str(v, "projectId")));
        });
        on("education/resource/v2/searchJoinUnitVideoResource", c -> {
            String text = c.str("searchText"), type = c.str("videoType");
            return videoPage(c, v -> (text == null || str(v, "description").contains(text))
                    && (type == null || v.get("videoTypeList").toString().contains("\"" + type + "\"")));
        });
        on("education/resource/v2/getUserPublishedVideos", c -> {
            String userId = c.str("userId") != null ? c.str("userId") : str(c.user, "id");
            return videoPage(c, v -> userId.equals(str(v.getAsJsonObject("publisher"), "userId")));
        });
        Handler like = c -> {
            String id = c.str("videoId") != null ? c.str("videoId") : c.need("id");
            String flag = c.str("like") != null ? c.str("like") : c.need("isLikeType");
            boolean wantLike = "true".equals(flag) || "1".equals(flag) || "01".equals(flag);
            JsonObject v = video(c, id);
            JsonObject mine = null;
            for (JsonElement e : arr("likes")) {
                JsonObject l = e.getAsJsonObject();
                if (id.equals(str(l, "videoId")) && c.workerId().equals(str(l, "workerId"))) mine = l;
            }
            if (wantLike && mine == null) {
                arr("likes").add(obj("videoId", id, "workerId", c.workerId()));
                v.addProperty("likeNum", v.get("likeNum").getAsInt() + 1);
            } else if (!wantLike && mine != null) {
                arr("likes").remove(mine);
                v.addProperty("likeNum", v.get("likeNum").getAsInt() - 1);
            }
            return obj("likeVideo", wantLike, "likeNum", v.get("likeNum").getAsInt());
        };
        on("education/resource/v2/likeJoinUnitVideoResource", like);
        on("education/resource/likeOrDislikeVideo", like);
        Handler watch = c -> {
            String id = c.need("videoId");
            JsonObject v = video(c, id);
            int times = c.num("watchTimes", 0);
            boolean first = true;
            for (JsonElement e : arr("watchRecords")) {
                JsonObject w = e.getAsJsonObject();
                if (id.equals(str(w, "videoId")) && c.workerId().equals(str(w, "workerId"))) first = false;
            }
            arr("watchRecords").add(obj("videoId", id, "workerId", c.workerId(), "watchTimes", times,
                    "studyId", c.str("studyId"), "time", System.currentTimeMillis()));
            if (first) v.addProperty("viewCounts", v.get("viewCounts").getAsInt() + 1);
            JsonObject task = studyTask(c.workerId(), id);
            if (task != null && times >= v.get("planFinishSecond").getAsInt()) task.addProperty("done", true);
            return obj("viewCounts", v.get("viewCounts").getAsInt(),
                    "studyStatus", task == null ? "02" : task.has("done") && task.get("done").getAsBoolean() ? "01" : "00");
        };
        on("education/resource/v2/recordWatchVideo", watch);
        on("education/resource/recordWatchVideo", watch);
        Handler complete = c -> {
            JsonObject task = find("studyTasks", "studyId", c.need("studyId"));
            if (task == null || !c.workerId().equals(str(task, "workerId"))) throw new Fail(FAILED, "学习任务不存在");
            task.addProperty("done", true);
            JsonObject v = find("videos", "id", str(task, "videoId"));
            JsonObject project = v == null ? null : find("projects", "projectId", str(v, "projectId"));
            if (!"02".equals(str(task, "studyCategory")) || project == null) {
                return obj("studyId", str(task, "studyId"), "studyStatus", "01");
            }
            // Level-3 (category 02): completed once all the worker's level-3 tasks are done; signed
            // once the worker has confirmed (no confirmation endpoint is called yet, so "00").
            boolean all = true;
            for (JsonElement e : arr("studyTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (c.workerId().equals(str(t, "workerId")) && "02".equals(str(t, "studyCategory"))
                        && !(t.has("done") && t.get("done").getAsBoolean())) all = false;
            }
            return obj("studyId", str(task, "studyId"), "studyStatus", "01", "completed", all ? "01" : "00",
                    "signed", "00", "projectId", str(project, "projectId"), "projectName", str(project, "projectName"));
        };
        on("education/safety/completeStudyTask", complete);
        on("education/resource/v2/completeStudyTask", complete);
        Handler watchers = c -> {
            String id = c.need("videoId");
            Map<String, JsonObject> seen = new LinkedHashMap<>();
            for (JsonElement e : arr("watchRecords")) {
                JsonObject w = e.getAsJsonObject();
                if (!id.equals(str(w, "videoId"))) continue;
                for (JsonElement u : arr("users")) {
                    JsonObject worker = u.getAsJsonObject().getAsJsonObject("workerDTO");
                    if (str(w, "workerId").equals(str(worker, "id"))) {
                        seen.put(str(worker, "id"), obj("headImg", str(worker, "headImg"), "name", str(worker, "name")));
                    }
                }
            }
            JsonArray list = new JsonArray();
            seen.values().forEach(list::add);
            return page(c, list);
        };
        on("education/resource/v2/getWatchVideoWorkerList", watchers);
        on("education/resource/getWatchThisVideoWorkerList", watchers);

        // ---- red packets
        on("education/redpacket/checkRedPacket", c -> {
            JsonObject packet = redPacket(c.need("videoId"));
            if (packet == null) return obj("redPacketStatus", -1);
            for (JsonElement r : packet.getAsJsonArray("received")) {
                if (c.workerId().equals(str(r.getAsJsonObject(), "workerId"))) return obj("redPacketStatus", 1);
            }
            return obj("redPacketStatus", packet.getAsJsonArray("received").size() < packet.get("total").getAsInt() ? 0 : -1);
        });
        on("education/redpacket/isGrabThisVideoRedPacket", c -> {
            JsonObject packet = redPacket(c.need("videoId"));
            boolean grabbed = false;
            if (packet != null) {
                for (JsonElement r : packet.getAsJsonArray("received")) {
                    if (c.workerId().equals(str(r.getAsJsonObject(), "workerId"))) grabbed = true;
                }
            }
            return obj("flag", grabbed);
        });
        on("education/redpacket/grabRedPacket", c -> {
            JsonObject packet = redPacket(c.need("videoId"));
            if (packet == null) throw new Fail(FAILED, "该视频没有红包");
            JsonArray received = packet.getAsJsonArray("received");
            for (JsonElement r : received) {
                if (c.workerId().equals(str(r.getAsJsonObject(), "workerId"))) throw new Fail(FAILED, "已经领取过红包");
            }
            if (received.size() >= packet.get("total").getAsInt()) throw new Fail(FAILED, "红包已领完");
            double amount = packet.getAsJsonArray("amounts").get(received.size()).getAsDouble();
            received.add(obj("workerId", c.workerId(), "amount", amount));
            return obj("amount", amount, "headImg", str(c.user, "img"), "workerName", str(c.user, "userName"),
                    "isFirst", received.size() == 1);
        });
        on("education/redpacket/getReceiveRedPacketWorkerList", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : arr("redPackets")) {
                String videoId = c.str("videoId");
                if (videoId != null && !videoId.equals(str(p.getAsJsonObject(), "videoId"))) continue;
                for (JsonElement r : p.getAsJsonObject().getAsJsonArray("received")) {
                    String workerId = str(r.getAsJsonObject(), "workerId");
                    String name = workerId;
                    for (JsonElement u : arr("users")) {
                        JsonObject w = u.getAsJsonObject().getAsJsonObject("workerDTO");
                        if (workerId.equals(str(w, "id"))) name = str(w, "name");
                    }
                    list.add(obj("packetMoney", r.getAsJsonObject().get("amount"), "name", name));
                }
            }
            return page(c, list);
        });

        // ---- face sign / study sign-in
        on("education/study/checkTokenValid", c -> {
            JsonObject tokens = seed.getAsJsonObject("studyTokens");
            String token = c.need("token");
            if (!tokens.has(token) || !c.workerId().equals(tokens.get(token).getAsString())) {
                throw new Fail(FAILED, "学习凭证已失效");
            }
            return obj("valid", true);
        });
        on("education/study/signIn", c -> {
            String image = c.need("imgUrl");
            if (!storedFiles.containsKey(image.substring(image.lastIndexOf('/') + 1))) throw new Fail(LIVENESS_FAILED, "人脸照片无效");
            String token = "study-" + UUID.randomUUID().toString().substring(0, 8);
            seed.getAsJsonObject("studyTokens").addProperty(token, c.workerId());
            JsonObject entry = obj("workerId", c.workerId(), "imgUrl", image, "time", System.currentTimeMillis(), "token", token);
            studySignIns.add(entry);
            return entry;
        });
    }
}
