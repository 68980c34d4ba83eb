// Stand-in for the app's backend (test side only; contract: the team's api.md): a small HTTP server on 127.0.0.1
// answering the paths of http/Url.java from stubs/backend/data.json. Reads are filtered and paged from the
// data, writes change it in memory so the next read shows them. SMS codes are printed and kept for tests;
// WeChat recharges stay unpaid and a new user has no gold: only a test's own call (markPaid/giveGold) credits gold.
package com.valrerix.millionproject.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valrerix.millionproject.http.Url;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class BackendStub {
    private static BackendStub instance;
    private static final String[] CRS = {"0000", "0001", "0002", "0003", "0004", "0005", "0100", "0101", "0102",
            "0103", "0104", "0105", "0200", "0201", "0202", "0203", "0204", "0205", "0300", "0301", "0302", "0303",
            "0400", "0401", "0402", "0500", "0501", "0502", "-1-h", "-1-d", "-1-a"};
    private static final String[] MENUS = {"活动专区", "推荐通知", "系统公告", "官方私信"};
    private static final Map<String, Integer> SPECIES = new LinkedHashMap<>();
    private static final String[] SPECIES_NAME = {"", "胜平负", "让球胜平负", "比分", "半全场", "总进球", "胜负"};

    static {
        String[] plays = {"had", "hhad", "crs", "hafu", "ttg", "mnl"};
        for (int k = 0; k < plays.length; k++) SPECIES.put(plays[k], k + 1);
    }

    private final HttpServer server;
    private final Map<String, H> routes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(); // phone -> last SMS code
    private final Map<String, String> keys = new HashMap<>();  // codekey -> phone
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private JsonObject db;
    private int seq;

    interface H {
        Object run(Req r) throws Exception;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Req {
        final Map<String, String> p;
        final JsonObject me;
        final boolean get;

        Req(Map<String, String> p, JsonObject me, boolean get) {
            this.p = p;
            this.me = me;
            this.get = get;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (Exception e) {
                return def;
            }
        }

        int page() {
            return Math.max(1, i("page", 1));
        }

        JsonObject user() {
            if (me == null) throw new Fail(10001, "请先登录");
            return me;
        }
    }

    // ---------------------------------------------------------------- API for the launcher and tests

    /** Starts the stand-in once per JVM and points the app at it (Url.baseUrl). */
    public static synchronized BackendStub start() {
        if (instance == null) {
            try {
                instance = new BackendStub();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        Url.baseUrl = instance.url();
        return instance;
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** Back to the data file's state: no logins, codes, orders or uploads. */
    public synchronized void reset() {
        String text;
        try (InputStream in = BackendStub.class.getResourceAsStream("/data.json")) {
            text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : new String(Files.readAllBytes(Paths.get(System.getProperty("backend.data", "stubs/backend/data.json"))), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("backend data.json not found", e);
        }
        db = JsonParser.parseString(text.replace("{base}", url())).getAsJsonObject();
        for (String k : new String[]{"drafts", "payorders"}) db.add(k, new JsonArray());
        tokens.clear();
        codes.clear();
        keys.clear();
        files.keySet().removeIf(k -> k.startsWith("/img/"));
    }

    /** Test hook: the last SMS code made up for this phone (null if none). */
    public synchronized String lastSmsCode(String phone) { return codes.get(phone); }

    /** Test hook: a token for this phone's user (created if new), without SMS. */
    public synchronized String login(String phone) { return token(byPhone(phone, true)); }

    /** Test hook: the user holding this token (live object), or null. */
    public synchronized JsonObject user(String token) {
        Integer uid = tokens.get(token);
        return uid == null ? null : user(uid);
    }

    /** Test hook: credit gold coins to the user of this token. */
    public synchronized void giveGold(String token, int gold) {
        JsonObject u = user(token);
        u.addProperty("gold", d(u, "gold") + gold);
    }

    /** Test hook: mark a WeChat recharge order (ordersn = the prepayid sent to the app) paid; credits its coins once. */
    public synchronized void markPaid(String orderSn) {
        for (JsonObject o : all("payorders")) {
            if (s(o, "ordersn").equals(orderSn) && !o.get("paid").getAsBoolean()) {
                o.addProperty("paid", true);
                JsonObject u = user(i(o, "uid"));
                u.addProperty("gold", d(u, "gold") + d(o, "money"));
            }
        }
    }

    /** Test hook: a copy of all data and state (users with focus/bought/read/gold, plans, drafts, payorders, ...). */
    public synchronized JsonObject state() { return db.deepCopy(); }

    /** Test hook: the live list of this key (e.g. "matches"), for a test to add rows; reset() restores it. */
    public synchronized JsonArray list(String key) { return db.getAsJsonArray(key); }

    /** Test hook: the live version record of getNewVersions (versions, is_update, url), for a test to change. */
    public synchronized JsonObject version() { return db.getAsJsonObject("version"); }

    // ---------------------------------------------------------------- server

    private BackendStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        routes();
        reset();
        server.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/static/") || path.startsWith("/img/")) {
                out = files.computeIfAbsent(path, BackendStub::png);
                type = "image/png";
            } else {
                Map<String, String> p = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
                Object res;
                synchronized (this) {
                    H h = routes.get(path);
                    try {
                        res = h == null ? env(4000, "接口不存在", null)
                                : h.run(new Req(p, user(ex.getRequestHeaders().getFirst("token")), "GET".equals(ex.getRequestMethod())));
                    } catch (Fail f) {
                        res = env(f.code, f.getMessage(), null);
                    }
                }
                out = (res instanceof JsonObject && ((JsonObject) res).has("code") ? res : ok(res)).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = env(4000, "服务器错误", null).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static byte[] png(String path) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int c = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, c);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", b);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject env(int code, String msg, Object data) {
        return o("code", code, "msg", msg, "data", data, "time", now(), "status", code == 2000);
    }

    static JsonObject ok(Object data) { return env(2000, "操作成功", data); }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], j(kv[k + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(j(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) { return (int) d(o, k); }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static String num(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v); }

    static String f2(double v) { return String.format(Locale.US, "%.2f", v); }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static <T> List<T> page(List<T> l, int page, int size) {
        int from = (page - 1) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static String week(String date) { return "周" + "一二三四五六日".charAt(LocalDate.parse(date.substring(0, 10)).getDayOfWeek().getValue() - 1); }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static boolean has(JsonObject o, String k, int v) { return arr(o, k).contains(new JsonPrimitive(v)); }

    List<JsonObject> all(String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String k, String idKey, int id) {
        for (JsonObject o : all(k)) if (i(o, idKey) == id) return o;
        return null;
    }

    JsonObject need(String k, String idKey, int id) {
        JsonObject o = find(k, idKey, id);
        if (o == null) throw new Fail(4000, "数据不存在");
        return o;
    }

    JsonObject user(int uid) { return find("users", "uid", uid); }

    JsonObject team(int id) { return find("teams", "id", id); }

    JsonObject league(int id) { return find("leagues", "id", id); }

    JsonObject match(int id) { return find("matches", "id", id); }

    // ---------------------------------------------------------------- users

    private JsonObject byPhone(String phone, boolean create) {
        for (JsonObject u : all("users")) if (s(u, "phone").equals(phone)) return u;
        if (!create) return null;
        int uid = 100;
        for (JsonObject u : all("users")) uid = Math.max(uid, i(u, "uid") + 1);
        JsonObject u = o("uid", uid, "phone", phone, "nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                "logo", url() + "/static/avatar.png", "rolename", 0, "roletype", 1, "jump", 1, "referral", "", "gold", 0);
        db.getAsJsonArray("users").add(u);
        return u;
    }

    private String token(JsonObject u) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(t, i(u, "uid"));
        return t;
    }

    private boolean checkCode(String phone, String vcode, String codekey) {
        if (!codekey.isEmpty() && !phone.equals(keys.get(codekey))) return false;
        String code = codes.get(phone);
        if (code == null || !code.equals(vcode)) return false;
        codes.remove(phone);
        return true;
    }

    private List<JsonObject> experts() { return all("users").stream().filter(u -> i(u, "rolename") > 0).collect(Collectors.toList()); }

    private int fans(JsonObject u) {
        int n = i(u, "fans");
        for (JsonObject x : all("users")) if (has(x, "focus", i(u, "uid"))) n++;
        return n;
    }

    private int focusState(JsonObject u, JsonObject me) {
        if (me == null) return 2;
        if (i(me, "uid") == i(u, "uid")) return 3;
        return has(me, "focus", i(u, "uid")) ? 1 : 2;
    }

    private JsonObject cert(JsonObject u) {
        if (!u.has("cert")) u.add("cert", o("status", i(u, "jump") == 2 ? 1 : 4, "reason_text", ""));
        return u.getAsJsonObject("cert");
    }

    private int unread(JsonObject me, int type) {
        int n = 0;
        for (JsonObject m : all("messages"))
            if ((type == 0 || i(m, "type") == type) && (me == null || !has(me, "read", i(m, "id")))) n++;
        return n;
    }

    private double gold(JsonObject u) { return d(u, "gold") + d(u, "income"); }

    private int quota(JsonObject me, String bucket) {
        if (me == null) return 0;
        if (!me.has("quota")) me.add("quota", new JsonObject());
        JsonObject q = me.getAsJsonObject("quota");
        if (!q.has(bucket)) q.addProperty(bucket, i(db, "quota"));
        return i(q, bucket);
    }

    // ---------------------------------------------------------------- matches, tables, odds

    boolean done(JsonObject m) { return m != null && s(m, "state").equals("已完赛"); }

    boolean football(JsonObject m) { return i(league(i(m, "league")), "sport") != 2; }

    static int[] sc(String score) {
        String[] p = score.split(":");
        return p.length == 2 ? new int[]{Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim())} : null;
    }

    static String r(int x, int y) { return x > y ? "h" : x == y ? "d" : "a"; }

    /** A home:away score as away:home, the order the basketball screens print the teams in. */
    static String away(String score) {
        int[] s = sc(score);
        return s == null ? score : s[1] + ":" + s[0];
    }

    static String hda(char c) { return c == 'h' ? "胜" : c == 'd' ? "平" : "负"; }

    String abbr(int team) { return s(team(team), "abbr"); }

    String logo(int team) { return s(team(team), "logo"); }

    List<JsonObject> table(int league, int season) {
        JsonObject lg = league(league);
        List<JsonObject> rows = new ArrayList<>();
        JsonArray t = lg == null ? null : lg.getAsJsonObject("table").getAsJsonArray(String.valueOf(season));
        if (t == null) return rows;
        for (JsonElement e : t) {
            JsonArray a = e.getAsJsonArray();
            int w = a.get(1).getAsInt(), dr = a.get(2).getAsInt(), l = a.get(3).getAsInt();
            rows.add(o("team", a.get(0).getAsInt(), "teamsxname", abbr(a.get(0).getAsInt()), "teamlogo", logo(a.get(0).getAsInt()),
                    "win", w, "draw", dr, "lost", l, "jq", a.get(4), "sq", a.get(5), "score", 3 * w + dr, "total", w + dr + l));
        }
        rows.sort(Comparator.comparingInt((JsonObject x) -> -i(x, "score")).thenComparingInt(x -> i(x, "sq") - i(x, "jq")));
        JsonArray desc = lg.getAsJsonArray("desc");
        for (int k = 0; k < rows.size(); k++) {
            String color = desc.size() > 1 && k < 2 ? s(desc.get(0).getAsJsonObject(), "color")
                    : desc.size() > 1 && k == rows.size() - 1 ? s(desc.get(1).getAsJsonObject(), "color") : "";
            rows.get(k).addProperty("ranking", k + 1);
            rows.get(k).addProperty("color", color);
        }
        return rows;
    }

    int season(int league) {
        JsonObject lg = league(league);
        return lg == null || lg.getAsJsonArray("seasons").size() == 0 ? 0 : lg.getAsJsonArray("seasons").get(0).getAsInt();
    }

    String rank(int league, int team) {
        for (JsonObject row : table(league, season(league))) if (i(row, "team") == team) return s(row, "ranking");
        return "0";
    }

    /** Odds for every play of a match: its 胜平负 (or 胜负, 让分 and 大小分) odds and lines as data.json has them, the rest derived. */
    JsonObject odds(JsonObject m) {
        JsonArray od = m.getAsJsonArray("odds");
        String single = String.valueOf(i(m, "single"));
        if (od.size() == 2) {
            double bh = od.get(0).getAsDouble(), ba = od.get(1).getAsDouble();
            JsonObject wh = o("single", single), wa = o("single", single);
            for (int k = 0; k < 6; k++) { wh.addProperty("s" + k, f2(bh * (2 + k))); wa.addProperty("s" + k, f2(ba * (2 + k))); }
            return o("mnl", o("h", od.get(0), "a", od.get(1), "single", single), "wnm_h", wh, "wnm_a", wa,
                    "hdc", line(m, "hdc", "a", single), "hilo", line(m, "hilo", "l", single));
        }
        double h = od.get(0).getAsDouble(), dr = od.get(1).getAsDouble(), a = od.get(2).getAsDouble();
        boolean minus = h <= a;
        JsonObject crs = o("single", "0"), hafu = o("single", "0"), ttg = o("single", "0");
        for (String k : CRS) {
            if (k.startsWith("-1")) crs.addProperty(k, f2(40 + 20 * "hda".indexOf(k.charAt(3))));
            else {
                int x = k.charAt(1) - '0', y = k.charAt(3) - '0';
                crs.addProperty(k, f2(5 + 3 * (x + y) + 2 * Math.abs(x - y) * (x > y ? h : x < y ? a : dr)));
            }
        }
        double[] base = {h, dr, a};
        for (int p = 0; p < 3; p++)
            for (int q = 0; q < 3; q++) hafu.addProperty("" + "hda".charAt(p) + "hda".charAt(q), f2(base[p] * base[q] * 0.85 + 1));
        double[] goals = {9.5, 4.6, 3.3, 3.4, 5.2, 8.8, 15, 24};
        for (int g = 0; g < 8; g++) ttg.addProperty("s" + g, f2(goals[g]));
        return o("had", o("h", f2(h), "d", f2(dr), "a", f2(a), "single", single),
                "hhad", o("h", f2(minus ? h * 1.9 : Math.max(1.3, h * 0.5)), "d", f2(dr * 1.1),
                        "a", f2(minus ? Math.max(1.3, a * 0.5) : a * 1.9), "single", single, "fixedodds", minus ? "-1" : "+1"),
                "crs", crs, "hafu", hafu, "ttg", ttg);
    }

    /** A basketball line from data.json, [h odds, other side's odds, line], as {h, side, fixedodds, single}. */
    static JsonObject line(JsonObject m, String play, String side, String single) {
        JsonArray l = m.getAsJsonArray(play);
        return o("h", l.get(0), side, l.get(1), "fixedodds", l.get(2), "single", single);
    }

    /** The key inside odds(m).get(play) that a bet word stands for. */
    static String key(String play, String word) {
        switch (word) {
            case "wins": case "ftn_w": return "h";
            case "flat": case "ftn_f": return "d";
            case "lose": case "ftn_l": return "a";
            default: return word;
        }
    }

    static String label(String play, String word) {
        String k = key(play, word);
        switch (play) {
            case "had": return hda(k.charAt(0));
            case "hhad": return "让" + hda(k.charAt(0));
            case "crs": return k.startsWith("-1") ? hda(k.charAt(3)) + "其他" : k.charAt(1) + ":" + k.charAt(3);
            case "hafu": return hda(k.charAt(0)) + "" + hda(k.charAt(1));
            case "ttg": return k.substring(1) + (k.equals("s7") ? "+球" : "球");
            case "mnl": return k.equals("h") ? "主胜" : "客胜";
            case "hdc": return k.equals("h") ? "让分主胜" : "让分客胜";
            case "hilo": return k.equals("h") ? "大分" : "小分";
            case "wnm_h": case "wnm_a": return (play.equals("wnm_h") ? "主胜" : "客胜") + new String[]{"1-5", "6-10", "11-15", "16-20", "21-25", "26+"}[k.charAt(1) - '0'];
            default: return k;
        }
    }

    String ratio(JsonObject m, String play, String word) {
        JsonObject p = odds(m).getAsJsonObject(play);
        return p == null ? "" : s(p, key(play, word));
    }

    /** The winning key of a play for a finished match, else null. */
    String outcome(JsonObject m, String play) {
        if (!done(m)) return null;
        int[] s = sc(s(m, "score")), hf = sc(s(m, "half"));
        switch (play) {
            case "hhad": return r(s[0] + Integer.parseInt(s(odds(m).getAsJsonObject("hhad"), "fixedodds")), s[1]);
            case "crs": String k = "0" + s[0] + "0" + s[1]; return Arrays.asList(CRS).contains(k) ? k : "-1-" + r(s[0], s[1]);
            case "hafu": return (hf == null ? r(s[0], s[1]) : r(hf[0], hf[1])) + r(s[0], s[1]);
            case "ttg": return "s" + Math.min(7, s[0] + s[1]);
            case "hdc": return s[0] + m.getAsJsonArray("hdc").get(2).getAsDouble() > s[1] ? "h" : "a";
            case "hilo": return s[0] + s[1] > m.getAsJsonArray("hilo").get(2).getAsDouble() ? "h" : "l";
            case "wnm_h": case "wnm_a": // the winner's margin band 1-5, 6-10, …, 26+; the other side's play has none
                return (s[0] > s[1]) == play.equals("wnm_h") ? "s" + Math.min(5, (Math.abs(s[0] - s[1]) - 1) / 5) : "";
            default: return r(s[0], s[1]);
        }
    }

    // ---------------------------------------------------------------- 14-match issues

    JsonObject issue(int serial) {
        JsonObject is = find("issues", "serialnum", serial);
        if (is == null) throw new Fail(4000, "期号不存在");
        return is;
    }

    List<JsonArray> rows(JsonObject is) {
        List<JsonArray> l = new ArrayList<>();
        for (JsonElement e : is.getAsJsonArray("rows")) l.add(e.getAsJsonArray());
        return l;
    }

    static String res(JsonArray row) {
        int[] s = row.get(7).getAsString().isEmpty() ? null : sc(row.get(7).getAsString());
        return s == null ? "" : s[0] > s[1] ? "3" : s[0] == s[1] ? "1" : "0";
    }

    boolean issueDone(JsonObject is) { return rows(is).stream().allMatch(row -> !res(row).isEmpty()); }

    List<String> results(JsonObject is) {
        return issueDone(is) ? rows(is).stream().map(BackendStub::res).collect(Collectors.toList()) : new ArrayList<>();
    }

    List<JsonObject> issues() {
        List<JsonObject> l = all("issues");
        l.sort(Comparator.comparingInt(x -> -i(x, "serialnum")));
        return l;
    }

    JsonObject rowJson(JsonObject is, JsonArray row, int k) {
        int h = row.get(0).getAsInt(), a = row.get(1).getAsInt();
        String res = res(row);
        return o("id", i(is, "serialnum") * 100 + k + 1, "listorder", k + 1, "league", row.get(2), "begintime", row.get(3),
                "h_t_cn", abbr(h), "a_t_cn", abbr(a), "h_cn", abbr(h), "a_cn", abbr(a), "h_rank", rank(106, h), "a_rank", rank(106, a),
                "h_logo", logo(h), "a_logo", logo(a), "h", row.get(4), "d", row.get(5), "a", row.get(6), "full", row.get(7),
                "result", res.isEmpty() ? "" : res.equals("3") ? "胜" : res.equals("1") ? "平" : "负");
    }

    JsonObject prize(JsonObject is) {
        List<JsonObject> info = new ArrayList<>();
        for (JsonElement e : is.getAsJsonArray("prize")) {
            JsonArray p = e.getAsJsonArray();
            info.add(o("name", p.get(0), "stakes", p.get(1), "bonus", p.get(2)));
        }
        return o("xl", s(is, "xl"), "jkpot", s(is, "jkpot"), "info", info);
    }

    // ---------------------------------------------------------------- plans

    List<JsonObject> plans(Predicate<JsonObject> f) {
        List<JsonObject> l = all("plans").stream().filter(f).collect(Collectors.toList());
        l.sort(Comparator.comparing((JsonObject p) -> s(p, "time")).reversed());
        return l;
    }

    JsonObject plan(int id) { return need("plans", "id", id); }

    boolean fourteen(JsonObject p) { return i(p, "type") >= 3; }

    List<String> picks(JsonObject p) { return Arrays.asList(s(p, "picks").trim().split("\\s+")); }

    boolean settled(JsonObject p) {
        if (fourteen(p)) return issueDone(issue(i(p, "issue")));
        for (String mid : p.getAsJsonObject("bet").keySet()) if (!done(match(Integer.parseInt(mid)))) return false;
        return true;
    }

    int hits14(JsonObject p) {
        List<JsonArray> rows = rows(issue(i(p, "issue")));
        List<String> picks = picks(p);
        int n = 0;
        for (int k = 0; k < rows.size() && k < picks.size(); k++) if (!res(rows.get(k)).isEmpty() && picks.get(k).contains(res(rows.get(k)))) n++;
        return n;
    }

    /** 0 pending, 1 red (every match hit), 2 black. */
    int lottery(JsonObject p) {
        if (!settled(p)) return 0;
        if (fourteen(p)) return hits14(p) == picks(p).stream().filter(x -> !x.equals("-")).count() ? 1 : 2;
        JsonObject bet = p.getAsJsonObject("bet");
        for (String mid : bet.keySet()) {
            JsonObject m = match(Integer.parseInt(mid));
            boolean hit = false;
            for (String play : bet.getAsJsonObject(mid).keySet())
                for (JsonElement w : bet.getAsJsonObject(mid).getAsJsonArray(play)) hit |= key(play, w.getAsString()).equals(outcome(m, play));
            if (!hit) return 2;
        }
        return 1;
    }

    boolean paid(JsonObject p) { return d(p, "money") > 0; }

    boolean open(JsonObject p, JsonObject me) {
        return !paid(p) || settled(p) || me != null && (i(me, "uid") == i(p, "uid") || has(me, "bought", i(p, "id")));
    }

    int species(JsonObject p) {
        if (fourteen(p)) return i(p, "type");
        JsonObject bet = p.getAsJsonObject("bet");
        return SPECIES.getOrDefault(bet.getAsJsonObject(bet.keySet().iterator().next()).keySet().iterator().next(), 1);
    }

    /** Options of a football/basketball plan per match: 1 hit, 2 pending, 3 missed; locked plans show one grey chip. */
    List<JsonObject> options(JsonObject p, JsonObject m, JsonObject me) {
        List<JsonObject> l = new ArrayList<>();
        if (!open(p, me)) {
            l.add(o("opt", "付费查看", "tagColor", 3));
            return l;
        }
        JsonObject bet = p.getAsJsonObject("bet").getAsJsonObject(s(m, "id"));
        for (String play : bet.keySet())
            for (JsonElement w : bet.getAsJsonArray(play)) {
                String out = outcome(m, play);
                l.add(o("opt", label(play, w.getAsString()) + " " + ratio(m, play, w.getAsString()),
                        "tagColor", out == null ? 2 : out.equals(key(play, w.getAsString())) ? 1 : 3));
            }
        return l;
    }

    List<JsonObject> planMatches(JsonObject p) {
        List<JsonObject> l = new ArrayList<>();
        if (!fourteen(p)) for (String mid : p.getAsJsonObject("bet").keySet()) l.add(match(Integer.parseInt(mid)));
        return l;
    }

    JsonObject matchInfo(JsonObject m) {
        return m == null ? o("num", "", "dateof", "", "l_cn_abbr", "", "h_cn_abbr", "", "a_cn_abbr", "")
                : o("num", s(m, "num"), "dateof", s(m, "date").substring(5, 16), "l_cn_abbr", s(league(i(m, "league")), "abbr"),
                "h_cn_abbr", abbr(i(m, "h")), "a_cn_abbr", abbr(i(m, "a")), "league", s(league(i(m, "league")), "abbr"),
                "h_cn", abbr(i(m, "h")), "a_cn", abbr(i(m, "a")));
    }

    /** The plan card shared by feeds, match/issue plan lists and follow dynamics. */
    JsonObject card(JsonObject p, JsonObject me) {
        JsonObject u = user(i(p, "uid"));
        boolean mine = me != null && i(me, "uid") == i(p, "uid"), settled = settled(p);
        List<JsonObject> ms = planMatches(p).stream().map(this::matchInfo).collect(Collectors.toList());
        String name = i(p, "type") == 3 ? "十四场" : "任选九";
        int ls = lottery(p);
        return o("id", i(p, "id"), "uid", i(u, "uid"), "rolename", i(u, "rolename"), "logo", s(u, "logo"), "nickname", s(u, "nickname"),
                "rednum", i(u, "rednum"), "hit", i(u, "hit"), "title", s(p, "title"), "money_status", paid(p) ? 1 : 0, "money", num(d(p, "money")),
                "buy_uid", me != null && has(me, "bought", i(p, "id")), "buy_my", mine, "status", settled ? 1 : 2, "game_status", settled,
                "game_type", i(p, "type"), "push_time", s(p, "time"), "format_time", s(p, "time").substring(5, 16), "tag", paid(p) ? "收费" : "免费",
                "lottery_status", ls, "matches_info", ms, "push_match", ms, "matchinfo", ms.isEmpty() ? matchInfo(null) : ms.get(0),
                "fourteen_info", o("l_cn_abbr", fourteen(p) ? name : "", "issue", fourteen(p) ? s(p, "issue") : ""),
                "label7", "", "label", fourteen(p) ? name : SPECIES_NAME[species(p)], "single", fourteen(p) ? "" : ms.size() == 1 ? "单关" : ms.size() + "串1",
                "issue", s(p, "issue"), "hitmn", fourteen(p) && settled ? "中" + hits14(p) + "场" : "",
                "prizestr", ls == 1 ? "红" : ls == 2 ? "黑" : "");
    }

    List<JsonObject> cards(List<JsonObject> plans, JsonObject me) { return plans.stream().map(p -> card(p, me)).collect(Collectors.toList()); }

    JsonObject expertInfo(JsonObject u, JsonObject me, boolean real) {
        List<JsonObject> ps = plans(p -> i(p, "uid") == i(u, "uid"));
        boolean isme = me != null && i(me, "uid") == i(u, "uid");
        return o("uid", i(u, "uid"), "nickname", s(u, "nickname"), "logo", s(u, "logo"), "focus", focusState(u, me), "referral", s(u, "referral"),
                "nearcount", "近" + ps.size() + "场", "hitlv", i(u, "hit") + "%", "focuscount", real ? arr(u, "focus").size() : fans(u),
                "rmaxred", i(u, "rednum"), "isme", isme ? 1 : 0, "rolestr", s(u, "rolestr"), "auinfo", o("auname", s(u, "auname")),
                "ordercount", ps.size(), "fanscount", fans(u), "integral", i(u, "integral"), "plan_btn", isme, "wximage", s(u, "wximage"));
    }

    JsonObject star(JsonObject u) {
        return o("uid", i(u, "uid"), "rolename", i(u, "rolename"), "nickname", s(u, "nickname"), "name", s(u, "nickname"), "logo", s(u, "logo"),
                "rednum", i(u, "rednum"), "tip", s(u, "tip"), "recent", s(u, "recent"), "referral", s(u, "referral"));
    }

    // ---------------------------------------------------------------- score lists

    JsonObject scoreRow(JsonObject m) {
        JsonArray od = m.getAsJsonArray("odds");
        int lg = i(m, "league");
        return o("id", i(m, "id"), "single", i(m, "single"), "game_status", s(m, "state"), "b_score", s(m, "score"), "score", s(m, "score"),
                "bc_score", s(m, "half"), "start_time", s(m, "date").substring(11, 16), "num", s(m, "num"), "l_cn_abbr", s(league(lg), "abbr"),
                "h_cn_abbr", abbr(i(m, "h")), "a_cn_abbr", abbr(i(m, "a")), "h_order", rank(lg, i(m, "h")), "a_order", rank(lg, i(m, "a")),
                "h_logo", logo(i(m, "h")), "a_logo", logo(i(m, "a")),
                "odds", o("win", od.get(0), "draw", od.size() > 2 ? od.get(1) : "", "lose", od.get(od.size() - 1)),
                "push_count", plans(p -> !fourteen(p) && p.getAsJsonObject("bet").has(s(m, "id"))).size());
    }

    /** Matches grouped by day as {dateof, weekof, content}, 5 days a page. */
    List<JsonObject> days(List<JsonObject> ms, java.util.function.Function<JsonObject, JsonObject> row, int page) {
        Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
        for (JsonObject m : ms) byDay.computeIfAbsent(s(m, "date").substring(0, 10), k -> new ArrayList<>()).add(row.apply(m));
        List<JsonObject> l = new ArrayList<>();
        byDay.forEach((day, c) -> l.add(o("dateof", day, "weekof", week(day), "title", day + " " + week(day) + " " + c.size() + "场比赛", "date", day, "content", c)));
        return page(l, page, 5);
    }

    List<JsonObject> matches(Predicate<JsonObject> f, boolean newestFirst) {
        List<JsonObject> l = all("matches").stream().filter(f).collect(Collectors.toList());
        l.sort(Comparator.comparing((JsonObject m) -> s(m, "date")));
        if (newestFirst) java.util.Collections.reverse(l);
        return l;
    }

    Object schedule(Req r, boolean foot) {
        int type = r.i("type", 1);
        List<JsonObject> ms = matches(m -> football(m) == foot && (type == 2 ? done(m) : type == 3 ? s(m, "state").equals("未开赛") : !done(m)), type == 2);
        List<JsonObject> days = days(ms, this::scoreRow, r.page());
        return env(days.isEmpty() && r.page() > 1 ? 3000 : 2000, days.isEmpty() ? "没有更多了" : "操作成功", o("matchlist", days));
    }

    JsonObject hmatch(JsonObject m, int team) {
        int[] s = sc(s(m, "score"));
        int h = i(m, "h"), a = i(m, "a");
        String res = s == null ? "d" : r(h == team ? s[0] : s[1], h == team ? s[1] : s[0]);
        return o("stime", s(m, "date").substring(0, 10), "simplegbname", s(league(i(m, "league")), "abbr"), "hscore", s == null ? "" : s[0],
                "gscore", s == null ? "" : s[1], "hsxname", abbr(h), "gsxname", abbr(a), "league", i(m, "league"), "hid", h, "gid", a,
                "rstatus", "hda".indexOf(res) + 1,
                "xdays", ChronoUnit.DAYS.between(LocalDate.parse(s(db, "today")), LocalDate.parse(s(m, "date").substring(0, 10))) + "天");
    }

    JsonObject totals(List<JsonObject> ms, int team) {
        int[] c = new int[6];
        for (JsonObject m : ms) {
            int[] s = sc(s(m, "score"));
            boolean home = i(m, "h") == team;
            int k = "hda".indexOf(r(home ? s[0] : s[1], home ? s[1] : s[0]));
            c[k]++;
            if (home) c[3 + k]++;
        }
        return o("winCount", c[0], "drawCount", c[1], "lostCount", c[2], "hwin", c[3], "hdraw", c[4], "hlose", c[5]);
    }

    JsonObject form(int team) {
        List<JsonObject> ms = page(matches(m -> done(m) && (i(m, "h") == team || i(m, "a") == team), true), 1, 10);
        return o("matches", ms.stream().map(m -> hmatch(m, team)).collect(Collectors.toList()), "all_matches", totals(ms, team));
    }

    List<JsonObject> next3(int team) {
        return page(matches(m -> !done(m) && (i(m, "h") == team || i(m, "a") == team), false), 1, 3)
                .stream().map(m -> hmatch(m, team)).collect(Collectors.toList());
    }

    JsonObject resultRow(JsonObject m) {
        JsonObject row = scoreRow(m);
        int[] s = sc(s(m, "score"));
        if (!football(m)) {
            String[] plays = {"mnl", "hdc", s[0] > s[1] ? "wnm_h" : "wnm_a", "hilo"}, names = {"sf", "lt", "gap", "dx"};
            for (int k = 0; k < plays.length; k++) {
                String out = outcome(m, plays[k]);
                row.add(names[k] + "points", o("name", label(plays[k], out), "odds", ratio(m, plays[k], out)));
            }
            return row;
        }
        String[] plays = {"had", "hhad", "crs", "ttg", "hafu"}, names = {"l_", "r_", "s_", "g_", "h_"};
        for (int k = 0; k < plays.length; k++) row.addProperty(names[k] + "odds", ratio(m, plays[k], outcome(m, plays[k])));
        row.addProperty("l_flat", label("had", outcome(m, "had")));
        row.addProperty("r_flat", label("hhad", outcome(m, "hhad")));
        row.addProperty("goal", String.valueOf(s[0] + s[1]));
        row.addProperty("half", label("hafu", outcome(m, "hafu")));
        return row;
    }

    // ---------------------------------------------------------------- routes

    private void route(String path, H h) { routes.put(path, h); }

    private void routes() {
        // ---- login and account
        H code = r -> {
            String phone = r.s("mobile");
            if (!phone.matches("1\\d{10}")) return env(3001, "手机号格式错误", null);
            if (r.i("type", 1) == 3 && byPhone(phone, false) != null) return env(4000, "该手机号已被绑定", null);
            String c = String.valueOf(1000 + random.nextInt(9000)), key = Long.toHexString(random.nextLong());
            codes.put(phone, c);
            keys.put(key, phone);
            System.out.println("[backend] SMS code for " + phone + ": " + c);
            return env(2000, "验证码已发送", o("key", key));
        };
        route(Url.bwAppCode, code);
        route(Url.GET_VERIFICATION_CODE, code);
        route(Url.LOGIN, r -> {
            String phone = r.s("mobile");
            if (!phone.matches("1\\d{10}")) return env(3001, "手机号格式错误", null);
            if (!checkCode(phone, r.s("vcode"), r.s("codekey"))) return env(3002, "验证码错误或已过期", null);
            JsonObject u = byPhone(phone, true);
            return env(2000, "登录成功", o("token", token(u), "push_old_token", "", "signid", "", "jump", i(u, "jump")));
        });
        route(Url.USER_DATA, r -> {
            if (r.me == null) return env(10001, "请先登录", null);
            JsonObject u = r.me, notice = o("id", 0, "title", "");
            for (JsonObject m : all("messages")) if (i(m, "type") == 3 && s(m, "create_time").compareTo(s(notice, "create_time")) > 0) notice = m;
            return o("uid", i(u, "uid"), "roletype", i(u, "roletype"), "jump", i(u, "jump"), "logo", s(u, "logo"), "nickname", s(u, "nickname"),
                    "usergold", o("all_gold", num(gold(u))), "foucus_count", arr(u, "focus").size(), "fans_count", fans(u), "footprint_view", 0,
                    "notecount", unread(u, 0), "god", o("integral", i(u, "integral")), "notice", o("id", i(notice, "id"), "title", s(notice, "title")),
                    "cert", cert(u));
        });
        route(Url.USER_INFO, r -> {
            JsonObject u = r.user();
            return o("photo_head", s(u, "logo"), "nickname", s(u, "nickname"), "mobile", s(u, "phone"), "area", s(u, "area"),
                    "referral", s(u, "referral"), "achievement", s(u, "achievement"), "switch", u.has("switch") ? i(u, "switch") : 1);
        });
        route(Url.CHECK_IS_REGISTER, r -> env(2000, byPhone(r.s("mobile"), false) != null ? "该手机号已注册" : "该手机号未注册", null));
        route(Url.updateMyData, r -> {
            JsonObject u = r.user();
            String v = r.s("setData");
            String[] fields = {"", "logo", "phone", "nickname", "switch", "region", "address", "referral", "wximage", "certpic", "achievement"};
            int type = r.i("type", 0);
            if (type < 1 || type > 10) return env(4000, "修改类型错误", null);
            if (type == 2) {
                if (!v.matches("1\\d{10}")) return env(3001, "手机号格式错误", null);
                JsonObject other = byPhone(v, false);
                if (other != null && other != u) return env(4000, "该手机号已被绑定", null);
                // the code went to the new phone (with its key) or, without a key, to the bound one
                if (!checkCode(v, r.s("vcode"), r.s("codekey")) && !checkCode(s(u, "phone"), r.s("vcode"), r.s("codekey"))) return env(3002, "验证码错误或已过期", null);
            }
            if (type == 3 && v.isEmpty()) return env(4000, "昵称不能为空", null);
            u.addProperty(fields[type], v);
            if (type == 5 || type == 6) u.addProperty("area", (s(u, "region") + " " + s(u, "address")).trim());
            return env(2000, "修改成功", null);
        });
        route(Url.certStore, r -> {
            JsonObject u = r.user();
            if (!u.has("shop")) u.add("shop", o("mobile", "", "nickname", "", "wxqrcode", "", "sellpic", "", "region_text", "", "area", "", "shopsn", "", "referral", ""));
            JsonObject shop = u.getAsJsonObject("shop");
            if (r.get) return shop;
            if (r.s("shopsn").length() < 11) return env(4000, "体彩代销证号码必须是十一位", null);
            for (String k : new String[]{"shopsn", "region_text", "area", "referral", "wxqrcode", "sellpic"}) shop.addProperty(k, r.s(k));
            shop.addProperty("mobile", s(u, "phone"));
            shop.addProperty("nickname", s(u, "nickname"));
            u.add("cert", o("status", 2, "reason_text", ""));
            return env(2000, "提交成功，请等待审核", null);
        });
        route(Url.base64Upload, r -> {
            r.user();
            String b = r.s("bs64string");
            byte[] img = Base64.getMimeDecoder().decode(b.substring(b.indexOf(',') + 1));
            String path = "/img/" + (++seq) + ".png";
            files.put(path, img);
            return o("imageurl", url() + path);
        });
        // a guest gets empty values: the feedback page then opens without an identity
        route(Url.getTxcParams, r -> o("openid", r.me == null ? "" : "u" + i(r.me, "uid"), "nickname", s(r.me, "nickname"), "avatar", s(r.me, "logo")));
        route(Url.getNewVersions, r -> db.get("version"));

        // ---- wallet
        route(Url.getUserGold, r -> o("allgold", num(gold(r.user())), "bring_gold", num(d(r.me, "income")), "no_bring_gold", num(d(r.me, "gold"))));
        route(Url.payManitoOrder, r -> o("gold", num(gold(r.user()))));
        route(Url.goldPayOrder, r -> {
            JsonObject u = r.user(), p = plan(r.i("id", 0));
            if (open(p, u)) return env(2000, "已可查看", null);
            double price = d(p, "money");
            if (gold(u) < price) return env(4000, "金币不足，请充值", null);
            double fromGold = Math.min(d(u, "gold"), price);
            u.addProperty("gold", d(u, "gold") - fromGold);
            u.addProperty("income", d(u, "income") - (price - fromGold));
            arr(u, "bought").add(i(p, "id"));
            JsonObject seller = user(i(p, "uid"));
            seller.addProperty("income", d(seller, "income") + price);
            return env(2000, "支付成功", null);
        });
        route(Url.wePayAppCall, r -> {
            JsonObject u = r.user();
            double money = Double.parseDouble(r.s("money").isEmpty() ? "0" : r.s("money"));
            if (money <= 0) return env(4000, "金额错误", null);
            String sn = "WX" + System.currentTimeMillis() + (++seq);
            db.getAsJsonArray("payorders").add(o("ordersn", sn, "uid", i(u, "uid"), "title", r.s("title"), "money", money, "paid", false, "time", now()));
            String nonce = Long.toHexString(random.nextLong());
            return o("prepayid", sn, "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", Integer.toHexString((sn + nonce).hashCode()).toUpperCase());
        });

        // ---- home and news
        route(Url.getIndexMenus, r -> o("menus", db.get("menus")));
        route(Url.getNewsData, r -> page(all("news").stream().filter(n -> i(n, "menu") == r.i("type", 0)).collect(Collectors.toList()), r.page(), 2)
                .stream().map(this::newsRow).collect(Collectors.toList()));
        route(Url.NEWS_LIST, r -> page(all("news").stream().filter(n -> r.i("type", 1) == 1 || i(n, "cat") == r.i("type", 1))
                .collect(Collectors.toList()), r.page(), 2).stream().map(this::newsRow).collect(Collectors.toList()));
        route(Url.NEWS_DETAIL, r -> {
            JsonObject n = need("news", "id", r.i("id", 0)), d = newsRow(n);
            d.addProperty("content", s(n, "content"));
            d.add("relation", j(all("news").stream().filter(x -> x != n).limit(3).map(this::newsRow).collect(Collectors.toList())));
            return d;
        });
        H index = r -> o("bannerlist", db.get("banners"), "matches", matches(this::football, false).stream()
                .sorted(Comparator.comparingInt(m -> done(m) ? 2 : s(m, "state").equals("进行中") ? 0 : 1)).limit(3)
                .map(m -> o("id", i(m, "id"), "mt", s(m, "state"), "dateof", s(m, "date").substring(5, 16), "h_cn_abbr", abbr(i(m, "h")),
                        "a_cn_abbr", abbr(i(m, "a")), "h_score", sc(s(m, "score")) == null ? "" : sc(s(m, "score"))[0],
                        "a_score", sc(s(m, "score")) == null ? "" : sc(s(m, "score"))[1], "hlogo", logo(i(m, "h")), "alogo", logo(i(m, "a"))))
                .collect(Collectors.toList()));
        route(Url.getIndexData, index);
        route(Url.HOME, index);
        route(Url.getBannerInfo, r -> {
            JsonObject b = need("banners", "id", r.i("id", 0));
            return o("title", s(b, "title"), "author", s(b, "author"), "create_time", s(b, "create_time"), "content", s(b, "content"));
        });
        route(Url.getExpertsBanner, r -> db.get("banners"));
        route(Url.getManitoHeadlines, r -> page(plans(p -> true), r.page(), 5).stream().map(p -> {
            JsonObject u = user(i(p, "uid"));
            return o("uid", i(u, "uid"), "rolename", i(u, "rolename"), "content", s(u, "nickname") + "：" + s(p, "title"), "update_time", s(p, "time"));
        }).collect(Collectors.toList()));

        // ---- scores and match detail
        route(Url.zuqiuSchedule, r -> schedule(r, true));
        route(Url.lanqiuSchedule, r -> schedule(r, false));
        route(Url.getMatchInfo, r -> {
            JsonObject m = need("matches", "id", r.i("mid", 0)), row = scoreRow(m);
            return o("num", s(m, "num"), "l_cn_abbr", s(row, "l_cn_abbr"), "begintime", s(m, "date").substring(0, 16), "match_status", s(m, "state"),
                    "h_logo", logo(i(m, "h")), "a_logo", logo(i(m, "a")), "h_cn_abbr", abbr(i(m, "h")), "a_cn_abbr", abbr(i(m, "a")),
                    "h_cn", s(team(i(m, "h")), "name"), "a_cn", s(team(i(m, "a")), "name"), "b_score", s(m, "score"), "bc_score", s(m, "half"),
                    "push_count", row.get("push_count"), "league_id", i(m, "league"), "h_id_dc", i(m, "h"), "a_id_dc", i(m, "a"));
        });
        route(Url.getTeamAnalysis, r -> {
            List<JsonObject> t = table(r.i("leagueid", 106), season(r.i("leagueid", 106)));
            return o("ranklist", o("all", t, "hg", t.stream().filter(x -> i(x, "team") == r.i("h_id_dc", 0) || i(x, "team") == r.i("a_id_dc", 0)).collect(Collectors.toList())));
        });
        route(Url.getHistoryMatchs, r -> {
            int h = r.i("h_id_dc", 0), a = r.i("a_id_dc", 0);
            List<JsonObject> ms = matches(m -> done(m) && (i(m, "h") == h && i(m, "a") == a || i(m, "h") == a && i(m, "a") == h), true);
            return o("matches", ms.stream().map(m -> hmatch(m, h)).collect(Collectors.toList()), "all_matches", totals(ms, h));
        });
        route(Url.getHomeAway, r -> o("home", form(r.i("h_id_dc", 0)), "away", form(r.i("a_id_dc", 0))));
        route(Url.getFutureMatches, r -> o("home", next3(r.i("h_id_dc", 0)), "away", next3(r.i("a_id_dc", 0))));
        route(Url.zuqiuScoreRank, r -> {
            int lg = r.i("league", r.i("leagueid", 106)), season = r.i("season", season(lg));
            JsonObject l = league(lg);
            JsonElement seasons = l == null ? new JsonArray() : l.get("seasons");
            if (r.i("type", 1) == 2) {
                List<JsonObject> rounds = new ArrayList<>();
                if (r.p.containsKey("season")) {
                    Set<Integer> nums = matches(m -> i(m, "league") == lg && i(m, "season") == season, false).stream()
                            .map(m -> i(m, "round")).collect(Collectors.toCollection(java.util.TreeSet::new));
                    if (nums.isEmpty()) nums.add(1);
                    for (int n : nums) rounds.add(o("rounds", n, "rounds_order", n, "rounds_name", "第" + n + "轮"));
                }
                return o("season", seasons, "rounds", rounds);
            }
            List<JsonObject> t = table(lg, season);
            return o("values", t, "desc", l == null ? new JsonArray() : l.get("desc"), "season", seasons, "leaguerules", s(l, "rules"),
                    "ranklist", o("all", t, "hg", t));
        });
        route(Url.getScheduleItems, r -> {
            int lg = r.i("league", 106), season = r.i("season", season(lg)), round = r.i("rounds", 1);
            return o("values", days(matches(m -> i(m, "league") == lg && i(m, "season") == season && i(m, "round") == round, false), m -> {
                int[] s = sc(s(m, "score"));
                return o("hlogo", logo(i(m, "h")), "alogo", logo(i(m, "a")), "stime", s(m, "date").substring(11, 16), "hname", abbr(i(m, "h")),
                        "gname", abbr(i(m, "a")), "hscore", s == null ? "" : s[0], "gscore", s == null ? "" : s[1]);
            }, 1));
        });
        route(Url.getZuqiuPlan, r -> cards(page(plans(p -> !fourteen(p) && p.getAsJsonObject("bet").has(r.s("mid"))), r.page(), 10), r.me));
        route(Url.getFourteenCzcal, r -> issues().stream().map(is -> o("serialnum", i(is, "serialnum"))).collect(Collectors.toList()));
        route(Url.getFourteenMatch, r -> {
            // no issue, or 0 (the score tab asks before its issue list has come): the latest issue
            JsonObject is = r.i("issue", 0) == 0 ? issues().get(0) : issue(r.i("issue", 0));
            List<JsonArray> rows = rows(is);
            List<JsonObject> ms = new ArrayList<>();
            for (int k = 0; k < rows.size(); k++) ms.add(rowJson(is, rows.get(k), k));
            return o("prizestring", plans(p -> fourteen(p) && i(p, "issue") == i(is, "serialnum")).size() + "个专家方案",
                    "nostart", issueDone(is) ? 1 : 0, "matches", ms, "results", results(is), "prize", prize(is));
        });
        route(Url.getFourteenPush, r -> {
            int issue = r.i("issue", i(issues().get(0), "serialnum"));
            List<JsonObject> ps = plans(p -> fourteen(p) && i(p, "issue") == issue);
            return o("prizestring", ps.size() + "个专家方案", "matches", cards(page(ps, r.page(), 10), r.me));
        });

        // ---- results
        route(Url.getLotteryIndex, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (boolean foot : new boolean[]{true, false}) {
                List<JsonObject> ms = matches(m -> done(m) && football(m) == foot, true);
                JsonObject m = ms.isEmpty() ? null : ms.get(0);
                l.add(o("type", foot ? 1 : 2, "issue", m == null ? "" : s(m, "date").substring(0, 10) + " " + s(m, "num"), "results", new JsonArray(),
                        "content", o("h_cn_abbr", m == null ? "" : abbr(i(m, "h")), "b_score", foot ? s(m, "score") : away(s(m, "score")),
                                "a_cn_abbr", m == null ? "" : abbr(i(m, "a")))));
            }
            JsonObject is = issues().stream().filter(this::issueDone).findFirst().orElse(issues().get(0));
            for (int type = 3; type <= 4; type++)
                l.add(o("type", type, "issue", "第" + i(is, "serialnum") + "期", "results", results(is), "content", o("h_cn_abbr", "", "b_score", "", "a_cn_abbr", "")));
            return l;
        });
        route(Url.getMatchResults, r -> {
            int type = r.i("type", 1);
            if (type == 3) return issues().stream().filter(this::issueDone)
                    .map(is -> o("issue", "第" + i(is, "serialnum") + "期", "dateof", s(is, "dateof"), "results", results(is))).collect(Collectors.toList());
            List<JsonObject> days = days(matches(m -> done(m) && football(m) == (type == 1), true), this::resultRow, r.page());
            return env(days.isEmpty() && r.page() > 1 ? 3000 : 2000, days.isEmpty() ? "没有更多了" : "操作成功", o("matchlist", days));
        });
        route(Url.getFourteenPrize, r -> {
            JsonObject is = issue(r.i("issue", 0));
            List<JsonArray> rows = rows(is);
            List<JsonObject> ms = new ArrayList<>();
            for (int k = 0; k < rows.size(); k++) ms.add(rowJson(is, rows.get(k), k));
            return o("info", o("dateof", s(is, "dateof"), "results", results(is)), "prize", prize(is), "matches", ms);
        });

        // ---- experts: home, feeds, rankings, search
        route(Url.getIntelligenceData, r -> o("starshop", experts().stream().map(this::star).collect(Collectors.toList()), "bannerlist", db.get("banners")));
        route(Url.getManitoFlow, r -> cards(page(plans(p -> true), r.page(), 10), r.me));
        route(Url.getFreeOrders, r -> cards(page(plans(p -> !paid(p)), r.page(), 10), r.me));
        route(Url.getStartShopall, r -> page(experts().stream().filter(u -> has(u, "star", r.i("type", 1))).map(this::star)
                .collect(Collectors.toList()), r.page(), 20));
        route(Url.getManitoRank, r -> {
            int type = r.i("type", 1), gametype = r.i("gametype", 1);
            JsonElement menu = db.getAsJsonObject("rankMenus").get(String.valueOf(gametype));
            String child = gametype == 2 ? "数字彩" : "竞彩足球";
            if (menu != null) for (JsonElement c : menu.getAsJsonArray()) if (i(c.getAsJsonObject(), "childtype") == r.i("childtype", 0)) child = s(c.getAsJsonObject(), "ctypename");
            String tags = (r.i("ranktype", 1) == 2 ? "近30天 " : "近7天 ") + child; // ranktype 1 week, 2 month; childtype names the play
            return o("p3menu", menu == null ? new JsonArray() : menu, "rows", rankExperts(type).stream().map(u -> o("uid", i(u, "uid"),
                    "rolename", i(u, "rolename"), "nickname", s(u, "nickname"), "logo", s(u, "logo"), "ratio", ratio(u, type),
                    "lotterytags", tags)).collect(Collectors.toList()));
        });
        route(Url.getRankIndex, r -> {
            List<JsonObject> l = new ArrayList<>();
            String[] names = {"", "命中榜", "收益榜", "连红榜"};
            for (int type = 1; type <= 3; type++) {
                JsonObject u = rankExperts(type).get(0);
                l.add(o("typename", names[type], "tags", "周榜", "typevals", o("nickname", s(u, "nickname"), "rolename", i(u, "rolename"), "logo", s(u, "logo"))));
            }
            return l;
        });
        H godRank = r -> page(rankExperts(r.i("type_game", 1)).stream().filter(u -> (i(u, "rolename") == 2) != r.s("type").equals("1")).map(u -> {
            JsonObject e = star(u);
            e.addProperty("push_count", plans(p -> i(p, "uid") == i(u, "uid")).size());
            e.addProperty("push_month_count", plans(p -> i(p, "uid") == i(u, "uid")).size());
            e.addProperty("ratio", ratio(u, r.i("type_game", 1)));
            e.addProperty("god_focus", focusState(u, r.me));
            return e;
        }).collect(Collectors.toList()), r.page(), 10);
        route(Url.EXPERT, godRank);
        route(Url.manitoGodRank, godRank);
        route(Url.searchRecom, r -> o("hot", db.get("hot")));
        route(Url.searchManitoUser, r -> o("search", experts().stream().filter(u -> !r.s("keyword").isEmpty() && s(u, "nickname").contains(r.s("keyword")))
                .map(this::star).collect(Collectors.toList())));

        // ---- expert pages and plan details
        route(Url.xnManitoHome, r -> {
            JsonObject u = need("users", "uid", r.i("manito_uid", 0));
            return o("data", o("info", expertInfo(u, r.me, false), "list", plans(p -> i(p, "uid") == i(u, "uid")).stream().map(p -> {
                int ls = lottery(p);
                List<JsonObject> ms = planMatches(p);
                return o("id", i(p, "id"), "title", s(p, "title"), "push_time", s(p, "time"), "match_info", matchInfo(ms.isEmpty() ? null : ms.get(0)),
                        "status", settled(p) ? 1 : 2, "lottery_status", ls == 0 ? null : String.valueOf(ls));
            }).collect(Collectors.toList())));
        });
        route(Url.xnManitoPlaninfo, r -> {
            JsonObject p = plan(r.i("id", 0)), u = user(i(p, "uid"));
            List<JsonObject> ms = planMatches(p);
            JsonObject m = ms.isEmpty() ? null : ms.get(0), mi = matchInfo(m);
            int[] s = m == null ? null : sc(s(m, "score"));
            int ls = lottery(p);
            mi.add("score", o("h", s == null ? "" : s[0], "g", s == null ? "" : s[1]));
            mi.addProperty("begintime", m == null ? "" : s(m, "date").substring(0, 16));
            mi.addProperty("h_logo", m == null ? "" : logo(i(m, "h")));
            mi.addProperty("a_logo", m == null ? "" : logo(i(m, "a")));
            mi.add("options", j(m == null ? List.of(o("opt", "足彩", "tagColor", 3)) : options(p, m, r.me)));
            mi.addProperty("gamestate", m == null ? "" : done(m) ? "已完场" : s(m, "state"));
            return o("info", expertInfo(u, r.me, false), "planinfo", o("title", s(p, "title"), "push_time", s(p, "time"),
                    "lottery_signname", ls == 1 ? "红" : ls == 2 ? "黑" : "待", "matchinfo", mi));
        });
        route(Url.realManitoPlaninfo, r -> o("data", o("info", expertInfo(need("users", "uid", r.i("manito_uid", 0)), r.me, true))));
        route(Url.getManitoPlan, r -> {
            JsonObject u = need("users", "uid", r.i("manito_uid", 0));
            return o("plan", arr(u, "plan"), "plan_btn", r.me != null && i(r.me, "uid") == i(u, "uid"));
        });
        route(Url.uploadsManitoPlan, r -> {
            JsonArray imgs = new JsonArray();
            for (String s : r.s("images").split(",")) if (!s.trim().isEmpty()) imgs.add(s.trim());
            r.user().add("plan", imgs);
            return env(2000, "上传成功", null);
        });
        route(Url.getFtOrders, r -> orders(r, 1));
        route(Url.getBkOrders, r -> orders(r, 2));
        route(Url.getFtOrderinfo, this::orderInfo);
        route(Url.getBkOrderinfo, this::orderInfo);
        route(Url.getSfOrders, r -> {
            JsonObject u = need("users", "uid", r.i("manito_uid", 0));
            List<JsonObject> ps = plans(p -> i(p, "uid") == i(u, "uid") && fourteen(p));
            List<JsonObject> menus = ps.stream().map(p -> i(p, "type")).distinct().sorted()
                    .map(t -> o("type", t, "name", t == 3 ? "十四场" : "任选九")).collect(Collectors.toList());
            int type = r.i("type", 0) == 0 && !menus.isEmpty() ? i(menus.get(0), "type") : r.i("type", 0);
            List<JsonObject> mine = ps.stream().filter(p -> i(p, "type") == type).collect(Collectors.toList());
            List<JsonObject> labels = mine.stream().filter(this::settled).limit(5).map(p -> o("lottery", s(p, "issue") + "期 中" + hits14(p) + "场",
                    "lottery_status", lottery(p) == 1 ? "1" : "3")).collect(Collectors.toList());
            return o("speciesMenus", menus, "prizelabel", labels,
                    "newItems", page(mine.stream().filter(p -> !settled(p)).collect(Collectors.toList()), r.page(), 10).stream().map(p -> win(p, r.me)).collect(Collectors.toList()),
                    "oldItems", page(mine.stream().filter(this::settled).collect(Collectors.toList()), r.page(), 10).stream().map(p -> win(p, r.me)).collect(Collectors.toList()));
        });
        route(Url.getSfOrderinfo, r -> {
            JsonObject p = plan(r.i("id", 0)), u = user(i(p, "uid"));
            if (!fourteen(p)) throw new Fail(4000, "方案类型错误");
            JsonObject is = issue(i(p, "issue"));
            boolean open = open(p, r.me);
            List<JsonArray> rows = rows(is);
            List<String> picks = picks(p);
            List<JsonObject> bet = new ArrayList<>();
            for (int k = 0; open && k < rows.size(); k++) {
                List<JsonObject> opts = new ArrayList<>();
                String pick = k < picks.size() ? picks.get(k) : "-";
                for (String c : new String[]{"3", "1", "0"})
                    opts.add(o("opt", c.equals("3") ? "胜" : c.equals("1") ? "平" : "负", "tagColor", pick.contains(c) ? 1 : c.equals(res(rows.get(k))) ? 3 : 2));
                bet.add(o("home_team", abbr(rows.get(k).get(0).getAsInt()), "guest_team", abbr(rows.get(k).get(1).getAsInt()), "bet_data", opts));
            }
            return o("uid", i(u, "uid"), "isme", r.me != null && i(r.me, "uid") == i(u, "uid") ? 1 : 0, "focus_status", focusState(u, r.me),
                    "logo", s(u, "logo"), "nickname", s(u, "nickname"), "title", s(p, "title"), "push_time", s(p, "time"),
                    "push_sign", i(p, "type") == 3 ? "十四场" : "任选九", "content", open ? s(p, "content") : "<p>付费后查看方案内容</p>",
                    "issue", s(p, "issue"), "coin", o("xl", s(is, "xl"), "jkpot", s(is, "jkpot")), "bet_info", bet,
                    "lottery_str", settled(p) ? "中" + hits14(p) + "场" : "待开奖", "result", results(is), "prizeinfo", prize(is).get("info"),
                    "status", settled(p) ? 1 : 2);
        });

        // ---- follow
        route(Url.focusUserAction, r -> {
            if (r.me == null) return env(10001, "请先登录", o("focus_status", 2));
            JsonObject u = need("users", "uid", r.i("manito_uid", 0));
            int state = focusState(u, r.me);
            if (state == 1) arr(r.me, "focus").remove(new JsonPrimitive(i(u, "uid")));
            if (state == 2) arr(r.me, "focus").add(i(u, "uid"));
            return env(2000, state == 1 ? "已取消关注" : state == 2 ? "关注成功" : "不能关注自己", o("focus_status", state == 1 ? 2 : state == 2 ? 1 : 3));
        });
        route(Url.setAllFocus, r -> {
            JsonObject me = r.user();
            int n = 0;
            for (String s : r.s("manito_uids").split(",")) {
                JsonObject u = s.trim().matches("\\d+") ? user(Integer.parseInt(s.trim())) : null;
                if (u != null && focusState(u, me) == 2) {
                    arr(me, "focus").add(i(u, "uid"));
                    n++;
                }
            }
            return n == 0 ? env(4000, "请选择要关注的专家", null) : env(2000, "关注成功", null);
        });
        route(Url.yesFocusManito, r -> {
            List<JsonObject> l = followed(r.me).stream().map(u -> o("uid", i(u, "uid"), "nickname", s(u, "nickname"), "logo", s(u, "logo"),
                    "rolename", String.valueOf(i(u, "rolename")))).collect(Collectors.toList());
            return o("focus_count", l.size(), "focus_list", l);
        });
        route(Url.noFocusManito, r -> batch(r, 0));
        route(Url.getBatchFocus, r -> batch(r, 1));
        route(Url.getAllFocus, r -> {
            List<JsonObject> l = followed(r.me).stream().map(u -> {
                JsonObject f = star(u);
                f.addProperty("push_count", plans(p -> i(p, "uid") == i(u, "uid")).size());
                f.addProperty("push_now", plans(p -> i(p, "uid") == i(u, "uid") && !settled(p)).size());
                f.addProperty("god_focus", 1);
                f.addProperty("redstr", i(u, "rednum") > 0 ? String.valueOf(i(u, "rednum")) : ""); // the client appends 连红
                return f;
            }).collect(Collectors.toList());
            return o("all", page(l, r.page(), 10), "experts", page(l.stream().filter(u -> i(u, "rolename") == 6).collect(Collectors.toList()), r.page(), 10),
                    "gods", page(l.stream().filter(u -> i(u, "rolename") == 2).collect(Collectors.toList()), r.page(), 10));
        });
        route(Url.getGodDynamic, r -> {
            JsonObject me = r.me;
            List<JsonObject> dyn = cards(page(plans(p -> me != null && has(me, "focus", i(p, "uid"))), r.page(), 10), me);
            boolean empty = dyn.isEmpty() && r.page() == 1;
            return o("dynamic", dyn, "other", empty ? cards(page(plans(p -> me == null || !has(me, "focus", i(p, "uid"))), 1, 5), me) : new JsonArray(),
                    "history", empty ? cards(page(plans(p -> me != null && has(me, "focus", i(p, "uid")) && settled(p)), 1, 5), me) : new JsonArray());
        });

        // ---- publishing (大神 users)
        route(Url.MATCH_SCHEDULE, r -> o("restcount", quota(r.me, String.valueOf(r.i("much", 0))),
                "matchlist", days(matches(m -> football(m) && s(m, "state").equals("未开赛"), false), m -> {
                    JsonObject row = scoreRow(m), od = odds(m);
                    return o("id", i(m, "id"), "num", s(m, "num"), "l_cn_abbr", s(row, "l_cn_abbr"), "date", s(m, "date"), "b_date", s(m, "date").substring(0, 10),
                            "h_id_dc", i(m, "h"), "a_id_dc", i(m, "a"), "h_cn_abbr", s(row, "h_cn_abbr"), "a_cn_abbr", s(row, "a_cn_abbr"),
                            "h_order", s(row, "h_order"), "a_order", s(row, "a_order"), "type", 0,
                            "hhad_list", o("had", od.get("had"), "hhad", od.get("hhad")), "cal_crs", od.get("crs"), "cal_hafu", od.get("hafu"), "cal_ttg", od.get("ttg"));
                }, 1)));
        route(Url.basketBallMatch, r -> o("restcount", quota(r.me, "b"),
                "matchlist", days(matches(m -> !football(m) && s(m, "state").equals("未开赛"), false), m -> {
                    JsonObject row = scoreRow(m), od = odds(m), wnm = o("single", s(od.getAsJsonObject("wnm_h"), "single"));
                    for (int k = 0; k < 6; k++) {
                        wnm.addProperty("w" + (k + 1), s(od.getAsJsonObject("wnm_h"), "s" + k));
                        wnm.addProperty("l" + (k + 1), s(od.getAsJsonObject("wnm_a"), "s" + k));
                    }
                    return o("id", i(m, "id"), "num", s(m, "num"), "l_cn_abbr", s(row, "l_cn_abbr"), "date", s(m, "date"), "b_date", s(m, "date").substring(0, 10),
                            "h_cn_abbr", s(row, "h_cn_abbr"), "a_cn_abbr", s(row, "a_cn_abbr"), "index_show", "",
                            "mnl", od.get("mnl"), "hdc", od.get("hdc"), "hilo", od.get("hilo"), "wnm", wnm);
                }, 1)));
        route(Url.fourczcalMatch, r -> issues().stream().filter(is -> !issueDone(is)).map(is -> {
            List<JsonArray> rows = rows(is);
            List<JsonObject> c = new ArrayList<>();
            for (int k = 0; k < rows.size(); k++) c.add(rowJson(is, rows.get(k), k));
            return o("serialnum", i(is, "serialnum"), "bytime", s(is, "bytime"), "rema", quota(r.me, "g" + r.i("gametype", 3)), "content", c);
        }).collect(Collectors.toList()));
        route(Url.betManitoPushorder, r -> {
            JsonObject me = r.user();
            if (i(me, "jump") == 1) return env(4000, "无权限，仅认证大神可推荐", null);
            JsonObject order = JsonParser.parseString(r.s("order")).getAsJsonObject(), content = JsonParser.parseString(r.s("content")).getAsJsonObject();
            int type = i(order, "type");
            boolean basket = content.keySet().stream().anyMatch(id -> id.matches("\\d+") && match(Integer.parseInt(id)) != null && !football(match(Integer.parseInt(id))));
            String bucket = type >= 3 ? "g" + type : basket ? "b" : String.valueOf(i(order, "gp"));
            if (quota(me, bucket) <= 0) return env(4000, "今日推荐次数已达上限", null);
            if (content.size() == 0) return env(4000, "请选择比赛", null);
            for (String id : content.keySet()) {
                int n = Integer.parseInt(id);
                if (type >= 3 ? find("issues", "serialnum", n / 100) == null : match(n) == null || done(match(n))) return env(4000, "比赛不存在或已截止", null);
            }
            String sn = "PO" + System.currentTimeMillis() + (++seq);
            db.getAsJsonArray("drafts").add(o("ordersn", sn, "uid", i(me, "uid"), "order", order, "content", content, "bucket", bucket));
            return env(2000, "下单成功", o("ordersn", sn));
        });
        route(Url.getOrderInfo, r -> {
            JsonObject dr = draft(r), order = dr.getAsJsonObject("order"), content = dr.getAsJsonObject("content");
            List<JsonObject> rows = new ArrayList<>();
            for (String id : content.keySet()) {
                int n = Integer.parseInt(id);
                JsonObject picks = content.getAsJsonObject(id);
                List<JsonObject> lot = new ArrayList<>();
                if (i(order, "type") >= 3) {
                    JsonObject is = issue(n / 100), row = rowJson(is, rows(is).get(n % 100 - 1), n % 100 - 1);
                    JsonArray ftn = picks.has("ftn") ? picks.getAsJsonArray("ftn") : new JsonArray();
                    String[] w = {"ftn_w", "ftn_f", "ftn_l"}, names = {"胜", "平", "负"}, od = {"h", "d", "a"};
                    for (int k = 0; k < 3; k++) lot.add(o("name", names[k], "ratio", s(row, od[k]), "status", ftn.contains(new JsonPrimitive(w[k])) ? 1 : 0));
                    rows.add(o("abbr", s(row, "league"), "begintime", s(row, "begintime"), "h_rank", s(row, "h_rank"), "a_rank", s(row, "a_rank"),
                            "h_cn", s(row, "h_cn"), "a_cn", s(row, "a_cn"), "lottery", lot));
                } else {
                    JsonObject m = need("matches", "id", n), sr = scoreRow(m);
                    for (String play : picks.keySet())
                        for (JsonElement w : picks.getAsJsonArray(play))
                            lot.add(o("name", label(play, w.getAsString()), "ratio", ratio(m, play, w.getAsString()), "status", 1));
                    rows.add(o("abbr", s(sr, "l_cn_abbr"), "begintime", s(m, "date").substring(5, 16), "h_rank", s(sr, "h_order"), "a_rank", s(sr, "a_order"),
                            "h_cn", abbr(i(m, "h")), "a_cn", abbr(i(m, "a")), "lottery", lot));
                }
            }
            return o("title", s(order, "plan"), "betarray", rows);
        });
        route(Url.manitoUserPushOrder, r -> {
            JsonObject me = r.user(), dr = draft(r), order = dr.getAsJsonObject("order"), content = dr.getAsJsonObject("content");
            if (r.s("title").isEmpty()) return env(4000, "请输入标题", null);
            double money = r.i("is_money", 0) == 1 ? Double.parseDouble(r.s("money").isEmpty() ? "0" : r.s("money")) : 0;
            if (r.i("is_money", 0) == 1 && money <= 0) return env(4000, "请输入金币", null);
            String bucket = s(dr, "bucket");
            if (quota(me, bucket) <= 0) return env(4000, "今日推荐次数已达上限", null);
            int id = 0, type = i(order, "type") >= 3 ? i(order, "type") : bucket.equals("b") ? 2 : 1;
            for (JsonObject p : all("plans")) id = Math.max(id, i(p, "id"));
            JsonObject p = o("id", id + 1, "uid", i(me, "uid"), "type", type, "title", r.s("title"), "money", money, "time", now(),
                    "content", r.s("content"), "much", r.i("much", 0));
            if (type >= 3) {
                int serial = Integer.parseInt(content.keySet().iterator().next()) / 100;
                String[] picks = new String[rows(issue(serial)).size()];
                Arrays.fill(picks, "-");
                for (String k : content.keySet()) {
                    StringBuilder b = new StringBuilder();
                    for (JsonElement w : content.getAsJsonObject(k).getAsJsonArray("ftn")) b.append("hda".indexOf(key("ftn", w.getAsString())) == 0 ? "3" : key("ftn", w.getAsString()).equals("d") ? "1" : "0");
                    picks[Integer.parseInt(k) % 100 - 1] = b.length() == 0 ? "-" : b.toString();
                }
                p.addProperty("issue", serial);
                p.addProperty("picks", String.join(" ", picks));
            } else p.add("bet", content);
            db.getAsJsonArray("plans").add(p);
            db.getAsJsonArray("drafts").remove(dr);
            me.getAsJsonObject("quota").addProperty(bucket, quota(me, bucket) - 1);
            return env(2000, "发布成功", o("restcount", String.valueOf(quota(me, bucket))));
        });

        // ---- messages
        route(Url.getUnreadNum, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (int t = 1; t <= 4; t++) {
                int type = t;
                JsonObject last = all("messages").stream().filter(m -> i(m, "type") == type).max(Comparator.comparing(m -> s(m, "create_time"))).orElse(null);
                l.add(o("menuname", MENUS[t - 1], "title", s(last, "title"), "create_time", s(last, "create_time"), "count", unread(r.me, t)));
            }
            return l;
        });
        route(Url.getListNotice, r -> all("messages").stream().filter(m -> i(m, "type") == r.i("type", 1))
                .sorted(Comparator.comparing((JsonObject m) -> s(m, "create_time")).reversed())
                .map(m -> o("id", i(m, "id"), "title", s(m, "title"), "description", s(m, "description"), "create_time", s(m, "create_time"),
                        "manito_uid", i(m, "manito_uid"), "rolename", i(user(i(m, "manito_uid")), "rolename"))).collect(Collectors.toList()));
        route(Url.getMessageInfo, r -> {
            JsonObject m = need("messages", "id", r.i("id", 0));
            if (r.me != null && !has(r.me, "read", i(m, "id"))) arr(r.me, "read").add(i(m, "id"));
            return o("title", s(m, "title"), "create_time", s(m, "create_time"), "content", s(m, "content"));
        });
    }

    // ---------------------------------------------------------------- route helpers

    JsonObject newsRow(JsonObject n) {
        return o("id", i(n, "id"), "title", s(n, "title"), "author", s(n, "author"), "create_time", s(n, "create_time"), "lab", s(n, "lab"), "thumb", s(n, "thumb"));
    }

    List<JsonObject> rankExperts(int type) {
        List<JsonObject> l = experts();
        l.sort(Comparator.comparingDouble(u -> -(type == 2 ? Double.parseDouble(s(u, "yield").replace("%", "")) : type == 3 ? i(u, "rednum") : i(u, "hit"))));
        return l;
    }

    static String ratio(JsonObject u, int type) { return type == 2 ? s(u, "yield") : type == 3 ? i(u, "rednum") + "连红" : i(u, "hit") + "%"; }

    List<JsonObject> followed(JsonObject me) {
        List<JsonObject> l = new ArrayList<>();
        if (me != null) for (JsonElement e : arr(me, "focus")) l.add(user(e.getAsInt()));
        return l;
    }

    /** Unfollowed experts, three at a time; "换一批" moves on by one batch. */
    List<JsonObject> batch(Req r, int step) {
        List<JsonObject> l = experts().stream().filter(u -> focusState(u, r.me) == 2).collect(Collectors.toList());
        int b = 0;
        if (r.me != null) {
            b = step == 0 ? 0 : i(r.me, "batch") + step;
            r.me.addProperty("batch", b);
        }
        List<JsonObject> out = new ArrayList<>();
        for (int k = 0; k < Math.min(3, l.size()); k++) {
            JsonObject u = l.get((b * 3 + k) % l.size());
            out.add(o("uid", i(u, "uid"), "nickname", s(u, "nickname"), "logo", s(u, "logo")));
        }
        return out;
    }

    JsonObject draft(Req r) {
        for (JsonObject d : all("drafts"))
            if (s(d, "ordersn").equals(r.s("ordersn")) && r.me != null && i(d, "uid") == i(r.me, "uid")) return d;
        throw new Fail(4000, "订单不存在");
    }

    /** getFtOrders / getBkOrders: an expert's football or basketball plans by species, new and old. */
    Object orders(Req r, int gametype) {
        JsonObject u = need("users", "uid", r.i("manito_uid", 0));
        List<JsonObject> ps = plans(p -> i(p, "uid") == i(u, "uid") && i(p, "type") == gametype);
        List<Integer> sp = ps.stream().map(this::species).distinct().sorted().collect(Collectors.toList());
        int type = r.i("type", 0) == 0 && !sp.isEmpty() ? sp.get(0) : r.i("type", 0);
        List<JsonObject> mine = ps.stream().filter(p -> species(p) == type).collect(Collectors.toList());
        long settled = mine.stream().filter(this::settled).count(), red = mine.stream().filter(p -> lottery(p) == 1).count();
        return o("prizelabel", settled == 0 ? null : List.of(o("lottery", "近" + settled + "中" + red)),
                "speciesMenus", sp.stream().map(t -> o("type", t, "name", SPECIES_NAME[t])).collect(Collectors.toList()),
                "newItems", page(mine.stream().filter(p -> !settled(p)).collect(Collectors.toList()), r.page(), 10).stream().map(p -> item(p, r.me)).collect(Collectors.toList()),
                "oldItems", page(mine.stream().filter(this::settled).collect(Collectors.toList()), r.page(), 10).stream().map(p -> item(p, r.me)).collect(Collectors.toList()));
    }

    JsonObject item(JsonObject p, JsonObject me) {
        JsonObject c = card(p, me);
        List<JsonObject> bet = planMatches(p).stream().map(m -> o("home_team", abbr(i(m, "h")), "guest_team", abbr(i(m, "a")),
                "league", s(league(i(m, "league")), "abbr"), "start_time", s(m, "date").substring(5, 16), "issue", s(m, "num"), "mid", i(m, "id"),
                "start_time_type2", 0, "bet_data", options(p, m, me))).collect(Collectors.toList());
        c.addProperty("money", d(p, "money"));
        c.addProperty("type", species(p));
        c.addProperty("much", i(p, "much"));
        c.addProperty("falsebonus", 0);
        c.addProperty("game_number", bet.size());
        c.addProperty("order_id", i(p, "id"));
        c.addProperty("buy_status", c.get("buy_uid").getAsBoolean());
        c.addProperty("lottery_number", "");
        c.addProperty("ratio", "");
        c.addProperty("lottery_level", "");
        c.add("bet_info", j(bet));
        return c;
    }

    JsonObject win(JsonObject p, JsonObject me) {
        JsonObject c = item(p, me), is = issue(i(p, "issue"));
        int ls = lottery(p);
        c.add("ctitle", o("issue", "第" + i(is, "serialnum") + "期", "etime", s(is, "bytime")));
        c.addProperty("points", open(p, me) ? s(p, "picks") : "");
        c.addProperty("lottery_str", settled(p) ? "中" + hits14(p) + "场" : "待开奖");
        c.addProperty("lottery_status", ls == 1 ? 1 : ls == 0 ? 2 : 3);
        return c;
    }

    Object orderInfo(Req r) {
        JsonObject p = plan(r.i("id", 0)), u = user(i(p, "uid"));
        if (fourteen(p)) throw new Fail(4000, "方案类型错误");
        boolean open = open(p, r.me);
        List<JsonObject> bet = planMatches(p).stream().map(m -> o("league", s(league(i(m, "league")), "abbr"), "issue", s(m, "num"),
                "start_time", s(m, "date").substring(5, 16), "home_team", abbr(i(m, "h")), "guest_team", abbr(i(m, "a")),
                "home_logo", logo(i(m, "h")), "guest_logo", logo(i(m, "a")), "score", s(m, "score").isEmpty() ? "0:0" : s(m, "score"),
                "match_status", done(m) ? "已完场" : s(m, "state"), "bet_data", options(p, m, r.me))).collect(Collectors.toList());
        return o("uid", i(u, "uid"), "rolename", i(u, "rolename"), "isme", r.me != null && i(r.me, "uid") == i(u, "uid") ? 1 : 0,
                "focus_status", focusState(u, r.me), "logo", s(u, "logo"), "nickname", s(u, "nickname"), "title", s(p, "title"),
                "push_time", s(p, "time"), "push_sign", SPECIES_NAME[species(p)], "content", open ? s(p, "content") : "<p>付费后查看方案内容</p>",
                "lottery_status", lottery(p), "bet_info", bet);
    }
}
