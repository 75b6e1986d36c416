// Stand-in for the app's backend: the in-memory state (users by phone, SMS codes, boss orders from
// seed.json, driver orders and their statuses, wallets) and every operation on it.
package dudu.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Driver order statuses, as the app's screens read them (OrderMapActivity.getStatus / btn_ok switch,
 * DriverOrder2Adapter):
 * 50 service fee unpaid, 100 paid (to pick up), 200 picking up, 300 picked up (loading ticket),
 * 400 delivering, 500 delivered (waiting for the cargo owner), 600 cargo owner confirmed receipt,
 * 700 cargo owner paid (driver to confirm), 800 finished, 1000 cancelled by the cargo owner,
 * 10000 cancelled by the driver.
 */
public class Store {

    /**
     * Keeps users, SMS codes, tokens, boss orders loaded from seed.json, driver orders, pay orders
     * and wallets in memory maps. Every public operation is synchronized on the one instance.
     * Driver orders move through the statuses listed above, and the payment calls record only a
     * local PayOrder.
     */
    static final int UNPAID = 50, PAID = 100, PICKING = 200, PICKED = 300, DELIVERING = 400,
            DELIVERED = 500, RECEIVED = 600, BOSS_PAID = 700, FINISHED = 800,
            BOSS_CANCELLED = 1000, DRIVER_CANCELLED = 10000;

    /** A failed operation: its message goes back with success=false. */
    public static class ApiError extends RuntimeException {
        public ApiError(String message) {
            super(message);
        }
    }

    static class User {
        long id;
        String mobile;
        String nick = "", name = "", icon = "";
        int gender = 1;
        int auth_status = 0;
        String id_card_num = "", emergency_contact_name = "", emergency_contact_mobile = "";
        String car_num = "", car_type = "";
        String bank_address = "", bank_num = "", bank_user_name = "";
        String id_card_front = "", id_card_back = "", driver_license = "", vehicle_license = "",
                bank_photo = "", certificate_no_image = "";
        String push_id = "";
        String driver_position = "";
        double balance;
        final List<Entry> entries = new ArrayList<>();
    }

    static class Entry {
        long create_time;
        String description;
        double amount;
    }

    static class Boss {
        long id;
        String name, mobile;
    }

    static class BossOrder {
        long id, boss_id;
        String goods_id;
        int status, car_count, isDriverLimit;
        String from_name, from_mark, from_point, from_adcode, from_person_mobile;
        String to_name, to_mark, to_point, to_adcode, to_person_name, to_person_mobile;
        double distance, price_factor, load_fee, unload_fee, other_fee;
        long order_time, create_time, cancel_time;
    }

    static class DriverOrder {
        long id, userId, bossOrderId;
        int status;
        long create_time;
        double margin_amount, perton_fee;
        Double ton, ton_after;
        String ton_pic, ton_pic_after;
        String cancel_reason;
        boolean is_boss_pay;
        String lat, lon;
        long position_time;
    }

    static class PayOrder {
        String outTradeNo, payType;
        long driverOrderId;
        double amount;
        boolean paid;
    }

    private final JsonObject seed;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> codes = new LinkedHashMap<>(); // mobile -> {code, expiry millis}
    private final Map<String, Long> tokens = new LinkedHashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Boss> bosses = new LinkedHashMap<>();
    private final Map<Long, BossOrder> bossOrders = new LinkedHashMap<>();
    private final Map<Long, DriverOrder> driverOrders = new LinkedHashMap<>();
    private final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    private long nextUserId = 1001, nextOrderId = 10001;
    private final double startBalance, taxRatio, serviceRatio, estimateTons;
    private final int hallPageSize, listPageSize;

    public Store(JsonObject seed) {
        this.seed = seed;
        JsonObject s = seed.getAsJsonObject("server");
        startBalance = s.get("start_balance").getAsDouble();
        taxRatio = s.get("tax_ratio").getAsDouble();
        estimateTons = s.get("estimate_tons").getAsDouble();
        hallPageSize = s.get("hall_page_size").getAsInt();
        listPageSize = s.get("list_page_size").getAsInt();
        serviceRatio = seed.getAsJsonObject("commonConfig").get("serviceRatio").getAsDouble();
        for (JsonElement e : seed.getAsJsonArray("bosses")) {
            Boss b = gson.fromJson(e, Boss.class);
            bosses.put(b.id, b);
        }
        for (JsonElement e : seed.getAsJsonArray("boss_orders")) {
            BossOrder o = gson.fromJson(e, BossOrder.class);
            bossOrders.put(o.id, o);
        }
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- users

    public synchronized String sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1[0-9]{10}")) throw new ApiError("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
        return code;
    }

