// Stand-in for the game SDK's own HTTP server (accounts, roles, pay, pop-ups), which can't be had here.
// Answers the Constant.DATA_* paths on 127.0.0.1 as {"code":1|0,"msg":..,"data":..}; state lives in memory.
package sdkserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdkServer {
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static final Set<String> PAGES = Set.of("pay", "service", "privacy", "gift");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Gson gson = new Gson();
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, Object> settings = new ConcurrentHashMap<>();

    private final Map<String, Map<String, String>> last = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> byName = new HashMap<>();
    private final Map<String, User> byIdentity = new HashMap<>();
    private final Map<String, User> guestByDevice = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    private final Map<String, Map<String, String>> roles = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> reports = new HashMap<>();
    private long nextUserId = 10001;
    private long nextOrder = 1;

    private static class User {
        String id, name, password, channel, device, mobile;
        final Set<LocalDate> days = new HashSet<>();
    }

    private static class Session {
        User user;
        long expire;
    }

    private static class Order {
        String id, payToken, productId, price, roleId, sid;
        User user;
        boolean paid;
    }

    private SdkServer(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sdk-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        defaults();
    }

    public static SdkServer start(int port) {
        try {
            SdkServer s = new SdkServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("SDK server stand-in can't bind port " + port, e);
        }
    }

    public static void main(String[] args) {
        SdkServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Map<String, Object> settings() {
        return settings;
    }

    public synchronized Map<String, String> lastParams(String path) {
        Map<String, String> p = last.get(path);
        return p == null ? null : new HashMap<>(p);
    }

    public synchronized int count(String path) {
        return counts.getOrDefault(path, 0);
    }

    /**
     * No SMS is sent: mobile/sendMsg only prints the code, so a test reads it here and passes it
     * as vcode to mobile/bind.
     */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private void defaults() {
        String base = baseUrl();
        settings.put("version_update", 0);
        settings.put("ball_switch", 1);
        settings.put("ad_report", 1);
        settings.put("pay", base + "pay");
        settings.put("service", base + "service");
        settings.put("privacy", base + "privacy");
        settings.put("sdk_notice", "");
        settings.put("is_show_notice", 0);
        settings.put("update_app_show", 0);
        settings.put("token_lifetime", 7 * 86400L);
        settings.put("coin_pay_type", 1);
        settings.put("comfirm_pop", 0);
        settings.put("coin", "0");
        settings.put("bind_is_show", 0);
        settings.put("bind_is_force", 0);
        settings.put("products", conc("gem_499", "4.99", "gem_999", "9.99", "gem_9999", "99.99"));
        settings.put("gift", conc("is_show", "1", "pop_times", "3", "clear", "0", "after_hide", "5",
                "icon_x", "0", "icon_y", "200", "icon_size", "48", "url", base + "gift"));
        settings.put("rating", conc("is_show", "0", "force", 0, "bg_img", base + "img/comment_bg.png",
                "star_heigh_grade_img", base + "img/star_high.png", "star_heigh_grade_code", "STAR5GIFT",
                "star_low_grade_img", base + "img/star_low.png", "star_low_grade_code", "STAR3GIFT"));
        settings.put("coin_firm_pop", conc("icon", base + "img/coin_icon.png", "bg_img", base + "img/coin_bg.png",
                "l_icon", base + "img/coin_left.png", "r_icon", base + "img/coin_right.png",
                "close_icon", base + "img/close.png", "go_away_url", base + "pay", "kefu_url", base + "service"));
        settings.put("coin_guide_pop", conc("bg_img", base + "img/guide_bg.png", "icon", base + "img/guide_icon.png",
                "close_icon", base + "img/close.png", "url", base + "pay"));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            synchronized (this) {
                last.put(path, p);
                counts.merge(path, 1, Integer::sum);
            }
            byte[] out;
            String type;
            if (path.startsWith("img/")) {
                out = tinyPng(path);
                type = "image/png";
            } else if (PAGES.contains(path)) {
                out = page(path, p).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                Object answer;
                synchronized (this) {
                    answer = answer(path, new HashMap<>(p));
                }
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "sdk/getSwitchState":
                return ok(activeData());
            case "sdk/active":
                devices.put(String.valueOf(p.get("device_id")), m("adid", p.get("adid"), "google_adid", p.get("google_adid")));
                return ok(activeData());
            case "user/register":
                return register(p);
            case "user/login":
                return login(p);
            case "user/getNameByDevice": {
                User u = guestByDevice.get(p.get("device_id"));
                return u == null ? fail("no guest on this device") : ok(u.name);
            }
            case "user/generateVcode":
                return captcha();
            case "user/refreshToken": {
                Session s = live(p);
                if (s == null) return fail("token expired");
                if (!s.user.id.equals(p.get("user_id"))) return fail("wrong user");
                return issue(s.user);
            }
            case "user/logout":
                return sessions.remove(String.valueOf(p.get("token"))) == null ? fail("token expired") : ok(null);
            case "user/checkLoginStatus": {
                User u = users.get(p.get("user_id"));
                if (u == null) return fail("unknown user");
                long now = now();
                boolean online = sessions.values().stream().anyMatch(s -> s.user == u && s.expire > now);
                return ok(m("user_id", u.id, "online", online ? 1 : 0));
            }
            case "role/updateGameUserInfo":
            case "role/serviceLogin": {
                if (live(p) == null) return fail("token expired");
                if (path.equals("role/serviceLogin")) {
                    String sign = md5("sid=" + p.get("sid") + "&role_id=" + p.get("role_id")
                            + "&role_name=" + p.get("role_name") + "||" + SIGN_SECRET);
                    if (!sign.equals(p.get("sign"))) return fail("bad sign");
                }
                Map<String, String> role = m("sid", p.get("sid"), "role_id", p.get("role_id"),
                        "role_name", p.get("role_name"), "role_level", p.get("role_level"));
                roles.put(p.get("token"), role);
                return ok(role);
            }
            case "pay/orderCheckPay":
                return order(p);
            case "platformCoin/getSwitch":
                return ok(m("type", settings.get("coin_pay_type")));
            case "platformCoin/getCoinInfo":
                if (live(p) == null) return fail("token expired");
                return ok(m("comfirm_pop", settings.get("comfirm_pop"), "coin", settings.get("coin")));
            case "platformCoin/coinFirmPop":
                return ok(settings.get("coin_firm_pop"));
            case "platformCoin/coinGuidePop":
                return ok(settings.get("coin_guide_pop"));
            case "pay/googlePayVerify":
                return verify(byPayToken(p.get("developer_payload")));
            case "pay/verify":
                return verify(byPayToken(payloadOf(p.get("inapp_purchase_data"))));
            case "pay/oneStoreVerify":
                return verify(byPayToken(payloadOf(p.get("purchaseData"))));
            case "pay/statistics":
            case "user/pushToken":
            case "sdk/errorReport":
                reports.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
                return ok(null);
            case "pop/comment":
                return live(p) == null ? fail("token expired") : ok(settings.get("gift"));
            case "pop/androidComment":
                return live(p) == null ? fail("token expired") : ok(settings.get("rating"));
            case "pop/bindMobileConf": {
                Session s = live(p);
                if (s == null) return fail("token expired");
                return ok(m("is_show", s.user.mobile == null ? settings.get("bind_is_show") : 0,
                        "is_force", settings.get("bind_is_force")));
            }
            case "mobile/getCodeNumber":
                return ok(m("list", List.of(m("code_number", "86", "name", "China"),
                        m("code_number", "852", "name", "Hong Kong"), m("code_number", "886", "name", "Taiwan"),
                        m("code_number", "1", "name", "United States"), m("code_number", "82", "name", "Korea"))));
            case "mobile/sendMsg": {
                if (live(p) == null) return fail("token expired");
                String mobile = p.get("mobile");
                if (empty(mobile)) return fail("mobile empty");
                String code = String.format("%06d", rnd.nextInt(1_000_000));
                smsCodes.put(mobile, code);
                // The code goes to standard output instead of a phone.
                System.out.println("[SMS gateway stand-in] to " + mobile + ": your code is " + code);
                return ok(null);
            }
            case "mobile/bind": {
                Session s = live(p);
                if (s == null) return fail("token expired");
                String code = smsCodes.get(p.get("mobile"));
                if (code == null || !code.equals(p.get("vcode"))) return fail("wrong SMS code");
                smsCodes.remove(p.get("mobile"));
                s.user.mobile = p.get("mobile");
                return ok(null);
            }
            default:
                return fail("unknown path");
        }
    }

    private Map<String, Object> activeData() {
        return m("version_update", settings.get("version_update"), "ball_switch", settings.get("ball_switch"),
                "ad_report", settings.get("ad_report"), "pay", settings.get("pay"), "service", settings.get("service"),
                "privacy", settings.get("privacy"), "sdk_notice", settings.get("sdk_notice"),
                "is_show_notice", settings.get("is_show_notice"));
    }

    private Object register(Map<String, String> p) {
        String name = p.get("name"), channel = p.getOrDefault("channel_id", "3"), device = p.get("device_id");
        if (empty(name) || empty(p.get("password"))) return fail("name or password empty");
        User u = byName.get(name);
        if (u != null) {
            // the guest that getNameByDevice named for this device comes back
            if ("4".equals(channel) && "4".equals(u.channel) && device != null && device.equals(u.device)) return issue(u);
            return fail("name taken");
        }
        u = newUser(name, channel);
        u.password = p.get("password");
        u.device = device;
        byName.put(name, u);
        if ("4".equals(channel) && device != null) guestByDevice.put(device, u);
        return issue(u);
    }

    private Object login(Map<String, String> p) {
        String channel = p.getOrDefault("channel_id", "3");
        if (Set.of("1", "2", "5").contains(channel)) {
            String identity = identity(channel, p);
            if (empty(identity)) return fail("no identity in token");
            User u = byIdentity.get(channel + ":" + identity);
            if (u == null) {
                String name = !empty(p.get("name")) ? p.get("name") : !empty(p.get("email")) ? p.get("email") : null;
                u = newUser(name, channel);
                if (u.name == null) u.name = "user" + u.id;
                byIdentity.put(channel + ":" + identity, u);
            }
            return issue(u);
        }
        User u = byName.get(p.get("name"));
        if (u == null) return fail("no such account");
        if (!u.password.equals(p.get("password"))) return fail("wrong password");
        return issue(u);
    }

    private String identity(String channel, Map<String, String> p) {
        if ("2".equals(channel)) {
            try {
                JsonElement id = JsonParser.parseString(p.get("user_info")).getAsJsonObject().get("id");
                if (id != null && !id.isJsonNull() && !id.getAsString().isEmpty()) return id.getAsString();
            } catch (RuntimeException ignored) {
            }
        }
        String token = p.get("id_token");
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                if (claims.has("sub")) return claims.get("sub").getAsString();
            } catch (RuntimeException ignored) {
            }
        }
        return token;
    }

    private User newUser(String name, String channel) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.name = name;
        u.channel = channel;
        users.put(u.id, u);
        return u;
    }

    private Object issue(User u) {
        Session s = new Session();
        s.user = u;
        s.expire = now() + ((Number) settings.get("token_lifetime")).longValue();
        String token = hex(16);
        sessions.put(token, s);
        u.days.add(LocalDate.now());
        return ok(m("id", u.id, "name", u.name, "token", token, "token_expire", s.expire,
                "login_days", u.days.size(), "update_app_show", settings.get("update_app_show")));
    }

    private Session live(Map<String, String> p) {
        Session s = sessions.get(p.get("token"));
        if (s != null && s.expire <= now()) {
            sessions.remove(p.get("token"));
            return null;
        }
        return s;
    }

    private Object captcha() throws IOException {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(chars.charAt(rnd.nextInt(chars.length())));
        BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
        g.setColor(new Color(30, 60, 160));
        g.drawString(code.toString(), 8, 22);
        g.dispose();
        return ok(m("imagebase64", "data:image/png;base64," + Base64.getEncoder().encodeToString(png(img)),
                "gvid", hex(8)));
    }

    private Object order(Map<String, String> p) {
        Session s = live(p);
        if (s == null) return fail("token expired");
        if (!s.user.id.equals(p.get("user_id"))) return fail("wrong user");
        Object price = ((Map<?, ?>) settings.get("products")).get(String.valueOf(p.get("product_id")));
        if (price == null) return fail("unknown product");
        boolean first = orders.stream().noneMatch(o -> o.user == s.user && o.paid);
        Order o = new Order();
        o.id = "SO" + (System.currentTimeMillis() / 1000) + (nextOrder++);
        o.payToken = hex(16);
        o.productId = p.get("product_id");
        o.price = String.valueOf(price);
        o.roleId = p.get("role_id");
        o.sid = p.get("cp_sid");
        o.user = s.user;
        orders.add(o);
        return ok(m("order_id", o.id, "pay_token", o.payToken, "product_price", o.price, "first_pay", first ? 1 : 0));
    }

    private Order byPayToken(String payToken) {
        return payToken == null ? null : orders.stream().filter(o -> payToken.equals(o.payToken)).findFirst().orElse(null);
    }

    private String payloadOf(String purchaseJson) {
        try {
            JsonElement e = JsonParser.parseString(purchaseJson).getAsJsonObject().get("developerPayload");
            return e == null || e.isJsonNull() ? null : e.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Object verify(Order o) {
        if (o == null) return fail("unknown order");
        if (o.paid) return fail("order already verified");
        o.paid = true;
        long paid = orders.stream().filter(x -> x.user == o.user && x.paid).count();
        int third = paid == 3 ? 1 : 0;
        return ok(m("order_id", o.id, "pay_three", third, "user_purchase_3", third));
    }

    private static String page(String path, Map<String, String> p) {
        StringBuilder b = new StringBuilder("<html><body><h3>").append(path).append("</h3><ul>");
        p.forEach((k, v) -> b.append("<li>").append(esc(k)).append(" = ").append(esc(v)).append("</li>"));
        return b.append("</ul></body></html>").toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] tinyPng(String name) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> p = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return p;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static String md5(String s) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> ok(Object data) {
        return m("code", 1, "msg", "success", "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return m("code", 0, "msg", msg);
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> m(Object... kv) {
        Map<String, V> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], (V) kv[i + 1]);
        return map;
    }

    private static Map<String, Object> conc(Object... kv) {
        return new ConcurrentHashMap<>(SdkServer.<Object>m(kv));
    }
}
