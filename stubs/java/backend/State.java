// Stand-in for the app's backend: its state in memory (users, tokens, SMS codes, videos, points and
// their ledgers, tasks, orders, QR codes, coupons, files), the seed data, and one method per
// endpoint the app calls. Every answer is computed from the request and this state.
package backend;

import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

final class State {
    static final BigDecimal Z = BigDecimal.ZERO;
    /** The app's own versionName, so the start-up check shows no update dialog. */
    static final String VERSION = System.getProperty("backend.appVersion", "1.0.0");
    static final int RATE = 5;
    static final String SHOP = "https://shop.example/shopvideo/dist/index.html#/deiles?ids=";
    static final String DOWNLOAD = "https://app.example/download";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** City names by code, from the app's own province.json (none when run from elsewhere). */
    static final Map<String, String> CITY_NAMES = new HashMap<>();

    static {
        try {
            String json = Files.readString(Path.of("src/main/assets/province.json"));
            for (JsonElement p : JsonParser.parseString(json).getAsJsonArray()) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cityList")) {
                    CITY_NAMES.put(c.getAsJsonObject().get("code").getAsString(),
                            c.getAsJsonObject().get("name").getAsString());
                }
            }
        } catch (IOException e) {
            System.out.println("[backend] no province.json: city_name is the city's code");
        }
    }

    /** An error answer {"code": code, "message": message}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    static final class User {
        int id, idStatus, vip = 1;
        String mobile, password, payPass, name, avatar, motto = "", sex = "3", birthday = "0";
        String province = "", city = "", area = "", idName, idCard, idType, idFront, idBack;
        String expire = "", qrSign, qrAddr, token;
        boolean resetOk;
        final Map<String, BigDecimal> bal = new HashMap<>(Map.of("rvc", Z, "gds", Z, "gs", Z));
        final Set<Integer> follows = new HashSet<>(), products = new LinkedHashSet<>();
    }

    static final class Video {
        int id, uid, status = 1, show = 1, productId, zhuan, isSwitch = 2, duration;
        String title, content, url, cover, time;
        BigDecimal award = Z, single = Z, pool = Z;
        final Set<Integer> likes = new HashSet<>(), colls = new HashSet<>(), rewarded = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        int id, uid;
        String content, time;
        final Set<Integer> likes = new HashSet<>();
    }

    static final class Order {
        String sn, key, body;
        int uid, rvc;
        BigDecimal total;
        boolean paid;
    }

    record Row(int uid, String kind, String name, int type, BigDecimal amount, long epoch) {
    }

    record Gather(int payer, int payee, BigDecimal amount, long epoch) {
    }

    record Coupon(int id, int uid, int type, int status, String name, String price, String category, String title) {
    }

    record Trip(int uid, int type, int status, String sn, String date, String name, String departCity,
                String depart, String departTime, String arriveCity, String arrive, String arriveTime,
                String flightNo, int days) {
    }

    record Level(int id, String name, String price, int grade, String describe) {
    }

    record Product(int id, String name, String price, String desc, int sales) {
    }

    record Hotel(int id, int hotelIds, String name, String price, double lat, double lng) {
    }

    record Live(String webinar, String subject, int pv, int state) {
    }

    /** A rewarded task: target is a daily count, or for the watch tiers the seconds watched. */
    record Task(String key, String name, int target, int reward) {
    }

    static final List<Level> LEVELS = List.of(
            new Level(1, "普通会员", "0.00", 1, "注册即享基础会员权益"),
            new Level(2, "黄金会员", "99.00", 2, "酒店、机票积分抵扣,专属客服"),
            new Level(3, "钻石会员", "299.00", 3, "黄金会员全部权益,房车租赁优惠,生日礼包"));
    static final List<Product> PRODUCTS = List.of(
            new Product(1, "川西房车露营套餐", "1999.00", "3天2晚房车自驾,含营地住宿", 128),
            new Product(2, "海南环岛自驾线路", "2599.00", "5天4晚环岛自驾,含房车租赁", 86),
            new Product(3, "草原星空营地门票", "199.00", "含篝火晚会与早餐", 302));
    static final List<Hotel> HOTELS = List.of(
            new Hotel(1, 1001, "成都锦江房车主题酒店", "368", 30.6586, 104.0647),
            new Hotel(2, 1002, "北京密云房车营地酒店", "428", 40.3769, 116.8432),
            new Hotel(3, 1003, "三亚湾房车度假酒店", "588", 18.2528, 109.5119));
    static final List<Live> LIVES = List.of(
            new Live("510000001", "川西房车自驾直播", 1280, 1),
            new Live("510000002", "营地美食分享", 860, 1),
            new Live("510000003", "房车选购指南回放", 2300, 2));
    static final int[][] PACKAGES = {{100, 10}, {500, 45}, {1000, 80}};
    static final List<Task> DAILY = List.of(
            new Task("task_exc_video_rvc_num", "观看视频广告", 5, 2),
            new Task("task_time_video_rvc_num", "视频观看", 10, 1));
    static final List<Task> TIERS = List.of(
            new Task("task_vvideo_rvc_num1", "观看短视频30秒", 30, 1),
            new Task("task_vvideo_rvc_num2", "观看短视频60秒", 60, 2),
            new Task("task_vvideo_rvc_num3", "观看短视频120秒", 120, 3));

    final String base;
    final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Object[]> sms = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>(), resets = new HashMap<>();
    private final List<Video> videos = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Gather> gathers = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Trip> trips = new ArrayList<>();
    private final List<Map<String, Object>> advertisers = new ArrayList<>();
    private final Map<String, Integer> progress = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();
    private int orderSeq, commentSeq;

    State(String base) {
        this.base = base;
        // No APK builder here: the release download is placeholder bytes, enough for a visible progress.
        files.put("/download/app-release.apk", new byte[256 * 1024]);
        User a = newUser("13800000001"), b = newUser("13800000002");
        a.name = "旅行家小航";
        b.name = "房车达人";
        for (User u : List.of(a, b)) {
            u.password = "123456";
            u.payPass = "123456";
        }
        move(a, "rvc", new BigDecimal("200"), "系统赠送", 1);
        move(a, "gds", new BigDecimal("50"), "系统赠送", 1);
        move(a, "gs", new BigDecimal("1000"), "系统赠送", 4);
        move(b, "gs", new BigDecimal("100"), "系统赠送", 4);
        coupons.add(new Coupon(1, a.id, 5, 1, "房车租赁券", "100.00", "房车租赁", "满500元可用"));
        coupons.add(new Coupon(2, a.id, 3, 1, "酒店优惠券", "50.00", "酒店", "满300元可用"));
        seedVideo(a, "川西自驾第一站,风景太美了", "跟着房车去旅行\\n记录路上的每一处风景", 0);
        seedVideo(b, "海南环岛房车游的第三天", "椰林海风,房车营地的日落\\n推荐给大家", 2);
        Video r = seedVideo(a, "草原星空营地打卡推荐", "看满10秒可领取RVC奖励\\n营地夜晚的星空", 3);
        r.isSwitch = 1;
        r.award = new BigDecimal("20.00");
        r.pool = r.award;
        r.single = BigDecimal.ONE;
        r.duration = 10;
        String d = LocalDate.now().plusDays(3).toString();
        trips.add(new Trip(a.id, 1, 1, "PL20240001", d, "东方航空", "成都", "双流国际机场T2", "08:30", "三亚",
                "凤凰国际机场", "11:20", "MU2335", 0));
        trips.add(new Trip(a.id, 2, 1, "CR20240001", d, "房车租赁·依维柯", "三亚", "凤凰机场取车点", "12:00", "三亚",
                "三亚湾房车营地", "13:00", "", 0));
        trips.add(new Trip(a.id, 3, 1, "HT20240001", d, "三亚湾房车度假酒店", "三亚", "", "14:00", "三亚", "",
                "12:00", "", 2));
        trips.add(new Trip(a.id, 4, 2, "TR20240001", LocalDate.now().minusDays(10).toString(), "高铁", "成都",
                "成都东站", "09:10", "重庆", "重庆西站", "10:40", "G8501", 0));
    }

    private Video seedVideo(User u, String title, String content, int product) {
        Video v = new Video();
        v.id = videos.size() + 1;
        v.uid = u.id;
        v.title = title;
        v.content = content;
        v.productId = product;
        v.url = base + "files/seed" + v.id + ".mp4";
        // No video encoder here: the seed videos' files are placeholder bytes.
        files.put("/files/seed" + v.id + ".mp4", ("seed video " + v.id).getBytes());
        v.cover = img("cover" + v.id);
        v.time = time(now());
        videos.add(v);
        return v;
    }

    Map<String, Function<Req, Object>> routes() {
        Map<String, Function<Req, Object>> r = new LinkedHashMap<>();
        r.put("login/send", q -> sendCode("login", phone(q.s("mobile"))));
        r.put("login/login", this::login);
        r.put("index/forget", this::forget);
        r.put("index/forgetCode", this::forgetCode);
        r.put("Center/sendMes", q -> sendCode("center", own(user(q), q.s("phone"))));
        r.put("Center/checkCode", this::checkCode);
        r.put("Center/editPass", this::editPass);
        r.put("Center/logPass", this::logPass);
        r.put("Center/payPass", this::payPass);
        r.put("user/index", this::userIndex);
        r.put("Center/MyInformation", this::information);
        r.put("Center/SetNickname", q -> profile(q, "nickname", "请输入昵称"));
        r.put("Center/signature", q -> profile(q, "signature", "请输入个性签名"));
        r.put("Center/sex", q -> profile(q, "sex", "性别参数错误"));
        r.put("Center/birthday", q -> profile(q, "birthday", "生日参数错误"));
        r.put("Center/stay", q -> profile(q, "city", "请选择城市"));
        r.put("Center/SetAvatar", this::avatar);
        r.put("user/logout", this::logout);
        r.put("user/autonym", this::autonym);
        r.put("ShortVideo/VideoList", this::videoList);
        r.put("ShortVideo/Zan", this::zan);
        r.put("ShortVideo/Collection", q -> {
            User u = user(q);
            return toggle(video(q, "id").colls, u.id, "收藏成功", "取消收藏");
        });
        r.put("ShortVideo/Follow", this::follow);
        r.put("ShortVideo/Forward", this::forward);
        r.put("ShortVideo/Comment", this::comments);
        r.put("ShortVideo/SetComment", this::setComment);
        r.put("Travel/myVideo", this::myVideo);
        r.put("travel/videoIsShow", this::videoIsShow);
        r.put("Travel/publish", this::publish);
        r.put("travel/videoData", this::videoData);
        r.put("travel/publishUpd", this::publishUpd);
        r.put("Travel/myRvc", q -> ok("获取成功", m("rvc", f(user(q).bal.get("rvc")))));
        r.put("HotelData/trip", this::trips);
        r.put("Other/hotelRecommendList", this::hotels);
        r.put("Other/boutique_route", q -> ok("获取成功", PRODUCTS.stream().map(p -> m("product_name", p.name(),
                "product_price", p.price(), "num", p.sales() + "", "product_default_img", img("product" + p.id()),
                "jump_url", SHOP + p.id())).toList()));
        r.put("task/index", this::taskIndex);
        r.put("task/sucTask", this::sucTask);
        r.put("task/v_video", this::watchTiers);
        r.put("Travel/videoTask", this::videoTask);
        r.put("Travel/advertisementTask", this::adTask);
        r.put("task/rvc", this::ledger);
        r.put("user/myIntegral", this::myIntegral);
        r.put("user/rate", q -> ok("获取成功", m("rate", RATE + "", "is_pay", user(q).payPass == null ? 0 : 1)));
        r.put("user/userTransfer", this::transfer);
        r.put("Travel/rvcInformation", this::packages);
        r.put("Travel/createOrder", this::createOrder);
        r.put("user/MoneyPoint", this::moneyPoint);
        r.put("Ask/askOtherPay", this::askOtherPay);
        r.put("ask/mixture", q -> {
            order(q, user(q));
            return ok("已取消支付", m());
        });
        r.put("ask/zeroBuy", this::zeroBuy);
        r.put("qr/qr", this::qr);
        r.put("qr/qrPay", this::qrPay);
        r.put("qr/gather", this::gather);
        r.put("user/vipList", this::vipList);
        r.put("user/buyVip", this::buyVip);
        r.put("User/CouponList", this::couponList);
        r.put("User/CouponCarList", this::couponCarList);
        r.put("User/CollectionList", q -> ok("获取成功",
                user(q).products.stream().map(id -> product(PRODUCTS.get(id - 1))).toList()));
        r.put("User/setCollection", this::setCollection);
        r.put("index/banner", q -> ok("获取成功", m("banner", List.of(
                m("banners_url", img("banner1"), "jump_url", "VIP"),
                m("banners_url", img("banner2"), "jump_url", "https://rvc.com"),
                m("banners_url", img("banner3"), "jump_url", "https://ad.com"),
                m("banners_url", img("banner4"), "jump_url", "https://portal.example/route/dist/index.html#/summer")))));
        r.put("index/diagram", q -> ok("获取成功", m("data", List.of(
                m("index_photo", img("diagram1"), "jump_url", "https://shop.example/shopvideo/dist/index.html#/list?from=home"),
                m("index_photo", img("diagram2"), "jump_url", "https://portal.example/route/dist/index.html#/list?from=home"),
                m("index_photo", img("diagram3"), "jump_url", "https://expo.example/source/zll")))));
        r.put("index/version", q -> ok("获取成功", m("android_version", System.getProperty("backend.appVersion", VERSION),
                "android_describe", "1.修复已知问题\n2.优化使用体验", "is_force", 0, "url", base + "download/app-release.apk",
                "jump_url", DOWNLOAD)));
        r.put("index/gengxin", q -> ok("获取成功", m("url", img("download_qr"))));
        r.put("index/servicer", q -> ok("获取成功", List.of(m("title", "客服热线", "phone", "4008000000"),
                m("title", "投诉建议", "phone", "4008000001"))));
        r.put("index/share", this::share);
        r.put("Other/AdvertiserData", this::advertiser);
        r.put("Zhibo/getList", this::lives);
        // Not named in the tree: VersionListActivity's version history (VersionDataBean).
        r.put("index/versionList", q -> ok("获取成功", List.of(m("android_version", VERSION, "create_time", "2024-06-01"),
                m("android_version", "0.9.1", "create_time", "2024-03-15"),
                m("android_version", "0.9.0", "create_time", "2024-01-10"))));
        return r;
    }

    // ---- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(String message, Object data) {
        return m("code", 0, "message", message, "data", data);
    }

    static void need(boolean ok, String message) {
        if (!ok) {
            throw new Fail(1, message);
        }
    }

    static Fail claimed() {
        return new Fail(1001, "奖励已领取");
    }

    static String f(BigDecimal x) {
        return x.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long epoch) {
        return TIME.format(Instant.ofEpochSecond(epoch).atZone(ZoneId.systemDefault()));
    }

    /** A paginator {total, per_page, current_page, last_page, data} over all. */
    static <T> Map<String, Object> page(List<T> all, int page, int per, Function<T, Object> fn) {
        page = Math.max(page, 1);
        per = Math.max(per, 1);
        int from = (int) Math.min((long) (page - 1) * per, all.size()), to = Math.min(from + per, all.size());
        return m("total", all.size(), "per_page", per, "current_page", page,
                "last_page", Math.max(1, (all.size() + per - 1) / per), "data", all.subList(from, to).stream().map(fn).toList());
    }

    static <T> List<T> newestFirst(List<T> all, Predicate<T> keep) {
        List<T> l = new ArrayList<>(all.stream().filter(keep).toList());
        Collections.reverse(l);
        return l;
    }

    static BigDecimal amount(Req q, String key, String message) {
        BigDecimal a = q.dec(key);
        need(a != null && a.signum() > 0 && a.stripTrailingZeros().scale() <= 2, message);
        return a;
    }

    String img(String name) {
        return base + "img/" + name + ".png";
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = users.size() + 1;
        u.mobile = phone;
        u.name = "用户" + phone.substring(7);
        users.put(u.id, u);
        return u;
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> u.mobile.equals(phone)).findFirst().orElse(null);
    }

    /** The user of the request's token: none is an error, an unknown or replaced one is 232. */
    private User user(Req q) {
        String t = q.s("token");
        need(!t.isEmpty(), "请先登录");
        Integer id = tokens.get(t);
        if (id == null) {
            throw new Fail(232, "登录已失效,请重新登录");
        }
        return users.get(id);
    }

    private User optUser(Req q) {
        return q.s("token").isEmpty() ? null : user(q);
    }

    private static String phone(String p) {
        need(p.matches("1\\d{10}"), p.isEmpty() ? "请输入手机号" : "手机号格式不正确");
        return p;
    }

    private static String own(User u, String phone) {
        need(u.mobile.equals(phone), "请输入本账号绑定的手机号");
        return phone;
    }

    private Object sendCode(String purpose, String phone) {
        // The code is never sent to the phone, unlike a real SMS login, which texts it. Here the
        // six-digit code is printed to standard output and kept in lastSms under the phone number.
        // It expires after 300 seconds, and a new one for the same purpose and phone replaces it.
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        sms.put(purpose + phone, new Object[] {code, System.currentTimeMillis() + 300_000});
        lastSms.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + " (" + purpose + "): " + code);
        return ok("验证码已发送", m());
    }

    private void verify(String purpose, String phone, String code) {
        Object[] s = sms.get(purpose + phone);
        need(s != null && s[0].equals(code) && (long) s[1] > System.currentTimeMillis(), "验证码错误或已过期");
        sms.remove(purpose + phone);
    }

    private String login(User u) {
        tokens.remove(u.token);
        u.token = hex(16);
        tokens.put(u.token, u.id);
        return u.token;
    }

    /** Changes a balance ("rvc", "gds", "gs") and writes its ledger row. */
    private void move(User u, String kind, BigDecimal delta, String name, int type) {
        u.bal.merge(kind, delta, BigDecimal::add);
        rows.add(new Row(u.id, kind, name, type, delta.abs(), now()));
    }

    private Object reward(User u, BigDecimal amount, String name) {
        move(u, "rvc", amount, name, 1);
        return ok("恭喜获得" + f(amount) + "RVC", m());
    }

    private String day(User u, String key) {
        return u.id + "|" + LocalDate.now() + "|" + key;
    }

    private int count(User u, String key) {
        return u == null ? 0 : progress.getOrDefault(day(u, key), 0);
    }

    private static Object toggle(Set<Integer> set, int id, String on, String off) {
        if (set.add(id)) {
            return ok(on, m());
        }
        set.remove(id);
        return ok(off, m());
    }

    private String save(String prefix, Object[] part) {
        String name = (String) part[0];
        int dot = name.lastIndexOf('.');
        String path = "files/" + prefix + "-" + hex(6) + (dot >= 0 ? name.substring(dot).toLowerCase() : "");
        files.put("/" + path, (byte[]) part[1]);
        return base + path;
    }

    /** The bytes served at path: uploads, generated pictures and QR codes; null if none. */
    byte[] file(String path) {
        if (files.containsKey(path)) {
            return files.get(path);
        }
        if (path.matches("/qr/\\d{1,9}\\.png") && users.containsKey(Integer.parseInt(path.replaceAll("\\D", "")))) {
            User u = users.get(Integer.parseInt(path.replaceAll("\\D", "")));
            return Images.qr(qrText(u));
        }
        if (path.matches("/img/\\w+\\.png")) {
            return path.equals("/img/download_qr.png") ? Images.qr(DOWNLOAD) : Images.picture(path);
        }
        return null;
    }

    private String qrText(User u) {
        if (u.qrSign == null) {
            u.qrSign = hex(4);
            u.qrAddr = hex(8);
        }
        return "{\"member_id\":\"" + u.id + "\",\"type\":\"draswimgon\",\"sign\":\"" + u.qrSign
                + "\",\"address\":\"" + u.qrAddr + "\"}";
    }

    private Video video(Req q, String key) {
        int id = q.i(key, 0);
        need(id >= 1 && id <= videos.size(), "视频不存在");
        return videos.get(id - 1);
    }

    private Video ownVideo(Req q, User u) {
        Video v = video(q, "id");
        need(v.uid == u.id, "视频不存在");
        return v;
    }

    private Map<String, Object> product(Product p) {
        return m("product_id", p.id() + "", "product_name", p.name(), "product_price", p.price(),
                "product_desc", p.desc(), "product_default_img", img("product" + p.id()));
    }

    // ---- A. login and passwords

    private Object login(Req q) {
        String phone = q.s("phone");
        User u = byPhone(phone);
        if ("2".equals(q.s("type"))) {
            need(u != null, "用户不存在");
            need(u.password != null, "未设置登录密码,请使用验证码登录");
            need(u.password.equals(q.s("password")), "密码错误");
        } else {
            verify("login", phone(phone), q.s("security_code"));
            if (u == null) {
                u = newUser(phone);
                move(u, "rvc", BigDecimal.TEN, "新用户注册", 1);
            }
        }
        return ok("登录成功", m("token", login(u)));
    }

    private Object forget(Req q) {
        need(byPhone(phone(q.s("mobile"))) != null, "用户不存在");
        return sendCode("forget", q.s("mobile"));
    }

    private Object forgetCode(Req q) {
        User u = byPhone(q.s("phone"));
        need(u != null, "用户不存在");
        verify("forget", u.mobile, q.s("security_code"));
        String t = hex(16);
        resets.put(t, u.id);
        return ok("验证通过", m("token", t));
    }

    private Object checkCode(Req q) {
        User u = user(q);
        verify("center", own(u, q.s("phone")), q.s("code"));
        u.resetOk = true;
        return ok("验证成功", m());
    }

    /** New login password, with the token of forgetCode or after checkCode. */
    private Object editPass(Req q) {
        Integer reset = resets.get(q.s("token"));
        User u = reset != null ? users.get(reset) : user(q);
        need(reset != null || u.resetOk, "请先验证手机号");
        newPassword(q, u);
        u.resetOk = false;
        resets.remove(q.s("token"));
        return ok("密码修改成功", m());
    }

    private Object logPass(Req q) {
        User u = user(q);
        need(u.password != null && u.password.equals(q.s("old_password")), "原密码错误");
        newPassword(q, u);
        return ok("密码修改成功", m());
    }

    private static void newPassword(Req q, User u) {
        need(!q.s("password").isEmpty(), "密码不能为空");
        need(q.s("password").equals(q.s("repassword")), "两次输入密码不一致");
        u.password = q.s("password");
    }

    private Object payPass(Req q) {
        User u = user(q);
        need(q.s("pay_password").matches("\\d{6}"), "支付密码须为6位数字");
        u.payPass = q.s("pay_password");
        return ok("支付密码设置成功", m());
    }

    private static void payCheck(User u, String password) {
        need(u.payPass != null, "请先设置支付密码");
        need(u.payPass.equals(password), "支付密码错误");
    }

    // ---- B. profile

    private Object userIndex(Req q) {
        User u = user(q);
        Level l = LEVELS.get(u.vip - 1);
        return ok("获取成功", m("id", u.id, "avatar", u.avatar, "username", u.name, "mobile", u.mobile,
                "vip_url", img("vip" + l.id()), "vip_name", l.name(), "grade", l.grade(), "expire_vip", u.expire,
                "is_upgrade", u.vip < LEVELS.size() ? 1 : 0, "identity_status", u.idStatus, "video_status", 1));
    }

    private Object information(Req q) {
        User u = user(q);
        return ok("获取成功", m("avatar", u.avatar, "username", u.name, "motto", u.motto, "mobile", u.mobile,
                "sex", u.sex, "birthday", u.birthday, "city_name", CITY_NAMES.getOrDefault(u.city, u.city),
                "province_id", u.province, "city_id", u.city, "area_id", u.area));
    }

    private Object profile(Req q, String key, String error) {
        User u = user(q);
        String v = q.s(key);
        switch (key) {
            case "sex" -> need(v.matches("[123]"), error);
            case "birthday" -> need(v.matches("\\d{1,12}"), error);
            default -> need(!v.isEmpty(), error);
        }
        switch (key) {
            case "nickname" -> u.name = v;
            case "signature" -> u.motto = v;
            case "sex" -> u.sex = v;
            case "birthday" -> u.birthday = String.valueOf(Long.parseLong(v));
            default -> {
                u.province = q.s("province");
                u.city = v;
                u.area = q.s("area");
            }
        }
        return ok("修改成功", m());
    }

    private Object avatar(Req q) {
        User u = user(q);
        Object[] f = q.files.get("avatar");
        need(f != null, "请选择头像");
        u.avatar = save("avatar", f);
        return ok("头像上传成功", m("avatar", u.avatar));
    }

    private Object logout(Req q) {
        User u = user(q);
        tokens.remove(u.token);
        u.token = null;
        return ok("退出成功", m());
    }

    private Object autonym(Req q) {
        User u = user(q);
        Object[] front = q.files.get("identity_front"), back = q.files.get("identity_back");
        need(front != null && back != null && !q.s("identity_name").isEmpty() && !q.s("identity_card").isEmpty(),
                "请确保内容不能为空");
        need(u.idStatus == 0 || u.idStatus == 3, "实名认证已提交");
        u.idName = q.s("identity_name");
        u.idCard = q.s("identity_card");
        u.idType = q.s("identity_type");
        u.idFront = save("identity", front);
        u.idBack = save("identity", back);
        if (u.idStatus == 0) {
            move(u, "rvc", BigDecimal.valueOf(20), "实名认证", 1);
        }
        // Pending (1): there is no reviewer here to approve (2) or reject (3) it.
        u.idStatus = 1;
        return ok("提交成功,请等待审核", m());
    }

    // ---- C. short videos

    private Map<String, Object> item(Video v, User me) {
        Product p = v.productId > 0 ? PRODUCTS.get(v.productId - 1) : null;
        boolean in = me != null;
        return m("id", v.id + "", "uid", v.uid + "", "video_url", v.url, "cover_pic", v.cover, "title", v.title,
                "content", v.content, "avatar", users.get(v.uid).avatar, "create_time", v.time, "status", v.status,
                "is_show", v.show, "zhen_zan", v.likes.size(), "zhen_mess", v.comments.size(),
                "zhen_coll", v.colls.size(), "zhen_zhuan", v.zhuan + "",
                "is_zan", in && v.likes.contains(me.id) ? 1 : 0, "is_coll", in && v.colls.contains(me.id) ? 1 : 0,
                "is_follow", in && me.follows.contains(v.uid) ? 1 : 0, "product_id", v.productId,
                "product_name", p == null ? "" : p.name(), "product_price", p == null ? "" : p.price(),
                "product_default_img", p == null ? "" : img("product" + p.id()),
                "sale_count", p == null ? "0" : p.sales() + "", "product_url", p == null ? "" : SHOP + p.id(),
                "fvalid", in && me.products.contains(v.productId) ? 1 : 0, "min", 3, "max", 6,
                "duration", v.duration, "is_switch", v.isSwitch, "single_award", f(v.single),
                "is_reward", in && v.rewarded.contains(me.id) ? 1 : 0);
    }

    /** The feed: published, shown videos, newest first, one per page. */
    private Object videoList(Req q) {
        User me = optUser(q);
        List<Video> l = newestFirst(videos, v -> v.status == 1 && v.show == 1);
        return ok("获取成功", page(l, q.i("page", 1), 1, v -> item(v, me)));
    }

    private Object zan(Req q) {
        User u = user(q);
        if (!"2".equals(q.s("type"))) {
            return toggle(video(q, "id").likes, u.id, "点赞成功", "取消点赞");
        }
        Comment c = videos.stream().flatMap(x -> x.comments.stream()).filter(x -> x.id == q.i("id", 0))
                .findFirst().orElse(null);
        need(c != null, "评论不存在");
        return toggle(c.likes, u.id, "点赞成功", "取消点赞");
    }

    private Object follow(Req q) {
        User u = user(q);
        int id = q.i("id", 0);
        need(users.containsKey(id), "用户不存在");
        need(id != u.id, "不能关注自己");
        return toggle(u.follows, id, "关注成功", "取消关注");
    }

    private Object forward(Req q) {
        user(q);
        video(q, "id").zhuan++;
        return ok("分享成功", m());
    }

    private Object comments(Req q) {
        User me = user(q);
        List<Comment> l = newestFirst(video(q, "id").comments, c -> true);
        return ok("获取成功", page(l, q.i("page", 1), 10, c -> m("id", c.id + "", "avatar", users.get(c.uid).avatar,
                "username", users.get(c.uid).name, "create_time", c.time, "content", c.content,
                "zan", c.likes.size(), "is_zan", c.likes.contains(me.id) ? 1 : 0)));
    }

    private Object setComment(Req q) {
        User u = user(q);
        Video v = video(q, "id");
        need(!q.s("content").isEmpty(), "说点什么吧 ~");
        Comment c = new Comment();
        c.id = ++commentSeq;
        c.uid = u.id;
        c.content = q.s("content");
        c.time = time(now());
        v.comments.add(c);
        return ok("评论成功", m());
    }

    private Object myVideo(Req q) {
        User u = user(q);
        return ok("获取成功", page(newestFirst(videos, v -> v.uid == u.id), q.i("page", 1), q.i("pageSize", 10),
                v -> item(v, u)));
    }

    private Object videoIsShow(Req q) {
        Video v = ownVideo(q, user(q));
        v.show = "1".equals(q.s("is_show")) ? 1 : 0;
        return ok(v.show == 1 ? "上架成功" : "下架成功", m());
    }

    /** Title, text and reward settings of publish and publishUpd; the reward pool comes from RVC. */
    private void describe(Req q, User u, Video v) {
        need(!q.s("title").isEmpty() && !q.s("content").isEmpty(), "请输入标题或描述");
        boolean on = "1".equals(q.s("switch"));
        BigDecimal award = q.dec("award"), single = q.dec("single_reward");
        int duration = q.i("duration", 0);
        if (on) {
            need(award != null && single != null && award.signum() > 0 && single.signum() > 0 && duration > 0,
                    "请补全信息");
            need(single.compareTo(award) <= 0, "单次奖励积分不能大于设置总积分");
            need(u.bal.get("rvc").add(v.pool).compareTo(award) >= 0, "RVC余额不足");
        }
        v.title = q.s("title");
        v.content = q.s("content");
        if (v.pool.signum() > 0) {
            move(u, "rvc", v.pool, "视频奖励退回", 1);
        }
        v.isSwitch = on ? 1 : 2;
        v.award = on ? award : Z;
        v.single = on ? single : Z;
        v.pool = v.award;
        v.duration = on ? duration : 0;
        if (on) {
            move(u, "rvc", award.negate(), "视频奖励支出", 2);
        }
    }

    /** A new video; there is no reviewer here, so it is published at once (status 1). */
    private Object publish(Req q) {
        User u = user(q);
        Object[] f = q.files.get("video");
        need(f != null, "请选择视频");
        Video v = new Video();
        v.id = videos.size() + 1;
        v.uid = u.id;
        describe(q, u, v);
        v.url = save("video", f);
        v.cover = img("cover" + v.id);
        v.time = time(now());
        videos.add(v);
        return ok("发布成功", m());
    }

    private Object videoData(Req q) {
        Video v = ownVideo(q, user(q));
        return ok("获取成功", m("title", v.title, "content", v.content, "is_switch", v.isSwitch,
                "award_point", f(v.award), "single_award", f(v.single), "duration", v.duration + ""));
    }

    private Object publishUpd(Req q) {
        User u = user(q);
        describe(q, u, ownVideo(q, u));
        return ok("修改成功", m());
    }

    // ---- D. trips and hotels

    private Object trips(Req q) {
        User u = optUser(q);
        return ok("获取成功", u == null ? List.of() : newestFirst(trips, t -> t.uid() == u.id).stream().map(t -> m(
                "type", t.type(), "status", t.status(), "order_sn", t.sn(), "date", t.date(), "name", t.name(),
                "depart_city", t.departCity(), "depart", t.depart(), "departTime", t.departTime(),
                "arrive_city", t.arriveCity(), "arrive", t.arrive(), "arriveTime", t.arriveTime(),
                "flightNo", t.flightNo(), "days", t.days() + "")).toList());
    }

    /** Hotels nearest first; a failed location (e.g. 4.9E-324) keeps the seed order. */
    private Object hotels(Req q) {
        BigDecimal la = q.dec("lat"), ln = q.dec("lng");
        boolean known = la != null && ln != null && Math.abs(la.doubleValue()) > 1e-6
                && Math.abs(la.doubleValue()) <= 90 && Math.abs(ln.doubleValue()) <= 180;
        Function<Hotel, Double> km = h -> {
            if (!known) {
                return 0.0;
            }
            double p1 = Math.toRadians(la.doubleValue()), p2 = Math.toRadians(h.lat());
            double dp = p2 - p1, dl = Math.toRadians(h.lng() - ln.doubleValue());
            double a = Math.pow(Math.sin(dp / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
            return 6371 * 2 * Math.asin(Math.sqrt(a));
        };
        return ok("获取成功", HOTELS.stream().sorted(Comparator.comparing(km)).map(h -> m("pointName", h.name(),
                "min_price", h.price(), "distance", String.format("%.1f", km.apply(h)),
                "frontImage", img("hotel" + h.id()), "hotelIds", h.hotelIds() + "", "id", h.id() + "")).toList());
    }

    // ---- E. tasks and points

    private Map<String, Object> task(String key, String name, int num, int target, int reward, int attested) {
        return m("task_key", key, "task_name", name, "img_path", img(key), "num", num, "task_value", target + "",
                "total_num", target, "is_attestation", attested, "task_content", reward + "");
    }

    private Object taskIndex(Req q) {
        User u = optUser(q);
        int attested = u != null && u.idStatus > 0 ? 1 : 0;
        int tiers = (int) TIERS.stream().filter(t -> count(u, t.key()) > 0).count();
        List<Object> l = new ArrayList<>(List.of(task("task_reg_rvc_num", "新用户注册", u == null ? 0 : 1, 1, 10, 0),
                task("task_rname_rvc_num", "实名认证", attested, 1, 20, attested),
                task("task_vvideo_rvc_num1", "观看短视频", tiers, TIERS.size(),
                        TIERS.stream().mapToInt(Task::reward).sum(), 0)));
        DAILY.forEach(t -> l.add(task(t.key(), t.name(), count(u, t.key()), t.target(), t.reward(), 0)));
        return ok("获取成功", m("rvc_total", f(u == null ? Z : u.bal.get("rvc")), "list", l));
    }

    /** One completion of a daily task or watch tier; past its daily limit: 1001 奖励已领取. */
    private Object sucTask(Req q) {
        User u = user(q);
        String key = q.s("task_key");
        Task t = Stream.concat(TIERS.stream(), DAILY.stream()).filter(x -> x.key().equals(key)).findFirst().orElse(null);
        if (t == null) {
            need(key.equals("task_reg_rvc_num") || key.equals("task_rname_rvc_num"), "任务不存在");
            throw claimed();
        }
        if (count(u, key) >= (TIERS.contains(t) ? 1 : t.target())) {
            throw claimed();
        }
        progress.merge(day(u, key), 1, Integer::sum);
        return reward(u, BigDecimal.valueOf(t.reward()), t.name());
    }

    private Object watchTiers(Req q) {
        User u = user(q);
        return ok("获取成功", m("list", TIERS.stream().map(t -> m("task_key", t.key(), "task_name", t.name(),
                "task_value", t.target() + "")).toList(),
                "is_complete", TIERS.stream().allMatch(t -> count(u, t.key()) > 0) ? 1 : 0));
    }

    /** A video's watch reward, paid once per viewer from the pool its author set aside. */
    private Object videoTask(Req q) {
        User u = user(q);
        Video v = video(q, "video_id");
        if (v.rewarded.contains(u.id)) {
            throw claimed();
        }
        need(v.isSwitch == 1 && v.single.signum() > 0 && v.pool.compareTo(v.single) >= 0, "该视频奖励已发放完毕");
        v.rewarded.add(u.id);
        v.pool = v.pool.subtract(v.single);
        if (v.pool.compareTo(v.single) < 0) {
            v.isSwitch = 2;
        }
        return reward(u, v.single, "观看视频奖励");
    }

    private Object adTask(Req q) {
        User u = user(q);
        if (count(u, "feed_ad") >= 10) {
            throw claimed();
        }
        progress.merge(day(u, "feed_ad"), 1, Integer::sum);
        return reward(u, BigDecimal.ONE, "观看广告奖励");
    }

    /** Ledgers: type 1 RVC, 2 GDS (paginators in data.list), 3 GS (a list after the cursor start). */
    private Object ledger(Req q) {
        User u = user(q);
        int type = q.i("type", 1);
        String kind = type == 2 ? "gds" : type == 3 ? "gs" : "rvc";
        if (type == 3) {
            // The cursor end_time is the position (1-based) of the last row sent.
            int start = q.i("start", 0);
            List<Integer> at = new ArrayList<>();
            for (int i = rows.size(); i >= 1 && at.size() < 10; i--) {
                Row r = rows.get(i - 1);
                if (r.uid() == u.id && r.kind().equals(kind) && (start <= 0 || i < start)) {
                    at.add(i);
                }
            }
            return ok("获取成功", m("list", at.stream().map(i -> rows.get(i - 1)).map(r -> m(
                    "create_time", r.epoch() + "", "order_describe", r.name(), "type", r.type(),
                    "total_money", f(r.amount()), "refund_money", f(r.type() == 2 ? r.amount() : Z))).toList(),
                    "end_time", (at.isEmpty() ? Math.max(start, 0) : at.get(at.size() - 1)) + ""));
        }
        List<Row> l = newestFirst(rows, r -> r.uid() == u.id && r.kind().equals(kind));
        return ok("获取成功", m("list", page(l, q.i("page", 1), 10, type == 2
                ? r -> m("order_describe", r.name(), "create_time", time(r.epoch()), "type", r.type(),
                        "gds", (r.type() == 1 ? "" : "-") + f(r.amount()))
                : r -> m("task_name", r.name(), "create_time", time(r.epoch()), "type", r.type(),
                        "task_value", f(r.amount())))));
    }

    private Object myIntegral(Req q) {
        User u = user(q);
        return ok("获取成功", m("rvc", f(u.bal.get("rvc")), "gds", f(u.bal.get("gds")), "gs", f(u.bal.get("gs")),
                "coupon", coupons.stream().filter(c -> c.uid() == u.id && c.status() == 1).count() + ""));
    }

    /** GS rolled out to the user's own partner account, with a fee of RATE percent. */
    private Object transfer(Req q) {
        User u = user(q);
        payCheck(u, q.s("password"));
        BigDecimal a = amount(q, "roll_out", "请输入正确的转出数量");
        BigDecimal fee = a.multiply(BigDecimal.valueOf(RATE)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        need(u.bal.get("gs").compareTo(a.add(fee)) >= 0, "余额不足");
        move(u, "gs", a.add(fee).negate(), "转出至" + u.mobile + "(手续费" + f(fee) + ")", 3);
        return ok("转出成功", m());
    }

    private Object packages(Req q) {
        user(q);
        List<Object> l = new ArrayList<>();
        for (int[] p : PACKAGES) {
            BigDecimal price = BigDecimal.valueOf(p[1]);
            l.add(m("number", p[0] + "", "desc", "￥" + f(price), "price", f(price),
                    "unit_price", f(price.divide(BigDecimal.valueOf(p[0]), 2, RoundingMode.HALF_UP))));
        }
        return ok("获取成功", l);
    }

    // ---- F. orders, payment, QR codes, VIP, coupons, collections

    private Order newOrder(User u, String sn, String key, String body, BigDecimal total) {
        Order o = new Order();
        o.sn = sn != null ? sn : "RV" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", ++orderSeq);
        o.uid = u.id;
        o.key = key;
        o.body = body;
        o.total = total;
        orders.put(o.sn, o);
        return o;
    }

    private static Map<String, Object> bill(Order o) {
        return m("order_sn", o.sn, "total_money", f(o.total), "product_key", o.key, "body", o.body,
                "status", 0, "dis_money", "0.00");
    }

    private Order order(Req q, User u) {
        Order o = orders.get(q.s("order_sn"));
        need(o != null && o.uid == u.id, "订单不存在");
        return o;
    }

    private Object createOrder(Req q) {
        User u = user(q);
        for (int[] p : PACKAGES) {
            if (p[0] == q.i("integral", 0)) {
                Order o = newOrder(u, null, "rvc_recharge", "购买" + p[0] + "RVC", BigDecimal.valueOf(p[1]));
                o.rvc = p[0];
                return ok("下单成功", bill(o));
            }
        }
        throw new Fail(1, "套餐不存在");
    }

    private Object moneyPoint(Req q) {
        User u = user(q);
        return ok("获取成功", m("point_amount", f(u.bal.get("gs")), "is_vip", 100, "plane", 100, "is_wechat", 1,
                "is_jifen", 1, "pay_type", u.payPass == null ? 0 : 1));
    }

    /** Marks an order paid and delivers it. */
    private void settle(User u, Order o) {
        o.paid = true;
        if (o.rvc > 0) {
            move(u, "rvc", BigDecimal.valueOf(o.rvc), o.body, 1);
        }
        if (o.key.equals("hanglvfeike_plane_ticket")) {
            trips.add(new Trip(u.id, 1, 1, o.sn, LocalDate.now().toString(), o.body, "", "", "", "", "", "", "", 0));
        }
    }

    /**
     * wx_type 3 (points only) is settled here from GS; 1/2 (WeChat/Alipay) and 4/5 (points plus one
     * of them) get the cashier's parameters, and the order stays unpaid, as no gateway answers here.
     */
    private Object askOtherPay(Req q) {
        User u = user(q);
        if (!orders.containsKey(q.s("order_sn"))) {
            // An order made by the H5 booking pages, first seen here.
            BigDecimal total = q.dec("total_money");
            need(!q.s("order_sn").isEmpty() && !q.s("product_key").isEmpty() && total != null && total.signum() > 0,
                    "订单不存在");
            newOrder(u, q.s("order_sn"), q.s("product_key"), q.s("body"), total);
        }
        Order o = order(q, u);
        if (o.paid) {
            throw new Fail(201, "订单已支付");
        }
        int way = q.i("wx_type", 0);
        need(way >= 1 && way <= 5, "请选择支付方式");
        if (way >= 3) {
            if (o.key.equals("zll_touring_car") || o.key.equals("vip_card")) {
                throw new Fail(500, "不可用积分支付");
            }
            payCheck(u, q.s("password"));
        }
        if (way == 3) {
            need(u.bal.get("gs").compareTo(o.total) >= 0, "积分不足");
            move(u, "gs", o.total.negate(), o.body, 1);
            settle(u, o);
            return ok("支付成功", m());
        }
        BigDecimal points = way > 3 ? u.bal.get("gs").min(o.total) : Z;
        return ok("请在收银台完成支付", m("order_sn", o.sn, "body", o.body, "total_money", f(o.total),
                "point_money", f(points), "pay_money", f(o.total.subtract(points)),
                "pay_way", way == 1 || way == 4 ? "wechat" : "alipay", "coupon_ids", q.s("product_id")));
    }

    private Object zeroBuy(Req q) {
        User u = user(q);
        Order o = order(q, u);
        need(!o.paid, "订单已支付");
        need(o.total.signum() == 0, "订单需支付金额不为0");
        settle(u, o);
        return ok("支付成功", m());
    }

    private Object qr(Req q) {
        User u = user(q);
        qrText(u);
        return ok("获取成功", m("img_path", base + "qr/" + u.id + ".png", "address", u.qrAddr));
    }

    /** Pays GS to the owner of a scanned receive code. */
    private Object qrPay(Req q) {
        User u = user(q);
        User to = users.get(q.i("member_id", 0));
        need("draswimgon".equals(q.s("type")) && to != null && to.qrSign != null && to.qrSign.equals(q.s("sign"))
                && to.qrAddr.equals(q.s("address")), "收款码无效");
        need(to != u, "不能向自己付款");
        payCheck(u, q.s("password"));
        BigDecimal a = amount(q, "money", "请输入正确的金额");
        need(u.bal.get("gs").compareTo(a) >= 0, "积分不足");
        move(u, "gs", a.negate(), "付款给" + to.name, 1);
        move(to, "gs", a, u.name + " 转入", 4);
        gathers.add(new Gather(u.id, to.id, a, now()));
        return ok("支付成功", m());
    }

    /** QR payments: type 2 received, 1 paid. */
    private Object gather(Req q) {
        User u = user(q);
        boolean in = q.i("type", 2) == 2;
        List<Gather> l = newestFirst(gathers, g -> (in ? g.payee() : g.payer()) == u.id);
        return ok("获取成功", m("list", page(l, q.i("page", 1), 10, g -> m("order_describe", in
                ? users.get(g.payer()).name + " 转入" : "付款给" + users.get(g.payee()).name,
                "create_time", time(g.epoch()), "total_amount", f(g.amount())))));
    }

    private Object vipList(Req q) {
        User u = user(q);
        return ok("获取成功", LEVELS.stream().map(l -> m("id", l.id() + "", "name", l.name(), "price", l.price(),
                "vip_url", img("vip" + l.id()), "describe", l.describe(), "grade", l.grade(),
                "is_buy", l.id() == u.vip ? 3 : l.id() > u.vip ? 2 : 1)).toList());
    }

    private Object buyVip(Req q) {
        User u = user(q);
        int id = q.i("vip_id", 0);
        need(id >= 1 && id <= LEVELS.size(), "会员卡不存在");
        Level l = LEVELS.get(id - 1);
        need(l.grade() > 1, "基础会员无需购买");
        need(id >= u.vip, "不能购买低于当前等级的会员");
        return ok("下单成功", bill(newOrder(u, null, "vip_card", "购买" + l.name(), new BigDecimal(l.price()))));
    }

    private Object couponList(Req q) {
        User u = user(q);
        int status = q.i("status", 1);
        return ok("获取成功", coupons.stream().filter(c -> c.uid() == u.id && c.status() == status).map(c -> m(
                "id", c.id() + "", "coupon_name", c.name(), "deduction_price", c.price(),
                "category_name", c.category(), "coupon_title", c.title())).toList());
    }

    private Object couponCarList(Req q) {
        User u = user(q);
        int type = q.i("type", 5);
        List<Object> l = coupons.stream().filter(c -> c.uid() == u.id && c.status() == 1 && c.type() == type)
                .map(c -> (Object) m("id", c.id() + "", "coupon_name", c.name(), "deduction_price", c.price())).toList();
        return ok("获取成功", m("count", l.size(), "list", l));
    }

    private Object setCollection(Req q) {
        User u = user(q);
        int id = q.i("product_id", 0);
        need(id >= 1 && id <= PRODUCTS.size(), "商品不存在");
        return toggle(u.products, id, "收藏成功", "取消收藏");
    }

    // ---- G, H. share, advertisers, live list

    private Object share(Req q) {
        int id = q.i("product_id", 0);
        need(id >= 1 && id <= PRODUCTS.size(), "商品不存在");
        Map<String, Object> p = product(PRODUCTS.get(id - 1));
        p.put("url", SHOP + id);
        return ok("获取成功", p);
    }

    private Object advertiser(Req q) {
        User u = user(q);
        need(!q.s("name").isEmpty() && !q.s("phone").isEmpty() && !q.s("email").isEmpty(), "请检查信息不能为空");
        need(q.s("phone").matches("1\\d{10}"), "手机号码不规范");
        need(q.s("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "邮箱不规范");
        advertisers.add(m("uid", u.id, "name", q.s("name"), "phone", q.s("phone"), "email", q.s("email"),
                "time", time(now())));
        return ok("提交成功", m());
    }

    /** The live rooms; the only answer whose success code is 200. */
    private Object lives(Req q) {
        user(q);
        int state = q.i("state", 0), pos = Math.max(q.i("pos", 0), 0), limit = Math.max(q.i("limit", 16), 0);
        List<Live> l = LIVES.stream().filter(x -> state == 0 || x.state() == state).toList();
        return m("code", 200, "message", "success", "data", m("total", l.size(), "list",
                l.stream().skip(pos).limit(limit).map(x -> m("webinar_id", x.webinar(), "subject", x.subject(),
                        "pv", x.pv() + "", "img_url", img("live" + x.webinar()))).toList()));
    }
}