    public synchronized String lastCode(String mobile) {
        String[] c = codes.get(mobile);
        return c == null ? null : c[0];
    }

    /** The push id the app last sent for a number, or null. */
    public synchronized String pushId(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).map(u -> u.push_id).findFirst().orElse(null);
    }

    public synchronized Map<String, Object> login(String mobile, String code) {
        String[] c = mobile == null ? null : codes.get(mobile);
        if (c == null || code == null || !c[0].equals(code.trim())
                || System.currentTimeMillis() > Long.parseLong(c[1])) {
            throw new ApiError("验证码错误");
        }
        codes.remove(mobile);
        User user = users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.mobile = mobile;
            user.balance = startBalance;
            addEntry(user, "新用户账户余额", startBalance);
            users.put(user.id, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("id", String.valueOf(user.id));
        return m;
    }

    /** The user of a token, or null. */
    public synchronized User user(String token) {
        if (token == null) return null;
        Long id = tokens.get(token.trim());
        return id == null ? null : users.get(id);
    }

    public synchronized Map<String, Object> profile(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("mobile", u.mobile);
        m.put("nick", u.nick);
        m.put("name", u.name);
        m.put("icon", u.icon);
        m.put("gender", u.gender);
        m.put("auth_status", u.auth_status);
        m.put("id_card_num", u.id_card_num);
        m.put("emergency_contact_name", u.emergency_contact_name);
        m.put("emergency_contact_mobile", u.emergency_contact_mobile);
        m.put("car_num", u.car_num);
        m.put("car_type", u.car_type);
        m.put("bank_address", u.bank_address);
        m.put("bank_num", u.bank_num);
        m.put("bank_user_name", u.bank_user_name);
        m.put("id_card_front", u.id_card_front);
        m.put("id_card_back", u.id_card_back);
        m.put("driver_license", u.driver_license);
        m.put("vehicle_license", u.vehicle_license);
        m.put("bank_photo", u.bank_photo);
        m.put("certificate_no_image", u.certificate_no_image);
        return m;
    }

    public synchronized void setAvatar(User u, String icon) {
        if (icon == null || icon.isEmpty()) throw new ApiError("头像地址为空");
        u.icon = icon;
    }

    public synchronized void setGender(User u, String gender) {
        if (gender == null) throw new ApiError("请选择性别");
        int g;
        try {
            g = Integer.parseInt(gender.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("性别参数错误");
        }
        if (g < 1 || g > 3) throw new ApiError("性别参数错误");
        u.gender = g;
    }

    public synchronized void setNick(User u, String nick) {
        if (nick == null || nick.trim().isEmpty()) throw new ApiError("用户名不可以为空");
        u.nick = nick.trim();
    }

    public synchronized void setPushId(User u, String pushId) {
        u.push_id = pushId == null ? "" : pushId;
    }

    public synchronized void setPosition(User u, String position) {
        if (position == null || !position.matches("-?[0-9.]+,-?[0-9.]+")) throw new ApiError("位置格式错误");
        u.driver_position = position;
    }

    public synchronized void identify(User u, JsonObject b) {
        String[] photos = {"id_card_front", "id_card_back", "driver_license", "vehicle_license", "bank_photo",
                "certificate_no_image"};
        for (String k : photos) {
            String v = FreightServer.str(b, k);
            if (v == null || v.trim().isEmpty()) throw new ApiError("请上传全部认证照片");
        }
        String bankNum = FreightServer.str(b, "bank_num");
        if (bankNum == null || !bankNum.replace(" ", "").matches("[0-9]{12,19}")) throw new ApiError("请填写正确的银行卡号");
        if (u.auth_status == 2) throw new ApiError("您已完成认证");
        u.name = orEmpty(FreightServer.str(b, "name")).trim();
        u.bank_user_name = orEmpty(FreightServer.str(b, "bank_user_name")).trim();
        u.id_card_front = FreightServer.str(b, "id_card_front");
        u.id_card_back = FreightServer.str(b, "id_card_back");
        u.driver_license = FreightServer.str(b, "driver_license");
        u.vehicle_license = FreightServer.str(b, "vehicle_license");
        u.bank_address = orEmpty(FreightServer.str(b, "bank_address")).trim();
        u.bank_num = bankNum.replace(" ", "");
        u.bank_photo = FreightServer.str(b, "bank_photo");
        u.certificate_no_image = FreightServer.str(b, "certificate_no_image");
        u.auth_status = 1;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Cargo-platform review of a submitted certification: 1 -> 2 (pass) or 1 -> 0 (reject). */
    public synchronized Map<String, Object> audit(String mobile, boolean pass) {
        User u = users.values().stream().filter(x -> x.mobile.equals(mobile)).findFirst()
                .orElseThrow(() -> new ApiError("用户不存在"));
        if (u.auth_status != 1) throw new ApiError("该用户没有待审核的认证");
        u.auth_status = pass ? 2 : 0;
        return profile(u);
    }

    public synchronized void cancelAccount(User u, String mobile) {
        if (mobile == null || !mobile.equals(u.mobile)) throw new ApiError("手机号与当前账号不一致");
        boolean busy = driverOrders.values().stream()
                .anyMatch(o -> o.userId == u.id && o.status >= PAID && o.status < FINISHED);
        if (busy) throw new ApiError("您有未完成的订单，暂不能注销");
        users.remove(u.id);
        tokens.values().removeIf(id -> id == u.id);
        codes.remove(u.mobile);
    }

    // ---------------------------------------------------------------- config

    public JsonObject commonConfig(String base) {
        JsonObject c = seed.getAsJsonObject("commonConfig").deepCopy();
        for (String k : new String[]{"driverAgreementUrl", "driverPrivacyUrl", "bossAgreementUrl", "bossPrivacyUrl"}) {
            c.addProperty(k, absolute(base, c.get(k).getAsString()));
        }
        return c;
    }

    public JsonObject global(String base) {
        JsonObject g = seed.getAsJsonObject("global").deepCopy();
        g.addProperty("driver_service", absolute(base, g.get("driver_service").getAsString()));
        g.addProperty("privacy", absolute(base, g.get("privacy").getAsString()));
        g.add("cityMap", seed.getAsJsonObject("cities").getAsJsonArray("list").deepCopy());
        return g;
    }

    public JsonObject adcodes() {
        JsonObject cities = seed.getAsJsonObject("cities");
        JsonArray hot = new JsonArray();
        for (JsonElement code : cities.getAsJsonArray("hot")) {
            for (JsonElement p : cities.getAsJsonArray("list")) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city")) {
                    if (c.getAsJsonObject().get("adcode").getAsString().equals(code.getAsString())) hot.add(c.deepCopy());
                }
            }
        }
        JsonObject r = new JsonObject();
        r.add("hot", hot);
        r.add("list", cities.getAsJsonArray("list").deepCopy());
        return r;
    }

    private static String absolute(String base, String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : base + url;
    }

    // ---------------------------------------------------------------- hall

    private int taken(BossOrder b) {
        return (int) driverOrders.values().stream()
                .filter(o -> o.bossOrderId == b.id && o.status != BOSS_CANCELLED && o.status != DRIVER_CANCELLED).count();
    }

    /** "any"/empty matches everything; a province (xx0000) or city (xxxx00) code, or a district code
     *  taken at its city, matches orders whose district adcode lies inside it. */
    static boolean adcodeMatches(String query, String adcode) {
        if (query == null || query.trim().isEmpty() || query.equalsIgnoreCase("any")) return true;
        String q = query.trim();
        if (adcode == null || q.length() != 6) return false;
        String prefix = q.endsWith("0000") ? q.substring(0, 2) : q.substring(0, 4);
        return adcode.startsWith(prefix);
    }

    public synchronized Map<String, Object> hall(String from, String to, int page) {
        List<Map<String, Object>> all = new ArrayList<>();
        bossOrders.values().stream()
                .filter(b -> b.status == 1 && taken(b) < b.car_count)
                .filter(b -> adcodeMatches(from, b.from_adcode) && adcodeMatches(to, b.to_adcode))
                .sorted(Comparator.comparingLong((BossOrder b) -> b.create_time).reversed())
                .forEach(b -> all.add(bossOrderJson(b)));
        int pages = (all.size() + hallPageSize - 1) / hallPageSize;
        Map<String, Object> m = new LinkedHashMap<>();
        // Pages count from 0 (HomeActivity); max_page is the last page index.
        m.put("max_page", Math.max(0, pages - 1));
        int p = Math.max(0, page);
        m.put("list", all.subList(Math.min(all.size(), p * hallPageSize), Math.min(all.size(), (p + 1) * hallPageSize)));
        return m;
    }

    Map<String, Object> bossOrderJson(BossOrder b) {
        Map<String, Object> m = new LinkedHashMap<>();
        Boss boss = bosses.get(b.boss_id);
        Map<String, Object> bm = new LinkedHashMap<>();
        bm.put("id", boss.id);
        bm.put("name", boss.name);
        bm.put("mobile", boss.mobile);
        m.put("id", b.id);
        m.put("boss_id", b.boss_id);
        m.put("boss", bm);
        m.put("status", b.status);
        m.put("car_count", b.car_count);
        m.put("goods_id", b.goods_id);
        JsonElement goods = seed.getAsJsonObject("global").getAsJsonObject("goods").get(b.goods_id);
        m.put("coal_product_showname", goods == null ? "" : goods.getAsString());
        m.put("isDriverLimit", b.isDriverLimit);
        m.put("from_name", b.from_name);
        m.put("from_mark", b.from_mark);
        m.put("from_point", b.from_point);
        m.put("from_adcode", b.from_adcode);
        m.put("from_person_mobile", b.from_person_mobile);
        m.put("to_name", b.to_name);
        m.put("to_mark", b.to_mark);
        m.put("to_point", b.to_point);
        m.put("to_adcode", b.to_adcode);
        m.put("to_person_name", b.to_person_name);
        m.put("to_person_mobile", b.to_person_mobile);
        m.put("distance", b.distance);
        m.put("price_factor", b.price_factor);
        m.put("perton_fee", money(b.price_factor * b.distance));
        m.put("load_fee", b.load_fee);
        m.put("unload_fee", b.unload_fee);
        m.put("other_fee", b.other_fee);
        m.put("total_amount", money(b.price_factor * b.distance * estimateTons * b.car_count));
        m.put("order_time", b.order_time);
        m.put("create_time", b.create_time);
        m.put("cancel_time", b.cancel_time);
        return m;
    }

    // ---------------------------------------------------------------- driver orders

    private static final int[] IN_PROGRESS = {UNPAID, PAID, PICKING, PICKED, DELIVERING};

    static boolean inProgress(int status) {
        for (int s : IN_PROGRESS) if (s == status) return true;
        return false;
    }

    public synchronized Map<String, Object> create(User u, String bossOrderId) {
        BossOrder b = bossOrders.get(parseId(bossOrderId, "boss_order_id"));
        if (b == null || b.status != 1) throw new ApiError("订单不存在或已下架");
        if (driverOrders.values().stream().anyMatch(o -> o.userId == u.id && inProgress(o.status)))
            throw new ApiError("您还有进行中的订单，请先完成");
        if (taken(b) >= b.car_count) throw new ApiError("该订单车辆已满");
        DriverOrder o = new DriverOrder();
        o.id = nextOrderId++;
        o.userId = u.id;
        o.bossOrderId = b.id;
        o.status = UNPAID;
        o.create_time = now();
        o.perton_fee = money(b.price_factor * b.distance);
        o.margin_amount = money(o.perton_fee * estimateTons * serviceRatio);
        driverOrders.put(o.id, o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(o.id));
        m.put("boss_order_id", b.id);
        m.put("driver_id", String.valueOf(u.id));
        m.put("create_time", o.create_time);
        m.put("status", o.status);
        m.put("margin_amount", o.margin_amount);
        m.put("amount", amount(o));
        return m;
    }

    private static long parseId(String s, String name) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            throw new ApiError("参数错误：" + name);
        }
    }

    DriverOrder own(User u, String id) {
        if (id == null) throw new ApiError("参数错误：缺少订单号");
        DriverOrder o = driverOrders.get(parseId(id, "order id"));
        if (o == null || o.userId != u.id) throw new ApiError("订单不存在");
        return o;
    }

    DriverOrder any(String id) {
        if (id == null) throw new ApiError("参数错误：缺少订单号");
        DriverOrder o = driverOrders.get(parseId(id, "driver_order_id"));
        if (o == null) throw new ApiError("订单不存在");
        return o;
    }

    private double tons(DriverOrder o) {
        if (o.ton_after != null) return o.ton_after;
        if (o.ton != null) return o.ton;
        return estimateTons;
    }

    /** Freight before tax: price per ton times the unloaded (else loaded, else estimated) tonnage. */
    private double total(DriverOrder o) {
        return money(o.perton_fee * tons(o));
    }

    private double tax(DriverOrder o) {
        return money(total(o) * taxRatio);
    }

    /** What the driver gets paid for the order. */
    private double amount(DriverOrder o) {
        return money(total(o) - tax(o));
    }

    Map<String, Object> orderJson(DriverOrder o) {
        BossOrder b = bossOrders.get(o.bossOrderId);
        User u = users.get(o.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("status", o.status);
        m.put("boss_order_id", o.bossOrderId);
        m.put("driver_id", o.userId);
        m.put("create_time", o.create_time);
        m.put("margin_amount", o.margin_amount);
        m.put("perton_fee", o.perton_fee);
        m.put("total_amount", total(o));
        m.put("tax_amount", tax(o));
        m.put("amount", amount(o));
        m.put("ton", o.ton == null ? 0 : o.ton); // no loading ticket yet: 0 t (the app parses ton)
        m.put("ton_pic", o.ton_pic);
        m.put("ton_after", o.ton_after);
        m.put("ton_pic_after", o.ton_pic_after);
        m.put("is_boss_pay", o.is_boss_pay);
        m.put("cancel_reason", o.cancel_reason);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", o.userId);
        d.put("car_num", u == null ? "" : u.car_num);
        d.put("mobile", u == null ? "" : u.mobile);
        m.put("driver", d);
        m.put("boss_order", bossOrderJson(b));
        return m;
    }

    /** The order to resume (50..400), newest first; null when there is none. */
    public synchronized Map<String, Object> ongoing(User u) {
        return driverOrders.values().stream()
                .filter(o -> o.userId == u.id && inProgress(o.status))
                .max(Comparator.comparingLong(o -> o.id))
                .map(this::orderJson).orElse(null);
    }

    /** My orders by tab: "ongoing" = not finished and not cancelled, "complete" = 800,
     *  "cancel" = 1000/10000, absent = all. Pages count from 1; max_page is the page count. */
    public synchronized Map<String, Object> myOrders(User u, String tab, int page) {
        Predicate<DriverOrder> f;
        if ("ongoing".equals(tab)) f = o -> o.status < FINISHED;
        else if ("complete".equals(tab)) f = o -> o.status == FINISHED;
        else if ("cancel".equals(tab)) f = o -> o.status == BOSS_CANCELLED || o.status == DRIVER_CANCELLED;
        else f = o -> true;
        List<Map<String, Object>> all = new ArrayList<>();
        driverOrders.values().stream().filter(o -> o.userId == u.id).filter(f)
                .sorted(Comparator.comparingLong((DriverOrder o) -> o.id).reversed())
                .forEach(o -> all.add(orderJson(o)));
        // The ongoing tab (OrderOngoingFragment) takes null data as "no orders" and shows its empty view.
        if ("ongoing".equals(tab) && all.isEmpty()) return null;
        return page(all, page, listPageSize);
    }

    public synchronized List<Map<String, Object>> allOrders(User u) {
        List<Map<String, Object>> all = new ArrayList<>();
        driverOrders.values().stream().filter(o -> o.userId == u.id)
                .sorted(Comparator.comparingLong((DriverOrder o) -> o.id).reversed())
                .forEach(o -> all.add(orderJson(o)));
        return all;
    }

    static Map<String, Object> page(List<?> all, int page, int size) {
        int p = Math.max(1, page);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("max_page", (all.size() + size - 1) / size);
        m.put("list", all.subList(Math.min(all.size(), (p - 1) * size), Math.min(all.size(), p * size)));
        return m;
    }

    public synchronized Map<String, Object> detail(User u, String id) {
        return orderJson(own(u, id));
    }

    private static void expect(DriverOrder o, int... from) {
        for (int s : from) if (o.status == s) return;
        throw new ApiError("订单状态已变更，请刷新后重试");
    }

    /** The driver's steps named by the path the app posts to. */
    public synchronized void step(User u, String step, String id) {
        DriverOrder o = own(u, id);
        switch (step) {
            case "updateDriverProgressTakeGoods":
                expect(o, PAID);
                o.status = PICKING;
                break;
            case "updateDriverCompleteTakeGoods":
                expect(o, PICKING);
                o.status = PICKED;
                break;
            case "updateDriverProgressDeliveryGoods":
                expect(o, PICKED);
                if (o.ton_pic == null || o.ton == null) throw new ApiError("请先提交过磅单");
                o.status = DELIVERING;
                break;
            case "updateDriverCompleteDeliveryGoods":
                expect(o, DELIVERING);
                if (o.ton_pic_after == null || o.ton_after == null) throw new ApiError("请先提交卸货过磅单");
                o.status = DELIVERED;
                break;
            case "confirmReceivedPay":
                expect(o, BOSS_PAID);
                o.status = FINISHED;
                break;
            default:
                throw new ApiError("未知操作");
        }
    }

    private static double tonValue(String ton) {
        double t;
        try {
            t = Double.parseDouble(ton.trim());
        } catch (RuntimeException e) {
            throw new ApiError("请输入正确的吨数");
        }
        if (!(t > 0) || t > 200) throw new ApiError("请输入正确的吨数");
        return t;
    }

    /** Loading weigh ticket: stored while picked up (first time) or until paid (resubmission). */
    public synchronized void loadingTicket(User u, String id, String ton, String pic) {
        DriverOrder o = own(u, id);
        expect(o, PICKED, DELIVERING, DELIVERED, RECEIVED);
        if (pic == null || pic.isEmpty()) throw new ApiError("请上传过磅单照片");
        o.ton = tonValue(ton);
        o.ton_pic = pic;
    }

    /** Unloading weigh ticket, sent while delivering; the step to 500 follows. */
    public synchronized void unloadingTicket(User u, String id, String ton, String pic) {
        DriverOrder o = own(u, id);
        expect(o, DELIVERING, DELIVERED);
        if (pic == null || pic.isEmpty()) throw new ApiError("请上传过磅单照片");
        o.ton_after = tonValue(ton);
        o.ton_pic_after = pic;
    }

    public synchronized void cancel(User u, String id, String reason) {
        DriverOrder o = own(u, id);
        if (o.status != UNPAID) throw new ApiError("当前状态不能取消订单");
        o.status = DRIVER_CANCELLED;
        o.cancel_reason = reason == null ? "" : reason;
    }

    public synchronized void position(User u, String id, String lat, String lon) {
        DriverOrder o = own(u, id);
        if (lat == null || lon == null) throw new ApiError("缺少位置");
        o.lat = lat;
        o.lon = lon;
        o.position_time = now();
    }

    // ---------------------------------------------------------------- payments and wallet

    private void addEntry(User u, String description, double amount) {
        Entry e = new Entry();
        e.create_time = now();
        e.description = description;
        e.amount = money(amount);
        u.entries.add(e);
    }

    public synchronized void balancePay(User u, String id) {
        DriverOrder o = own(u, id);
        if (o.status != UNPAID) throw new ApiError("该订单无需支付");
        if (u.balance < o.margin_amount) throw new ApiError("余额不足，请选择其他支付方式");
        u.balance = money(u.balance - o.margin_amount);
        addEntry(u, "支付信息服务费（订单" + o.id + "）", -o.margin_amount);
        o.status = PAID;
    }

    private PayOrder payOrder(User u, String id, String type) {
        DriverOrder o = own(u, id);
        if (o.status != UNPAID) throw new ApiError("该订单无需支付");
        PayOrder p = new PayOrder();
        p.outTradeNo = "DD" + System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
        p.payType = type;
        p.driverOrderId = o.id;
        p.amount = o.margin_amount;
        payOrders.put(p.outTradeNo, p);
        return p;
    }

    /** An Alipay app order string for the service fee; the order stays unpaid. */
    public synchronized String alipayOrder(User u, String id) {
        PayOrder p = payOrder(u, id, "alipay_app");
        // Unlike a real Alipay order string, this one carries a fixed app_id, and its sign is
        // random text rather than an RSA2 signature over the parameters.
        String biz = "{\"out_trade_no\":\"" + p.outTradeNo + "\",\"total_amount\":\"" + String.format("%.2f", p.amount)
                + "\",\"subject\":\"信息服务费\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        return "app_id=2021000000000000&biz_content=" + java.net.URLEncoder.encode(biz, java.nio.charset.StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + java.net.URLEncoder.encode(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), java.nio.charset.StandardCharsets.UTF_8)
                + "&version=1.0&sign=" + UUID.randomUUID().toString().replace("-", "");
    }

    /** A WeChat pay request for the service fee; the order stays unpaid. */
    public synchronized Map<String, Object> wxOrder(User u, String id) {
        PayOrder p = payOrder(u, id, "wxpay_app");
        Map<String, Object> m = new LinkedHashMap<>();
        // The appid and partnerid are fixed, and prepayid is made locally rather than issued by
        // WeChat Pay. The sign is random text, not a signature over the other fields.
        m.put("appid", "wx0000000000000000");
        m.put("partnerid", "1900000109");
        m.put("prepayid", "wx" + p.outTradeNo);
        m.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        m.put("timestamp", String.valueOf(now()));
        m.put("package", "Sign=WXPay");
        m.put("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        return m;
    }

    public synchronized Map<String, Object> earnings(User u, int page) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = u.entries.size() - 1; i >= 0; i--) {
            Entry e = u.entries.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("create_time", e.create_time);
            m.put("description", e.description);
            m.put("amount", e.amount);
            all.add(m);
        }
        Map<String, Object> m = page(all, page, listPageSize);
        m.put("total", u.balance);
        return m;
    }

    public synchronized void withdraw(User u, String amountText) {
        double amount;
        try {
            amount = Double.parseDouble(amountText.trim());
        } catch (RuntimeException e) {
            throw new ApiError("请输入正确的金额");
        }
        if (!(amount > 0)) throw new ApiError("请输入正确的金额");
        if (u.bank_num == null || u.bank_num.isEmpty()) throw new ApiError("请先完成司机认证并绑定银行卡");
        if (money(amount) > u.balance) throw new ApiError("超出当前金额");
        u.balance = money(u.balance - amount);
        String tail = u.bank_num.length() > 4 ? u.bank_num.substring(u.bank_num.length() - 4) : u.bank_num;
        addEntry(u, "提现到" + u.bank_address + "（尾号" + tail + "）", -amount);
    }

    // ---------------------------------------------------------------- the cargo owner's side

    public synchronized Map<String, Object> bossConfirmReceipt(String id) {
        DriverOrder o = any(id);
        expect(o, DELIVERED);
        o.status = RECEIVED;
        return orderJson(o);
    }

    public synchronized Map<String, Object> bossPay(String id) {
        DriverOrder o = any(id);
        expect(o, RECEIVED);
        User u = users.get(o.userId);
        if (u == null) throw new ApiError("司机账号已注销");
        double amount = amount(o);
        u.balance = money(u.balance + amount);
        addEntry(u, "运费收入（订单" + o.id + "）", amount);
        o.is_boss_pay = true;
        o.status = BOSS_PAID;
        return orderJson(o);
    }

    /** The cargo owner withdraws a truck before delivery; a paid service fee goes back to the wallet. */
    public synchronized Map<String, Object> bossCancel(String id) {
        DriverOrder o = any(id);
        expect(o, UNPAID, PAID, PICKING);
        User u = users.get(o.userId);
        if (o.status != UNPAID && u != null) {
            u.balance = money(u.balance + o.margin_amount);
            addEntry(u, "退还信息服务费（订单" + o.id + "）", o.margin_amount);
        }
        o.status = BOSS_CANCELLED;
        return orderJson(o);
    }

    public synchronized Map<String, Object> lastPosition(String id) {
        DriverOrder o = any(id);
        User u = users.get(o.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lat", o.lat);
        m.put("lon", o.lon);
        m.put("time", o.position_time);
        m.put("driver_position", u == null ? null : u.driver_position);
        return m;
    }
}
