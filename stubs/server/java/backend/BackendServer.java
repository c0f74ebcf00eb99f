// Stand-in for the app's backend (the real server cannot be had): answers the app's endpoints on 127.0.0.1:8089 from in-memory state seeded from stubs/server/seed.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer {
    static final int PORT = 8089;
    static final String BASE = "http://127.0.0.1:" + PORT;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom random = new SecureRandom();
    static final Set<String> KEYED = Set.of("auth", "update_profile", "registerDevice", "joinroom", "exitroom", "get_message",
            "send_message", "get_userlist", "block_write", "get_blocklist", "removeblock", "get_display", "get_display_detail",
            "get_invest", "get_notice", "get_review", "get_photoreview", "review_write", "photo_write", "remove_board", "report_write");

    static boolean started;
    static String latestVersion;
    static JSONArray stocks, banners;
    static JSONObject pages;
    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<Integer, Room> rooms = new LinkedHashMap<>();
    static final List<Message> messages = new ArrayList<>();
    static final List<Post> posts = new ArrayList<>();
    static final Map<String, Sms> smsCodes = new HashMap<>();
    static final Set<String> reports = new HashSet<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final Set<String> seededImages = new HashSet<>();
    static final Set<String> failing = new HashSet<>();
    static int nextUser, nextMessage, nextPost, nextUpload;

    static class User {
        int idx, room = -1;
        String phone, nick, image = "", key, device = "", pushKey = "";
        boolean expert, banned;
        final Map<Integer, LocalDate[]> subs = new HashMap<>();
        final Set<Integer> blocked = new LinkedHashSet<>();
    }

    static class Room {
        int idx, type, maxUser;
        JSONObject seed;
        final Set<Integer> members = new LinkedHashSet<>();
    }

    static class Message {
        int idx, room, member, type;
        String nick, image, text, time;
    }

    static class Post {
        int idx, writer;
        String board, subject, contents, date, upfile = "";
    }

    static class Sms {
        String code;
        Instant sent;
        boolean used;
    }

    public static synchronized void start() {
        if (started) return;
        try {
            load(System.getProperty("backend.seed", "stubs/server/seed.json"));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            System.out.println("Backend stand-in listening on " + BASE);
        } catch (BindException e) {
            System.out.println("Backend stand-in: " + BASE + " is already bound, using the server running there");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        started = true;
    }

    public static void main(String[] args) {
        start();
    }

    // Test hook: the last SMS code sent to this phone number (null if none).
    public static synchronized String lastSmsCode(String phone) {
        start();
        Sms sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    // Test hook: the member sends a message to the room, as send_message does for that member's key; returns the JSON reply.
    public static synchronized String sendMessage(int memberIdx, int roomIdx, String msg) {
        start();
        try {
            return send(users.get(memberIdx), roomIdx, msg).toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Test hook: the room's operator turns its chat on or off ("Y"/"N"), as the admin site would.
    public static synchronized void setChatting(int roomIdx, String chatting) {
        start();
        try {
            rooms.get(roomIdx).seed.put("chatting", chatting);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Test hook: a signed-up user with this phone and nickname; returns the device key.
    public static synchronized String createUser(String phone, String nick) {
        start();
        User u = signUp(phone);
        u.nick = nick;
        return u.key;
    }

    // Test hook: the next request to this endpoint (e.g. "block_write") gets the web server's error page, as when the backend fails.
    public static synchronized void failNext(String endpoint) {
        start();
        failing.add("/api/" + endpoint);
    }

    // Test hook: what the user's phone registered last (registerDevice): {device, pushkey}.
    public static synchronized String[] registeredDevice(String key) {
        start();
        for (User u : users.values()) if (key.equals(u.key)) return new String[] {u.device, u.pushKey};
        return null;
    }

    static void load(String path) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("[\\w-]+\\.png").matcher(text);
        while (m.find()) seededImages.add(m.group());
        JSONObject seed = new JSONObject(text.replace("{base}", BASE));
        latestVersion = seed.getString("latest_version");
        stocks = seed.getJSONArray("stocks");
        banners = seed.getJSONArray("banners");
        pages = seed.getJSONObject("pages");
        LocalDate today = LocalDate.now();
        JSONArray a = seed.getJSONArray("users");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            User u = new User();
            u.idx = o.getInt("idx");
            u.phone = o.getString("phone");
            u.nick = o.getString("nick");
            u.image = o.getString("image");
            u.key = o.getString("key");
            u.expert = o.optBoolean("expert");
            u.banned = o.optBoolean("banned");
            JSONObject subs = o.optJSONObject("subs");
            for (Iterator<String> it = subs != null ? subs.keys() : null; it != null && it.hasNext(); ) {
                String room = it.next();
                JSONArray d = subs.getJSONArray(room);
                u.subs.put(Integer.parseInt(room), new LocalDate[]{today.plusDays(d.getInt(0)), today.plusDays(d.getInt(1))});
            }
            users.put(u.idx, u);
            nextUser = Math.max(nextUser, u.idx + 1);
        }
        a = seed.getJSONArray("rooms");
        for (int i = 0; i < a.length(); i++) {
            Room r = new Room();
            r.seed = a.getJSONObject(i);
            r.idx = r.seed.getInt("idx");
            r.type = r.seed.getInt("type");
            r.maxUser = r.seed.getInt("maxuser");
            JSONArray members = r.seed.getJSONArray("members");
            for (int j = 0; j < members.length(); j++) r.members.add(members.getInt(j));
            rooms.put(r.idx, r);
        }
        a = seed.getJSONArray("messages");
        List<JSONObject> seeded = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            o.put("time", businessDaysAgo(o.optInt("days_ago")) + " " + o.getString("at"));
            seeded.add(o);
        }
        seeded.sort((x, y) -> x.optString("time").compareTo(y.optString("time")));
        for (JSONObject o : seeded) {
            addMessage(users.get(o.getInt("member")), o.getInt("room"), o.getInt("type"), o.getString("msg"), o.getString("time"));
        }
        a = seed.getJSONArray("posts");
        nextPost = 1001;
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            String upfile = o.optString("upfile");
            addPost(o.getString("board"), o.getInt("writer"), o.getString("subject"), o.getString("contents"),
                    today.minusDays(o.getInt("days_ago")).format(DAY), upfile.isEmpty() ? "" : BASE + "/image/photo/" + upfile);
        }
    }

    static String businessDaysAgo(int n) {
        LocalDate day = LocalDate.now();
        while (n > 0) {
            day = day.minusDays(1);
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) n--;
        }
        return day.format(DAY);
    }

    static Message addMessage(User u, int room, int type, String text, String time) {
        Message m = new Message();
        m.idx = ++nextMessage;
        m.room = room;
        m.member = u.idx;
        m.type = type;
        m.nick = u.nick;
        m.image = u.image;
        m.text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#039;");
        m.time = time;
        messages.add(m);
        return m;
    }

    static Post addPost(String board, int writer, String subject, String contents, String date, String upfile) {
        Post p = new Post();
        p.idx = nextPost++;
        p.board = board;
        p.writer = writer;
        p.subject = subject;
        p.contents = contents;
        p.date = date;
        p.upfile = upfile;
        posts.add(p);
        return p;
    }

    static User signUp(String phone) {
        User u = null;
        for (User x : users.values()) if (x.phone.equals(phone)) u = x;
        if (u == null) {
            u = new User();
            u.idx = nextUser++;
            u.phone = phone;
            u.nick = "";
            users.put(u.idx, u);
        }
        u.key = String.format("%032x", new BigInteger(128, random));
        return u;
    }

    // --- HTTP ---

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), p, files);
            else parseForm(new String(body, StandardCharsets.UTF_8), p);
            byte[] image = null;
            String html = null;
            JSONObject json = null;
            synchronized (BackendServer.class) {
                if (failing.remove(path)) {
                    reply(ex, 500, "text/html", "<h1>500 Internal Server Error</h1>".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (path.startsWith("/image/")) image = image(path.substring(7));
                else if ((html = page(path, p)) == null) json = api(path, p, files);
            }
            if (image != null) reply(ex, 200, "image/png", image);
            else if (html != null) reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            else if (json != null) reply(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
            else reply(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    // parts are separated by CRLF "--" boundary; the body gets a CRLF in front so that the first one matches too
    static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        byte[] data = new byte[body.length + 2], delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0 && pos + delimiter.length + 2 <= data.length && data[pos + delimiter.length] != '-') {
            int start = pos + delimiter.length + 2;
            int next = indexOf(data, delimiter, start);
            int split = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || split < 0 || split > next) break;
            String headers = new String(data, start, split - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] value = Arrays.copyOfRange(data, split + 4, next);
                if (headers.contains("filename=")) files.put(name.group(1), value);
                else p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] image(String path) throws IOException {
        if (uploads.containsKey(path)) return uploads.get(path);
        String name = path.substring(path.lastIndexOf('/') + 1);
        return seededImages.contains(name) ? placeholderPng(name) : null;
    }

    // a small solid-colour PNG whose colour comes from the file name
    static byte[] placeholderPng(String name) throws IOException {
        int size = 48, color = name.hashCode() | 0x404040;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int o = y * (1 + size * 3) + 1 + x * 3;
                raw[o] = (byte) (color >> 16);
                raw[o + 1] = (byte) (color >> 8);
                raw[o + 2] = (byte) color;
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write(raw);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        png.writeBytes(type.getBytes(StandardCharsets.ISO_8859_1));
        png.writeBytes(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static String page(String path, Map<String, String> p) throws Exception {
        String title, body;
        if (path.equals("/api/boardview")) {
            Post post = post(intParam(p, "idx"));
            if (post == null) return html("게시물 없음", "<p>게시물이 없습니다.</p>");
            title = post.subject;
            body = "<p>" + escape(nick(post.writer)) + " | " + post.date + "</p>"
                    + (post.upfile.isEmpty() ? "" : "<img src=\"" + post.upfile + "\" style=\"max-width:100%\">")
                    + "<div>" + escape(post.contents).replace("\n", "<br>") + "</div>";
        } else if (path.startsWith("/api/") && pages.has(path.substring(5))) {
            JSONObject o = pages.getJSONObject(path.substring(5));
            title = o.getString("title");
            body = "<div>" + escape(o.getString("body")).replace("\n", "<br>") + "</div>";
        } else {
            return null;
        }
        return html(title, body);
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // --- endpoints ---

    static JSONObject ok() throws Exception {
        return new JSONObject().put("result", "success").put("result_msg", "");
    }

    static JSONObject fail(String code) throws Exception {
        return new JSONObject().put("result", "fail").put("result_msg", code);
    }

    static int intParam(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JSONObject api(String path, Map<String, String> p, Map<String, byte[]> files) throws Exception {
        if (path.equals("/app_update")) return appUpdate(p.getOrDefault("v", ""));
        if (!path.startsWith("/api/")) return null;
        String name = path.substring(5);
        if (name.equals("slidebannerlist")) return bannerList();
        if (name.equals("sms_reg")) return smsReg(p.getOrDefault("phone", "").trim());
        if (name.equals("sms_auth")) return smsAuth(p.getOrDefault("phone", "").trim(), p.getOrDefault("code", "").trim());
        if (!KEYED.contains(name)) return null;
        User u = null;
        for (User x : users.values()) if (x.key != null && x.key.equals(p.get("key"))) u = x;
        if (u == null) return fail("error_auth");
        int idx = intParam(p, "idx"), roomIdx = intParam(p, "roomidx");
        switch (name) {
            case "auth": return auth(u);
            case "update_profile": return updateProfile(u, p.getOrDefault("nick", "").trim(), intParam(p, "default"), files.get("imagefile"));
            case "registerDevice":
                u.device = p.getOrDefault("device", "");
                u.pushKey = p.getOrDefault("pushkey", "");
                return ok();
            case "joinroom": return joinRoom(u, roomIdx);
            case "exitroom":
                if (rooms.containsKey(u.room)) rooms.get(u.room).members.remove(u.idx);
                u.room = -1;
                return ok();
            case "get_message": return getMessages(u, roomIdx, idx, p.getOrDefault("day", ""));
            case "send_message": return send(u, roomIdx, p.getOrDefault("msg", ""));
            case "get_userlist": return userList(roomIdx);
            case "block_write": return block(u, idx);
            case "get_blocklist": return blockList(u);
            case "removeblock":
                if (idx == u.idx) return fail("error_me");
                return u.blocked.remove(idx) ? ok() : fail("error_update");
            case "get_display": return display(roomIdx);
            case "get_display_detail": return displayDetail(idx);
            case "get_invest": return ok().put("message", board(u, "invest", idx, 10).toString());
            case "get_notice": return ok().put("message", board(u, "notice", idx, 10).toString());
            case "get_review": return ok().put("message", board(u, "review", idx, 15).toString());
            case "get_photoreview": return ok().put("message", board(u, "photo", idx, 15).toString());
            case "review_write": return write(u, "review", p, null);
            case "photo_write": return write(u, "photo", p, files.get("imagefile"));
            case "remove_board": {
                Post post = post(idx);
                if (post == null || post.writer != u.idx) return fail("error_update");
                posts.remove(post);
                return ok();
            }
            case "report_write": return report(u, idx, intParam(p, "type"), p.getOrDefault("content", ""));
            default: return null;
        }
    }

    static JSONObject appUpdate(String version) throws Exception {
        String[] mine = version.split("\\D+"), latest = latestVersion.split("\\D+");
        boolean older = false;
        for (int i = 0; i < latest.length; i++) {
            int a = i < mine.length && !mine[i].isEmpty() ? Integer.parseInt(mine[i]) : 0, b = Integer.parseInt(latest[i]);
            if (a != b) {
                older = a < b && !version.isEmpty();
                break;
            }
        }
        return new JSONObject().put("code", older ? 200 : 0).put("result", older ? "NewUpdate" : "Latest").put("version", latestVersion);
    }

    static JSONObject bannerList() throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < banners.length(); i++) {
            JSONObject b = banners.getJSONObject(i);
            list.put(new JSONObject().put("image", BASE + "/image/banner/" + b.getString("image")).put("link", b.getString("link")));
        }
        return ok().put("list", list.toString());
    }

    static JSONObject smsReg(String phone) throws Exception {
        if (!phone.matches("01[016789]\\d{7,8}")) return fail("error_phone");
        Sms sms = smsCodes.get(phone);
        if (sms != null && sms.sent.plusSeconds(60).isAfter(Instant.now())) return fail("error_60sec");
        sms = new Sms();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.sent = Instant.now();
        smsCodes.put(phone, sms);
        System.out.println("SMS to " + phone + ": " + sms.code);
        return ok();
    }

    static JSONObject smsAuth(String phone, String code) throws Exception {
        Sms sms = smsCodes.get(phone);
        if (sms == null || sms.used) return fail("error_nodata");
        if (sms.sent.plusSeconds(180).isBefore(Instant.now())) return fail("error_time");
        if (!sms.code.equals(code)) return fail("error_code");
        sms.used = true;
        return ok().put("result_msg", signUp(phone).key);
    }

    static JSONObject auth(User u) throws Exception {
        JSONObject user = new JSONObject().put("idx", u.idx).put("phone", u.phone).put("nick", u.nick).put("image", u.image);
        JSONArray list = new JSONArray();
        for (Room r : rooms.values()) {
            LocalDate[] sub = u.subs.get(r.idx);
            String end = r.type != 1 && sub != null && !sub[1].isBefore(LocalDate.now()) ? sub[1].format(DAY) : "";
            list.put(new JSONObject().put("idx", r.idx).put("type", r.type).put("name", r.seed.getString("name"))
                    .put("ment", r.seed.getString("ment")).put("image", r.seed.getString("image")).put("nowuser", r.members.size())
                    .put("maxuser", r.maxUser).put("is_use_userlist", r.seed.getString("userlist"))
                    .put("is_use_usercount", r.seed.getString("usercount")).put("enddate", end));
        }
        return ok().put("user", user.toString()).put("rooms", list.toString());
    }

    static JSONObject updateProfile(User u, String nick, int reset, byte[] image) throws Exception {
        if (nick.isEmpty()) return fail("error_notuse");
        for (User x : users.values()) if (x != u && x.nick.equals(nick)) return fail("error_notuse");
        u.nick = nick;
        if (reset == 1) {
            u.image = "";
        } else if (image != null) {
            u.image = "u" + u.idx + "_" + (++nextUpload) + ".png";
            uploads.put("profile/" + u.image, image);
        }
        return ok();
    }

    // null when the user may enter the room, else the error code
    static String access(User u, Room r) {
        if (r.type == 1) return null;
        LocalDate[] sub = u.subs.get(r.idx);
        if (sub == null || sub[0].isAfter(LocalDate.now())) return "error_roomauth";
        return sub[1].isBefore(LocalDate.now()) ? "error_enddate" : null;
    }

    static JSONObject joinRoom(User u, int roomIdx) throws Exception {
        Room r = rooms.get(roomIdx);
        if (r == null) return fail("error_roomidx");
        String denied = access(u, r);
        if (denied != null) return fail(denied);
        if (!r.members.contains(u.idx) && r.members.size() >= r.maxUser) return fail("error_maxuser");
        if (rooms.containsKey(u.room) && u.room != roomIdx) rooms.get(u.room).members.remove(u.idx);
        r.members.add(u.idx);
        u.room = roomIdx;
        LocalDate[] sub = r.type == 1 ? null : u.subs.get(roomIdx);
        return ok().put("roomidx", r.idx).put("name", r.seed.getString("name")).put("welcome", r.seed.getString("welcome"))
                .put("topnoti", r.seed.getString("topnoti")).put("userlist", r.seed.getString("userlist"))
                .put("display", r.seed.getString("display")).put("chatting", r.seed.getString("chatting"))
                .put("startdate", sub == null ? "" : sub[0].format(DAY)).put("enddate", sub == null ? "" : sub[1].format(DAY));
    }

    static JSONObject getMessages(User u, int roomIdx, int after, String day) throws Exception {
        Room r = rooms.get(roomIdx);
        if (r == null) return fail("error_roomidx");
        String denied = access(u, r);
        if (denied != null) return fail(denied);
        JSONArray list = new JSONArray();
        for (Message m : messages) {
            if (m.room != roomIdx || m.idx <= after || !m.time.startsWith(day) || u.blocked.contains(m.member)) continue;
            list.put(new JSONObject().put("idx", m.idx).put("member_idx", m.member).put("type", m.type).put("room_idx", m.room)
                    .put("nick", m.nick).put("image", m.image).put("message", m.text).put("time", m.time));
        }
        return ok().put("message", list.toString());
    }

    static JSONObject send(User u, int roomIdx, String msg) throws Exception {
        Room r = rooms.get(roomIdx);
        if (r == null || access(u, r) != null) return fail("error_room");
        if (u.banned) return fail("error_banchat");
        if (!u.expert && !r.seed.getString("chatting").equals("Y")) return fail("error_use_chat");
        if (msg.trim().isEmpty()) return fail("error_insert");
        addMessage(u, roomIdx, u.expert ? 1 : 10, msg, LocalDateTime.now().format(TIME));
        return ok().put("result_msg", "success");
    }

    static JSONObject userList(int roomIdx) throws Exception {
        Room r = rooms.get(roomIdx);
        if (r == null) return fail("error_roomidx");
        JSONArray list = new JSONArray();
        for (int pass = 1; pass <= 2; pass++) {
            for (int member : r.members) {
                User m = users.get(member);
                if (m.expert == (pass == 1)) list.put(new JSONObject().put("type", pass).put("name", m.nick).put("image", m.image));
            }
        }
        return ok().put("Users", list.toString());
    }

    static Post post(int idx) {
        for (Post p : posts) if (p.idx == idx) return p;
        return null;
    }

    static String nick(int idx) {
        return users.containsKey(idx) ? users.get(idx).nick : "";
    }

    // the writer of a post (reports name the post)
    static User writerOf(int idx) {
        Post p = post(idx);
        return p == null ? null : users.get(p.writer);
    }

    static JSONObject block(User u, int idx) throws Exception {
        User target = users.get(idx);
        if (target == null) return fail("error_update");
        if (target == u) return fail("error_me");
        u.blocked.add(target.idx);
        return ok();
    }

    static JSONObject blockList(User u) throws Exception {
        JSONArray list = new JSONArray();
        for (int idx : u.blocked) {
            list.put(new JSONObject().put("idx", idx).put("block_name", nick(idx)).put("block_image", users.get(idx).image));
        }
        return ok().put("list", list.toString());
    }

    static JSONObject display(int roomIdx) throws Exception {
        if (!rooms.containsKey(roomIdx)) return fail("error_roomidx");
        JSONArray now = new JSONArray(), old = new JSONArray();
        for (int i = 0; i < stocks.length(); i++) {
            JSONObject s = stocks.getJSONObject(i);
            if (s.getInt("room") != roomIdx) continue;
            int status = s.has("end") ? 1 : 0;
            (status == 0 ? now : old).put(new JSONObject().put("idx", s.getInt("idx")).put("name", s.getString("name"))
                    .put("code", s.getString("code")).put("nprice", s.getInt("nprice")).put("mprice", s.getInt("mprice")).put("status", status));
        }
        return ok().put("nowstock", now.toString()).put("oldstock", old.toString());
    }

    static JSONObject displayDetail(int idx) throws Exception {
        JSONObject s = null;
        for (int i = 0; i < stocks.length(); i++) if (stocks.getJSONObject(i).getInt("idx") == idx) s = stocks.getJSONObject(i);
        if (s == null) return fail("error_idx");
        LocalDate today = LocalDate.now(), start = today.plusDays(s.getInt("start"));
        LocalDate end = s.has("end") ? today.plusDays(s.getInt("end")) : today;
        int nprice = s.getInt("nprice"), mprice = s.getInt("mprice"), count = s.getInt("count");
        JSONArray memos = new JSONArray(), seedMemos = s.getJSONArray("memos");
        for (int i = 0; i < seedMemos.length(); i++) {
            JSONArray m = seedMemos.getJSONArray(i);
            int price = m.getInt(3);
            memos.put(new JSONObject().put("time", today.plusDays(m.getInt(0)).format(DAY) + " " + m.getString(1)).put("type", m.getInt(2))
                    .put("price", price).put("point", m.getInt(2) == 1 ? 0 : Math.round((price - mprice) * 100f / mprice)));
        }
        return ok().put("name", s.getString("name")).put("status", s.has("end") ? 1 : 0).put("stime", start.format(DAY))
                .put("etime", s.has("end") ? end.format(DAY) : "").put("nprice", "" + nprice).put("mprice", "" + mprice)
                .put("suik", mprice == 0 ? "0.00" : String.format(Locale.US, "%.2f", (nprice - mprice) * 100.0 / mprice))
                .put("day", "" + ChronoUnit.DAYS.between(start, end)).put("stockcount", count)
                .put("toprice", "" + (long) nprice * count).put("suprice", "" + (long) (nprice - mprice) * count)
                .put("tprice", s.optInt("tprice", -1)).put("sprice", s.optInt("sprice", -1)).put("memelist", memos.toString());
    }

    // newest first; idx > 0 asks for the posts older than that idx
    static JSONArray board(User u, String board, int idx, int size) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = posts.size() - 1; i >= 0 && list.length() < size; i--) {
            Post p = posts.get(i);
            if (!p.board.equals(board) || (idx > 0 && p.idx >= idx) || u.blocked.contains(p.writer)) continue;
            JSONObject o = new JSONObject().put("idx", p.idx).put("subject", p.subject).put("writer_name", nick(p.writer)).put("reg_ymd", p.date);
            if (board.equals("review") || board.equals("photo")) {
                User w = users.get(p.writer);
                String server = "";
                for (Room r : rooms.values()) if (server.isEmpty() && r.type == 3 && access(w, r) == null) server = r.seed.getString("name");
                o.put("upfile", p.upfile).put("contents", p.contents).put("etc1", w.image).put("etc2", server)
                        .put("etc3", "" + w.idx).put("is_writer", p.writer == u.idx ? "Y" : "N");
            }
            list.put(o);
        }
        return list;
    }

    static JSONObject write(User u, String board, Map<String, String> p, byte[] image) throws Exception {
        String title = p.getOrDefault("title", "").trim(), contents = p.getOrDefault("contents", "").trim();
        if (title.isEmpty() || contents.isEmpty()) return fail("제목과 내용을 입력해 주세요.");
        if (board.equals("photo") && image == null) return fail("사진을 첨부해 주세요.");
        Post post = addPost(board, u.idx, title, contents, LocalDate.now().format(DAY), "");
        if (image != null) {
            uploads.put("photo/photo" + post.idx + ".png", image);
            post.upfile = BASE + "/image/photo/photo" + post.idx + ".png";
        }
        return ok();
    }

    // types 1-4 report the post, 5-8 its writer
    static JSONObject report(User u, int idx, int type, String content) throws Exception {
        User writer = writerOf(idx);
        if (writer == null || type < 1 || type > 8) return fail("error_update");
        if (writer == u) return fail("error_me");
        String target = type <= 4 ? "post " + idx : "user " + writer.idx;
        if (!reports.add(u.idx + " " + target)) return fail("error_already");
        System.out.println("Report by " + u.idx + " on " + target + " (type " + type + "): " + content);
        return ok();
    }
}
