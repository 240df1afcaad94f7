/*
 * 后端替身: a stand-in for the app's backend, for the tests and the runner (test scope only).
 * A small HTTP server on 127.0.0.1 with in-memory state. It serves what the screens call (api/app/...,
 * api/version/1/{code}, api/parking?..., the uploaded files and a small APK) with the fields they send
 * and the JSON they read: what is posted is stored, lists come from that state, paged 10 a page with
 * next_page_url pointing back here. Plain stand-ins: the SMS sign-in code (printed and kept, see
 * lastCode), payments (a recharge order is created and stays unpaid), lock control (recorded).
 * Statuses as MainPresenter expects: 200, 204 empty, 422 {"message"}, 300 = not signed in; where a
 * screen reads "status_code" in the body (login, rent, lockControl) a refusal is 200 with status_code 500.
 * Seed: lots near 22.5431,114.0579; admin 13900000000 (lot 1); space owner 13600000000 (lot 3).
 */
package com.privorio.haotingche.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Backend {

    /** 设备的位置 (深圳福田), 种子停车场都在附近 */
    public static final double LATITUDE = 22.5431, LONGITUDE = 114.0579;
    private static final int PAGE = 10;
    private static final String JSON = "application/json; charset=utf-8";
    private static Backend instance;

    /** 服务器上的最新版本号 (启动时取系统属性 backend.latestVersion); 大于客户端的 versionCode 时版本检查回 206 (有更新) */
    public volatile int latestVersion = Integer.getInteger("backend.latestVersion", 1);

    private final String base;
    private final File dir;   // 上传的文件和 app.apk
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();   // 不需要登录的接口
    private int seq = 1;

    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<Lot> lots = new ArrayList<>();
    private final List<Car> cars = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();
    private final List<Space> spaces = new ArrayList<>();
    private final List<Rental> rentals = new ArrayList<>();
    private final List<Rec> recs = new ArrayList<>();
    private final List<Funds> funds = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<White> whites = new ArrayList<>();
    private final List<Gate> gates = new ArrayList<>();
    private final List<Fee> fees = new ArrayList<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final List<String> controls = new ArrayList<>();   // 地锁控制记录

    static class Row { int id; }
    static class User extends Row { int age, gender, pid; String mobile, nickname, avatar; double balance; }
    static class Lot extends Row { int type, spaces, remainder, unavailable; String name, location, price, top, free; double lat, lng; }
    static class Car extends Row { User user; String plate; }
    static class Card extends Row { transient User user; String name, card, bank; }
    static class Space extends Row { Lot lot; User owner; String location, lock, price; }
    static class Rental extends Row { int status = 21; Space space; User renter; String description, plate; long start, end, booked, created; }
    static class Rec extends Row { int status, minutes; Lot lot; User user; String plate, charges, payer; long appointment, parked, leave; }
    static class Funds extends Row { int type, status; User user; String trade, subject, amount; long time; }
    static class Coupon extends Row { int hours; User user; Lot lot; String number; long start, end; }
    static class White extends Row { Lot lot; String plate, start, end; }
    static class Gate extends Row { int type; Lot lot; String bid, name, desc; }
    static class Fee extends Row { int carType, free; Lot lot; double price, top; }

    interface Route { Object run(Req r) throws Exception; }

    /** 一次请求: 路径(无首尾斜杠), query 和表单参数, 上传的文件, 由 token 认出的用户 */
    static class Req {
        String method, path, id, fileName;
        byte[] file;
        User user;
        final Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();

        String p(String key) {
            String v = form.get(key);
            return v != null ? v : query.get(key);
        }
    }

    /** 回复; 也可抛出, 用于参数校验失败 */
    static class Reply extends RuntimeException {
        final int status;
        final Object body;
        final String type;

        Reply(int status, Object body, String type) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    public static synchronized Backend get() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** "http://127.0.0.1:PORT/" */
    public String server() {
        return base;
    }

    /** 最近一次"发送"给该手机号的验证码 */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** 登录 (不经短信, 供测试用): 新号码建新用户, 返回新发的 token */
    public synchronized String signIn(String phone) {
        User u = null;
        for (User x : users) {
            if (x.mobile.equals(phone)) {
                u = x;
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u != null ? u : newUser(phone));
        return token;
    }

    /** GET user 的回复 (供测试缓存 "user_info", 如登录页所做) */
    public synchronized String userInfo(String token) {
        return gson.toJson(userJson(tokens.get(token)));
    }

    /** 供测试准备数据 (同种子数据, 不是付款: 应用发起的充值始终未支付): 给该手机号的用户赠送余额和 tickets 张停车券 */
    public synchronized void gift(String phone, double amount, int tickets) {
        User u = tokens.get(signIn(phone));
        if (amount > 0) {
            pay(u, 0, "赠送余额", amount);
        }
        for (int i = 0; i < tickets; i++) {
            coupon(u);
        }
    }

    private Backend() throws IOException, InterruptedException {
        dir = Files.createTempDirectory("backend").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "app.apk")))) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("APK served by the backend stand-in".getBytes(StandardCharsets.UTF_8));
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        routes();
        seed();
        Thread starter = new Thread(http::start);   // 守护线程里启动, 服务器的线程也就不挡 JVM 退出
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            parse(ex.getRequestURI().getRawQuery(), r.query);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(r, body, type);
            } else {
                parse(new String(body, StandardCharsets.UTF_8), r.form);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                if (auth != null && auth.startsWith("Bearer ")) {
                    r.user = tokens.get(auth.substring(7).trim());
                }
                reply = dispatch(r);
            }
        } catch (Reply e) {
            reply = e;
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail(500, "服务器错误: " + e);
        }
        if (reply.status == 404) {
            System.err.println("[backend] no route: " + r.method + " /" + r.path);
        }
        byte[] data = reply.body == null ? new byte[0] : reply.body instanceof byte[] ? (byte[]) reply.body
                : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            ex.getResponseBody().write(data);
        }
        ex.close();
    }

    private Reply dispatch(Req r) throws Exception {
        String key = r.method + " " + r.path;
        Route route = routes.get(key);
        int slash = r.path.lastIndexOf('/');
        if (route == null && slash > 0) {   // 末段是 id: "getRents/3" -> "getRents/*"
            key = r.method + " " + r.path.substring(0, slash) + "/*";
            route = routes.get(key);
            r.id = r.path.substring(slash + 1);
        }
        if (route == null) {
            return fail(404, "接口不存在");
        }
        if (r.user == null && !open.contains(key)) {
            return fail(300, "请先登录");
        }
        Object body = route.run(r);
        return body instanceof Reply ? (Reply) body : new Reply(200, body, JSON);
    }

    private static void parse(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** multipart/form-data: 文件部分存入 r.file, 其余作表单字段 */
    private static void multipart(Req r, byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName != null) {
                r.fileName = fileName;
                r.file = data.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                r.form.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Reply fail(int status, String message) {
        return new Reply(status, obj("message", message), JSON);
    }

    private static String need(Req r, String key, String message) {
        String v = r.p(key);
        if (v == null || v.trim().isEmpty()) {
            throw fail(422, message);
        }
        return v.trim();
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static double amount(Req r, String key) {
        try {
            double v = Double.parseDouble(r.p(key).trim());
            if (v > 0) {
                return v;
            }
        } catch (Exception ignored) {
        }
        throw fail(422, "请输入正确的金额");
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(seconds * 1000);
    }

    /** "yyyy-MM-dd HH:mm[:ss]" -> 秒 */
    private static long time(String s) {
        try {
            String t = s.trim();
            return new SimpleDateFormat(t.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm", Locale.US).parse(t).getTime() / 1000;
        } catch (ParseException | RuntimeException e) {
            throw fail(422, "时间格式不正确");
        }
    }

    /** 今天 hour 点整, 秒 */
    private static long today(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static String enc(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Laravel 式分页; next_page_url 指回本服务器, 带原 query 和 page+1 */
    private Map<String, Object> page(Req r, List<?> items) throws UnsupportedEncodingException {
        int page = Math.max(1, toInt(r.query.get("page"), 1));
        int last = Math.max(1, (items.size() + PAGE - 1) / PAGE);
        String next = null;
        if (page < last) {
            StringBuilder url = new StringBuilder(base).append(r.path).append('?');
            for (Map.Entry<String, String> e : r.query.entrySet()) {
                if (!e.getKey().equals("page")) {
                    url.append(enc(e.getKey())).append('=').append(enc(e.getValue())).append('&');
                }
            }
            next = url.append("page=").append(page + 1).toString();
        }
        int from = Math.min(items.size(), (page - 1) * PAGE);
        // This page reply has no prev_page_url, path, from or to, which Laravel's length-aware
        // paginator also returns, so a screen reading those fields gets no value here.
        return obj("current_page", page, "last_page", last, "per_page", PAGE, "total", items.size(),
                "next_page_url", next, "data", new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE))));
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private User newUser(String mobile) {
        User u = new User();
        u.id = seq++;
        u.mobile = mobile;
        users.add(u);
        coupon(u);   // 新用户送一张停车券
        return u;
    }

    private void coupon(User u) {
        Coupon c = new Coupon();
        c.id = seq++;
        c.user = u;
        c.lot = lots.get(0);
        c.number = "HT" + (100000 + c.id);
        c.hours = 2;
        c.start = now();
        c.end = c.start + 30 * 86400;
        coupons.add(c);
    }

    private Car car(User u, String plate) {
        Car c = new Car();
        c.id = seq++;
        c.user = u;
        c.plate = plate;
        cars.add(c);
        return c;
    }

    private Lot lot(int id) {
        for (Lot l : lots) {
            if (l.id == id) {
                return l;
            }
        }
        throw fail(422, "停车场不存在");
    }

    /** 管理员接口: pid 须是该用户管理的停车场 */
    private Lot adminLot(Req r, String pid) {
        if (r.user.pid == 0 || toInt(pid, -1) != r.user.pid) {
            throw fail(422, "您不是该停车场的管理员");
        }
        return lot(r.user.pid);
    }

    /** 按 id 找一条属于当前用户 (或其所管停车场) 的记录, 找不到则 422 */
    private static <T extends Row> T find(List<T> list, String id, Predicate<T> mine, String message) {
        for (T t : list) {
            if (t.id == toInt(id, -1) && mine.test(t)) {
                return t;
            }
        }
        throw fail(422, message);
    }

    /** 记一笔已完成的资金流水; 类型 0 充值 4 出租收入 5 退款 为入账, 1 提现 2 支付 6 退还 为出账 */
    private void pay(User u, int type, String subject, double amount) {
        u.balance += type == 0 || type == 4 || type == 5 ? amount : -amount;
        order(u, type, 1, subject, amount);
    }

    private Funds order(User u, int type, int status, String subject, double amount) {
        Funds f = new Funds();
        f.id = seq++;
        f.user = u;
        f.type = type;
        f.status = status;
        f.subject = subject;
        f.amount = money(amount);
        f.time = now();
        f.trade = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(f.time * 1000) + f.id;
        funds.add(f);
        return f;
    }

    /** 6.0 -> "6", 1.5 -> "1.5" */
    private static String num(double v) {
        return v == Math.floor(v) ? "" + (long) v : "" + v;
    }

    private static double price(Rental x) {
        return Double.parseDouble(x.space.price) * (x.end - x.start) / 3600.0;
    }

    // ---------------------------------------------------------------- JSON shapes

    private Map<String, Object> userJson(User u) {
        List<Object> list = new ArrayList<>();
        for (Car c : cars) {
            if (c.user == u) {
                list.add(obj("id", c.id, "number_plate", c.plate));
            }
        }
        return obj("id", u.id, "mobile", u.mobile, "nickname", u.nickname, "age", u.age, "gender", u.gender,
                "avatar", u.avatar, "balance", money(u.balance), "pid", u.pid, "cars", list);
    }

    private static Map<String, Object> lotJson(Lot l) {
        return obj("id", l.id, "type", l.type, "name", l.name, "parking_spaces", "" + l.spaces,
                "remainder_parking_spaces", "" + l.remainder, "unavailable_parking_spaces", "" + l.unavailable,
                "price", l.price, "free_time", l.free, "top_price", l.top, "open_time", "00:00-24:00",
                "latitude", "" + l.lat, "longitude", "" + l.lng, "location", l.location, "principal", "值班员",
                "contact_information", "0755-8800000" + l.id, "api_id", "" + l.id,
                "created_at", "2019-01-01 00:00:00", "updated_at", "2019-01-01 00:00:00");
    }

    /** 出租: 车主列表 (MyCarPositionBean), 可租列表 (PrivateParkingResponse), 租赁记录 (PrivateRentsRecordBean) 共用 */
    private static Map<String, Object> rentalJson(Rental x, User viewer) {
        Lot l = x.space.lot;
        User other = viewer == x.space.owner && x.renter != null ? x.renter : x.space.owner;
        return obj("id", x.id, "rid", x.space.id, "status", x.status, "per_price", x.space.price,
                "price", money(price(x)), "hours", num((x.end - x.start) / 3600.0), "rental_time_start", x.start, "rental_time_end", x.end,
                "description", x.description, "mobile", other.mobile, "parkingSpaceLocation", x.space.location,
                "parkingSpaces", obj("location", x.space.location), "parkings", obj("name", l.name, "location", l.location),
                "parking_name", l.name, "number_plate", x.plate, "appointment", x.booked != 0 ? x.booked : x.created,
                "created_time", x.created);
    }

    /** 停车记录: 用户 (ParkRecordBean) 与管理员 (ParkingRecordsBean) 共用; 未发生的时间为 null */
    private static Map<String, Object> recJson(Rec x) {
        return obj("id", x.id, "parking", obj("name", x.lot.name, "location", x.lot.location),
                "number_plate", x.plate, "status", x.status, "appointment", x.appointment,
                "parking_time", x.parked == 0 ? null : x.parked, "leave", x.leave == 0 ? null : x.leave,
                "parking_times", x.minutes, "charges", x.charges);
    }

    private static Map<String, Object> fundsJson(Funds f) {
        return obj("id", f.id, "trade_no", f.trade, "subject", f.subject, "type", f.type, "status", f.status,
                "amount", f.amount, "updated_at", date(f.time));
    }

    // ---------------------------------------------------------------- routes

    private void on(String key, Route route) {
        routes.put(key, route);
    }

    private void pub(String key, Route route) {
        routes.put(key, route);
        open.add(key);
    }

    private void routes() {
        // 登录: 验证码 4 位
        pub("POST api/app/sendLoginCaptcha", r -> {
            String mobile = r.p("mobile") == null ? "" : r.p("mobile").trim();
            if (!mobile.matches("1\\d{10}")) {
                return obj("status_code", 500, "message", "请输入正确的手机号");
            }
            String code = String.format(Locale.US, "%04d", random.nextInt(10000));
            codes.put(mobile, code);
            System.out.println("[backend] SMS code for " + mobile + ": " + code);
            return obj("status_code", 200, "message", "验证码已发送");
        });
        pub("POST api/app/login", r -> {
            String mobile = r.p("mobile") == null ? "" : r.p("mobile").trim();
            if (!codes.containsKey(mobile) || !codes.get(mobile).equals(r.p("verify"))) {
                return obj("status_code", 500, "message", "验证码错误");
            }
            String token = signIn(mobile);
            return obj("status_code", 200, "message", "登录成功", "token", token, "pid", tokens.get(token).pid);
        });

        // 用户资料
        on("GET api/app/user", r -> userJson(r.user));
        on("POST api/app/user", r -> {
            User u = r.user;
            if (r.p("avatar") != null) {
                u.avatar = r.p("avatar");
            }
            String nickname = r.p("nickname");
            if (nickname != null && !nickname.trim().isEmpty() && !nickname.equals("未设置")) {
                u.nickname = nickname.trim();
            }
            String gender = r.p("gender") == null ? "" : r.p("gender");
            u.gender = gender.equals("男") || gender.equals("1") ? 1 : gender.equals("女") || gender.equals("2") ? 2 : 0;
            int age = toInt(r.p("age") == null ? "" : r.p("age").replaceAll("\\D", ""), -1);
            if (age >= 0 && age < 150) {
                u.age = age;
            }
            return obj("message", "修改成功");
        });
        on("POST api/app/user/avatar", r -> {
            if (r.file == null || r.file.length == 0) {
                throw fail(422, "请选择图片");
            }
            String name = "avatar_" + r.user.id + "_" + seq++ + (r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".jpg");
            Files.write(new File(dir, name).toPath(), r.file);
            r.user.avatar = "uploads/" + name;
            return obj("avatar", r.user.avatar);
        });
        on("POST api/app/user/feedback", r -> {
            feedbacks.add(obj("user", r.user.id, "type", r.p("type"), "content", need(r, "content", "请填写反馈内容"),
                    "contact", r.p("contact"), "created_at", date(now())));
            return obj("message", "提交成功");
        });

        // 车辆
        on("POST api/app/car", r -> {
            String plate = need(r, "number_plate", "请输入车牌号").toUpperCase(Locale.ROOT);
            if (plate.length() < 7 || plate.length() > 8) {
                throw fail(422, "车牌号格式不正确");
            }
            for (Car c : cars) {
                if (c.plate.equals(plate)) {
                    throw fail(422, "该车牌已被绑定");
                }
            }
            return obj("status_code", 200, "message", "绑定成功", "id", car(r.user, plate).id);
        });
        Route removeCar = r -> {
            cars.remove(find(cars, r.p("cid") != null ? r.p("cid") : r.id, c -> c.user == r.user, "车辆不存在"));
            return obj("message", "删除成功");
        };
        on("POST api/app/car/remove", removeCar);
        on("POST api/app/car/remove/*", removeCar);

        // 银行卡
        on("GET api/app/userBankcard", r -> {
            List<Card> list = new ArrayList<>();
            for (Card c : cards) {
                if (c.user == r.user) {
                    list.add(c);
                }
            }
            return list;
        });
        on("POST api/app/userBankcard", r -> {
            Card c = new Card();
            c.name = need(r, "name", "请输入持卡人姓名");
            c.card = need(r, "card", "请输入卡号").replace(" ", "");
            c.bank = need(r, "bank", "请输入开户行");
            if (!c.card.matches("\\d{16,19}")) {
                throw fail(422, "卡号格式不正确");
            }
            c.id = seq++;
            c.user = r.user;
            cards.add(c);
            return obj("message", "添加成功", "id", c.id);
        });
        on("DELETE api/app/userBankcard/*", r -> {
            cards.remove(find(cards, r.id, c -> c.user == r.user, "银行卡不存在"));
            return obj("message", "删除成功");
        });

        // 钱包: 充值下单 (订单一直未支付), 流水, 提现, 停车券
        on("POST api/app/recharge", r -> {
            double amount = amount(r, "amount");
            String method = r.p("pay_method");
            if (!"6".equals(method) && !"3".equals(method)) {
                throw fail(422, "不支持的支付方式");
            }
            Funds f = order(r.user, 0, 0, "6".equals(method) ? "支付宝充值" : "微信充值", amount);
            if ("6".equals(method)) {
                String biz = "{\"out_trade_no\":\"" + f.trade + "\",\"total_amount\":\"" + f.amount + "\",\"subject\":\"钱包充值\"}";
                return obj("status_code", 200, "message", "下单成功", "data", "app_id=2021000000000000&biz_content=" + enc(biz)
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(date(f.time))
                        + "&version=1.0&sign=" + UUID.randomUUID().toString().replace("-", ""));
            }
            return obj("status_code", 200, "message", "下单成功",
                    "data", obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + f.trade,
                            "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", "" + f.time,
                            "sign", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT)),
                    "order", obj("trade_no", f.trade, "amount", f.amount, "status", f.status));
        });
        on("GET api/app/funds_record/*", r -> {
            for (Funds f : funds) {
                if (f.user == r.user && f.trade.equals(r.id)) {
                    return obj("status", f.status, "trade_no", f.trade, "amount", f.amount);
                }
            }
            throw fail(422, "订单不存在");
        });
        on("GET api/app/funds_record", r -> {
            List<Object> list = new ArrayList<>();
            for (Funds f : newestFirst(funds)) {
                if (f.user == r.user) {
                    list.add(fundsJson(f));
                }
            }
            return page(r, list);
        });
        on("POST api/app/tixian", r -> {
            double amount = amount(r, "amount");
            String account = need(r, "zhifubao", "请输入支付宝账号");
            need(r, "truename", "请输入真实姓名");
            if (amount > r.user.balance + 1e-9) {
                throw fail(422, "余额不足");
            }
            pay(r.user, 1, "提现到支付宝 " + account, amount);
            return obj("message", "提现申请已提交");
        });
        on("GET api/app/coupon", r -> {
            List<Object> list = new ArrayList<>();
            for (Coupon c : newestFirst(coupons)) {
                if (c.user == r.user) {
                    list.add(obj("id", c.id, "couponnumber", c.number, "state", c.end > now() ? 0 : 2, "stratat", c.start,
                            "endat", c.end, "length", "" + c.hours, "parkings", obj("name", c.lot.name, "location", c.lot.location)));
                }
            }
            return page(r, list);
        });

        // 停车场: 搜索 (api/parking?search&latitude&longitude), 附近列表, 详情
        Route search = r -> {
            String q = r.p("search") == null ? "" : r.p("search").trim();
            List<Lot> list = new ArrayList<>();
            for (Lot l : lots) {
                if (l.name.contains(q) || l.location.contains(q)) {
                    list.add(l);
                }
            }
            double la = Double.parseDouble(r.p("latitude") == null ? "NaN" : r.p("latitude"));
            double lo = Double.parseDouble(r.p("longitude") == null ? "NaN" : r.p("longitude"));
            List<Map<String, Object>> data = new ArrayList<>();
            if (!Double.isNaN(la) && !Double.isNaN(lo)) {
                list.sort(Comparator.comparingDouble(l -> Math.hypot(l.lat - la, (l.lng - lo) * Math.cos(Math.toRadians(la)))));
            }
            for (Lot l : list) {
                Map<String, Object> m = lotJson(l);
                if (!Double.isNaN(la) && !Double.isNaN(lo)) {
                    m.put("distance", (int) (111195 * Math.hypot(l.lat - la, (l.lng - lo) * Math.cos(Math.toRadians(la)))));
                }
                data.add(m);
            }
            return r.path.endsWith("/amap") ? data : page(r, data);
        };
        pub("GET api/parking", search);
        pub("GET api/app/parking", search);
        pub("GET api/app/parking/amap", search);
        pub("GET api/app/parking/*", r -> lotJson(lot(toInt(r.id, -1))));

        // 公共停车场预约
        on("POST api/app/reserve/*", r -> {
            Lot l = lot(toInt(r.id, -1));
            Car c = find(cars, r.p("number_plate_id"), y -> y.user == r.user, "请选择车牌");
            for (Rec x : recs) {
                if (x.user == r.user && x.status == 0) {
                    throw fail(422, "您已有一个预约");
                }
            }
            if (l.remainder <= 0) {
                throw fail(422, "车位已满");
            }
            l.remainder--;
            Rec x = new Rec();
            x.id = seq++;
            x.lot = l;
            x.user = r.user;
            x.plate = c.plate;
            x.appointment = now();
            recs.add(x);
            return obj("id", x.id, "rid", "" + l.id, "status", 0, "appointment", x.appointment, "number_plate", c.plate,
                    "parking_space", obj("number_plate", c.plate), "parking", lotJson(l));
        });
        on("GET api/app/reserve", r -> {
            for (Rec x : recs) {
                if (x.user == r.user && x.status == 0) {
                    Map<String, Object> m = recJson(x);
                    m.put("parking", lotJson(x.lot));
                    return m;
                }
            }
            return new Reply(204, null, JSON);
        });
        on("POST api/app/cancel_reservation/*", r -> {
            Rec x = find(recs, r.id, y -> y.user == r.user, "预约不存在");
            if (x.status != 0) {
                throw fail(422, "该预约不能取消");
            }
            x.status = 3;
            x.lot.remainder++;
            return obj("message", "取消成功", "location", x.lot.location, "price", 0);
        });
        on("GET api/app/reserves", r -> {
            List<Object> list = new ArrayList<>();
            for (Rec x : newestFirst(recs)) {
                if (x.user == r.user) {
                    list.add(recJson(x));
                }
            }
            return page(r, list);
        });

        // 私家车位出租: 车主发布/修改/取消, 他人按停车场查看并租用, 两边的记录
        on("GET api/app/parklock", r -> {
            for (Space s : spaces) {
                if (s.owner == r.user) {
                    return obj("id", s.id, "parking_lock", s.lock, "location", s.location, "parking", s.lot.name);
                }
            }
            return obj("id", 0, "parking_lock", "暂无");
        });
        on("POST api/app/rent", r -> {
            Space s = null;
            for (Space x : spaces) {
                if (x.owner == r.user && ("" + x.id).equals(r.p("rid"))) {
                    s = x;
                }
            }
            if (s == null) {
                return obj("status_code", 500, "message", "车位编号有误");
            }
            Rental x = new Rental();
            x.space = s;
            String message = setRent(x, r);
            if (message != null) {
                return obj("status_code", 500, "message", message);
            }
            x.id = seq++;
            x.created = now();
            rentals.add(x);
            return obj("status_code", 200, "message", "发布成功");
        });
        on("GET api/app/rent", r -> {
            List<Object> list = new ArrayList<>();
            for (Rental x : newestFirst(rentals)) {
                if (x.space.owner == r.user) {
                    list.add(rentalJson(x, r.user));
                }
            }
            return obj("status_code", list.isEmpty() ? 204 : 200, "rentals", list);
        });
        on("POST api/app/editRent", r -> {
            Rental x = find(rentals, r.p("id"), y -> y.space.owner == r.user, "车位不存在");
            if (x.status != 21) {
                return obj("status_code", 500, "message", "已被预约的车位不能修改");
            }
            String message = setRent(x, r);
            return message == null ? obj("status_code", 200, "message", "修改成功") : obj("status_code", 500, "message", message);
        });
        on("POST api/app/cancelRent", r -> {
            Rental x = find(rentals, r.p("id"), y -> y.space.owner == r.user, "车位不存在");
            if (x.status != 21 && x.status != 22) {
                return obj("status_code", 500, "message", "当前状态不能取消");
            }
            if (x.status == 22) {   // 已被租用: 退款给租用者
                pay(x.renter, 5, "车位出租取消退款", price(x));
                pay(r.user, 6, "车位出租取消退还", price(x));
            }
            x.status = 27;
            return obj("status_code", 200, "message", "已取消出租");
        });
        pub("GET api/app/getRents/*", r -> {
            Lot l = lot(toInt(r.id, -1));
            List<Object> list = new ArrayList<>();
            for (Rental x : rentals) {
                if (x.space.lot == l && x.status == 21) {
                    list.add(rentalJson(x, r.user));
                }
            }
            if (list.isEmpty()) {
                return new Reply(204, null, JSON);
            }
            Map<String, Object> m = page(r, list);
            m.put("rentals", m.remove("data"));
            m.put("parking", obj("id", l.id, "name", l.name, "location", l.location, "latitude", "" + l.lat, "longitude", "" + l.lng));
            return m;
        });
        on("POST api/app/rental", r -> {
            Rental x = null;
            for (Rental y : rentals) {
                if (("" + y.id).equals(r.p("id"))) {
                    x = y;
                }
            }
            if (x == null || x.status != 21) {
                throw fail(422, "该车位已被预约");
            }
            if (x.space.owner == r.user) {
                throw fail(422, "不能租用自己发布的车位");
            }
            Car c = find(cars, r.p("number_plate_id"), y -> y.user == r.user, "请选择车牌");
            if (price(x) > r.user.balance + 1e-9) {
                throw fail(422, "余额不足，请先充值");
            }
            pay(r.user, 2, "租用车位 " + x.space.lot.name + " " + x.space.location, price(x));
            pay(x.space.owner, 4, "车位出租收入 " + x.space.location, price(x));
            x.status = 22;
            x.renter = r.user;
            x.plate = c.plate;
            x.booked = now();
            return obj("rental", obj("id", x.id), "cars", obj("number_plate", c.plate), "parking", obj("name", x.space.lot.name));
        });
        on("GET api/app/rentDatas/*", r -> {   // 1 出租记录 (车主), 2 租赁记录 (租用者)
            List<Object> list = new ArrayList<>();
            for (Rental x : newestFirst(rentals)) {
                if ("1".equals(r.id) ? x.space.owner == r.user && x.status != 21 : x.renter == r.user) {
                    list.add(rentalJson(x, r.user));
                }
            }
            return page(r, list);
        });
        on("POST api/app/lockControl", r -> {
            for (Space s : spaces) {
                if (s.owner == r.user) {
                    boolean up = "1".equals(r.p("state"));
                    if (!up && !"2".equals(r.p("state"))) {
                        throw fail(422, "操作有误");
                    }
                    controls.add(date(now()) + " " + s.lock + (up ? " open" : " close"));
                    return obj("status_code", 200, "message", up ? "地锁已打开" : "地锁已关闭");
                }
            }
            return obj("status_code", 500, "message", "您暂无地锁");
        });

        // 管理员 (pid = 所管停车场): 车位数, 收费标准, 道闸, 白名单, 停车记录, 收费统计
        on("GET api/app/parkingsname", r -> {
            Lot l = adminLot(r, r.p("pid"));
            return obj("parkingslist", Collections.singletonList(obj("id", l.id, "name", l.name, "parking_spaces", l.spaces,
                    "remainder_parking_spaces", l.remainder, "unavailable_parking_spaces", l.unavailable)));
        });
        on("POST api/app/parkingschewei", r -> {
            Lot l = adminLot(r, r.p("pid"));
            int total = toInt(r.p("parking_spaces"), -1);
            int free = toInt(r.p("remainder_parking_spaces"), -1);
            int off = toInt(r.p("unavailable_parking_spaces"), -1);
            if (total < 0 || free < 0 || off < 0 || free + off > total) {
                throw fail(422, "车位数量有误");
            }
            l.spaces = total;
            l.remainder = free;
            l.unavailable = off;
            return obj("message", "修改成功");
        });
        on("GET api/app/parkingprice", r -> {
            Lot l = adminLot(r, r.p("pid"));
            List<Object> list = new ArrayList<>();
            for (Fee f : fees) {
                if (f.lot == l) {
                    list.add(obj("id", "" + f.id, "price", f.price, "top_price", f.top, "free_time", f.free, "car_type", f.carType));
                }
            }
            return obj("parkingslist", list);
        });
        on("POST api/app/parkingsset/updateprice", r -> {
            Fee f = find(fees, r.p("id"), y -> y.lot.id == r.user.pid, "收费标准不存在");
            try {
                f.price = Double.parseDouble(r.p("price"));
                f.top = Double.parseDouble(r.p("pricecaps"));
                f.free = Integer.parseInt(r.p("freetime").trim());
            } catch (RuntimeException e) {
                throw fail(422, "请输入正确的数字");
            }
            if (f.carType == 1) {   // 蓝牌小汽车的标准即停车场的标价
                f.lot.price = num(f.price);
                f.lot.top = num(f.top);
                f.lot.free = "" + f.free;
            }
            return obj("message", "修改成功");
        });
        on("GET api/app/parkingsdz", r -> {
            Lot l = adminLot(r, r.p("pid"));
            List<Object> list = new ArrayList<>();
            for (Gate g : gates) {
                if (g.lot == l) {
                    list.add(obj("bid", g.bid, "bname", g.name, "btype", g.type, "bdescription", g.desc));
                }
            }
            return obj("parkingslist", list);
        });
        on("GET api/app/parkingsdaozha", r -> {
            Lot l = adminLot(r, r.p("pid"));
            int n = 0;
            for (Gate g : gates) {
                n += g.lot == l ? 1 : 0;
            }
            return obj("parking_spaces", "" + n);
        });
        on("GET api/app/parkingspaces", r -> {
            Lot l = adminLot(r, r.p("pid"));
            int n = 0;
            for (White w : whites) {
                n += w.lot == l ? 1 : 0;
            }
            return obj("parking_spaces", "" + n);
        });
        on("GET api/app/parkingswhite", r -> {
            Lot l = adminLot(r, r.p("pid"));
            List<Object> list = new ArrayList<>();
            for (White w : newestFirst(whites)) {
                if (w.lot == l) {
                    list.add(obj("id", "" + w.id, "carpai", w.plate, "startDate", w.start, "endDate", w.end));
                }
            }
            return page(r, list);
        });
        on("POST api/app/parkingsset/inserwhite", r -> {
            White w = new White();
            w.lot = adminLot(r, r.p("id"));
            setWhite(w, r);
            w.id = seq++;
            whites.add(w);
            return obj("message", "添加成功");
        });
        on("POST api/app/parkingsset/updateparkingswhite", r -> {
            setWhite(find(whites, r.p("id"), y -> y.lot.id == r.user.pid, "白名单不存在"), r);
            return obj("message", "修改成功");
        });
        on("GET api/app/deletewhite", r -> {
            whites.remove(find(whites, r.p("id"), y -> y.lot.id == r.user.pid, "白名单不存在"));
            return obj("message", "删除成功");
        });
        Route records = r -> {
            Lot l = adminLot(r, r.p("pid"));
            String plate = r.path.endsWith("parkingscar") ? need(r, "cars", "请输入车牌号").toUpperCase(Locale.ROOT) : "";
            List<Object> list = new ArrayList<>();
            for (Rec x : newestFirst(recs)) {
                if (x.lot == l && x.plate.contains(plate)) {
                    list.add(recJson(x));
                }
            }
            return page(r, list);
        };
        on("GET api/app/parkingsresall", records);
        on("GET api/app/parkingscar", records);
        Route charges = r -> {
            Lot l = adminLot(r, r.p("pid"));
            String plate = r.p("cars") == null ? "" : r.p("cars").trim().toUpperCase(Locale.ROOT);
            String day = r.p("time") == null ? "" : r.p("time").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            double sum = 0;
            for (Rec x : newestFirst(recs)) {
                if (x.lot == l && x.charges != null && x.plate.contains(plate) && date(x.leave).startsWith(day)) {
                    list.add(obj("number", x.plate, "shoufeiyuan", x.payer, "endtime", date(x.leave) + ".0", "money", x.charges));
                    sum += Double.parseDouble(x.charges);
                }
            }
            return r.path.endsWith("all") ? obj("parking_spaces", money(sum)) : page(r, list);
        };
        on("GET api/app/parkingsshoufeiall", charges);
        on("GET api/app/parkingsshoufei", charges);
        on("GET api/app/parkingpice", charges);

        // 版本检查与 APK, 上传的文件
        pub("GET api/version/1/*", r -> {
            boolean newer = latestVersion > toInt(r.id, 0);
            return obj("code", newer ? 206 : 200, "type", "0", "version_code", "" + latestVersion, "version_name", "1." + latestVersion,
                    "info", "修复已知问题", "url", base + "files/app.apk", "update", newer ? 1 : 0);
        });
        Route file = r -> {
            File f = new File(dir, r.id);
            if (!f.isFile()) {
                throw fail(404, "文件不存在");
            }
            String type = r.id.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(r.id);
            return new Reply(200, Files.readAllBytes(f.toPath()), type != null ? type : "application/octet-stream");
        };
        pub("GET files/*", file);
        pub("GET uploads/*", file);
    }

    /** 出租时段和说明; 有错时返回提示 */
    private String setRent(Rental x, Req r) {
        long start = time(r.p("start_time") == null ? "" : r.p("start_time"));
        long end = time(r.p("end_time") == null ? "" : r.p("end_time"));
        if (end <= start) {
            return "结束时间需晚于开始时间";
        }
        for (Rental y : rentals) {
            if (y != x && y.space == x.space && (y.status == 21 || y.status == 22) && start < y.end && y.start < end) {
                return "该时段已发布";
            }
        }
        x.start = start;
        x.end = end;
        x.description = r.p("description") == null ? "" : r.p("description");
        return null;
    }

    /** 白名单: 车牌和有效期 ("yyyy-MM-dd HH:mm"), 存为 "yyyy-MM-dd HH:mm:ss.S" */
    private void setWhite(White w, Req r) {
        String plate = need(r, "cars", "请输入车牌号").toUpperCase(Locale.ROOT);
        long start = time(need(r, "kaishi", "请选择开始时间"));
        long end = time(need(r, "jieshu", "请选择结束时间"));
        if (end <= start) {
            throw fail(422, "结束时间需晚于开始时间");
        }
        w.plate = plate;
        w.start = date(start) + ".0";
        w.end = date(end) + ".0";
    }

    // ---------------------------------------------------------------- seed data

    private Lot addLot(int type, String name, String location, double lat, double lng, int total, int free, int off,
                       String price, String top, String freeTime) {
        Lot l = new Lot();
        l.id = seq++;
        l.type = type;
        l.name = name;
        l.location = location;
        l.lat = lat;
        l.lng = lng;
        l.spaces = total;
        l.remainder = free;
        l.unavailable = off;
        l.price = price;
        l.top = top;
        l.free = freeTime;
        lots.add(l);
        return l;
    }

    private void seed() {
        Lot civic = addLot(1, "市民中心地下停车场", "深圳市福田区福中三路市民中心B区地下", 22.5432, 114.0592, 300, 42, 8, "6", "60", "15");
        Lot expo = addLot(1, "会展中心停车场", "深圳市福田区福华三路会展中心北侧", 22.5365, 114.0557, 1000, 215, 20, "8", "80", "30");
        Lot star = addLot(2, "星河世纪大厦车库", "深圳市福田区彩田路星河世纪大厦B2层", 22.5462, 114.0618, 120, 2, 0, "5", "50", "0");
        addLot(1, "福田体育公园停车场", "深圳市福田区北环大道福田体育公园", 22.5478, 114.0521, 260, 0, 10, "5", "40", "15");

        // 管理员: 市民中心停车场
        User admin = newUser("13900000000");
        admin.nickname = "王先生";
        admin.pid = civic.id;
        car(admin, "粤B12345");
        pay(admin, 0, "支付宝充值", 200);
        int[][] feeRows = {{1, 6, 60, 15}, {3, 10, 100, 15}, {19, 4, 40, 30}};
        for (int[] row : feeRows) {
            Fee f = new Fee();
            f.id = seq++;
            f.lot = civic;
            f.carType = row[0];
            f.price = row[1];
            f.top = row[2];
            f.free = row[3];
            fees.add(f);
        }
        String[][] gateRows = {{"G01", "北门入口", "1", "市民中心B区北门"}, {"G02", "南门出口", "2", "市民中心B区南门"}};
        for (String[] row : gateRows) {
            Gate g = new Gate();
            g.id = seq++;
            g.lot = civic;
            g.bid = row[0];
            g.name = row[1];
            g.type = Integer.parseInt(row[2]);
            g.desc = row[3];
            gates.add(g);
        }
        for (String plate : new String[]{"粤B88888", "粤BD12345"}) {
            White w = new White();
            w.id = seq++;
            w.lot = civic;
            w.plate = plate;
            w.start = date(today(0) - 30 * 86400) + ".0";
            w.end = date(today(0) + 335 * 86400) + ".0";
            whites.add(w);
        }
        // 市民中心的停车记录 (12 条, 两页), 其中已收费的 11 条 (也是两页) 进入收费统计
        String[] payers = {"微信", "-1", "现金"};
        for (int i = 11; i >= 0; i--) {
            Rec x = new Rec();
            x.id = seq++;
            x.lot = civic;
            x.plate = String.format(Locale.US, "粤B2%04d", 1000 + i * 37);
            x.minutes = 30 + i * 17;
            x.parked = now() - i * 3 * 3600 - 3600 - x.minutes * 60;
            x.appointment = x.parked - 600;
            if (i == 4) {
                x.status = 2;   // 还在场内
            } else {
                x.status = 11;
                x.leave = x.parked + x.minutes * 60;
                x.charges = money(Math.min(60, 6 * Math.ceil(x.minutes / 60.0)));
                x.payer = payers[i % 3];
            }
            recs.add(x);
        }
        Rec past = new Rec();   // 管理员自己在会展中心的一次停车
        past.id = seq++;
        past.lot = expo;
        past.user = admin;
        past.plate = "粤B12345";
        past.status = 11;
        past.minutes = 95;
        past.appointment = now() - 3 * 86400;
        past.parked = past.appointment + 900;
        past.leave = past.parked + 95 * 60;
        past.charges = "16.00";
        past.payer = "-1";
        recs.add(past);

        // 车位主: 星河世纪大厦两个车位, 今天各发布一个时段
        User owner = newUser("13600000000");
        owner.nickname = "车位主";
        car(owner, "粤B66666");
        String[][] spaceRows = {{"B2-018", "LK-0018", "8", "20"}, {"B2-019", "LK-0019", "9", "18"}};
        for (String[] row : spaceRows) {
            Space s = new Space();
            s.id = seq++;
            s.lot = star;
            s.owner = owner;
            s.location = row[0];
            s.lock = row[1];
            s.price = "5";
            spaces.add(s);
            Rental x = new Rental();
            x.id = seq++;
            x.space = s;
            x.start = today(Integer.parseInt(row[2]));
            x.end = today(Integer.parseInt(row[3]));
            x.description = "地下二层, 靠近电梯口";
            x.created = now() - 3600;
            rentals.add(x);
        }
        for (int i = 1; i <= 8; i++) {   // 远处的停车场: 搜索"停车场"有两页
            addLot(1, "科技园" + i + "号停车场", "深圳市南山区科技园" + i + "号", 22.5400, 113.9500 + i * 0.001, 80, 20, 0, "5", "50", "15");
        }
    }
}
