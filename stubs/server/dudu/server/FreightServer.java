// Stand-in for the app's backend: a small HTTP server (JDK com.sun.net.httpserver + Gson) with real
// in-memory state. It answers every ApiService operation, the cargo owner's steps (/boss/...), the
// object storage the OSS SDK uploads to (/oss/...) and the card OCR (/cardpp/v1/...).
package dudu.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public class FreightServer {

    /** One API operation: gets the JSON body and the caller (null where no login is needed). */
    interface Op {
        Object run(JsonObject body, Store.User user, String base);
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Path uploads;
    private final Map<String, String> uploadTypes = new ConcurrentHashMap<>();
    private final Map<String, Op> open = new LinkedHashMap<>();
    private final Map<String, Op> ops = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private FreightServer(int port, JsonObject seed) throws IOException {
        store = new Store(seed);
        uploads = Files.createTempDirectory("dudu-oss");
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "freight-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with the seed data from seed.json. */
    public static FreightServer start(int port) {
        try {
            return new FreightServer(port, loadSeed());
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the freight server", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try (Stream<Path> files = Files.walk(uploads)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    /** The last SMS code made for a number (the code is also printed), for in-process tests. */
    public String lastCode(String mobile) {
        return store.lastCode(mobile);
    }

    /** The push id the app sent for a number, for in-process tests. */
    public String pushId(String mobile) {
        return store.pushId(mobile);
    }

    public static void main(String[] args) {
        FreightServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** seed.json: system property dudu.seed, else the classpath, else stubs/server/seed.json found
     *  from the working directory or from where these classes were loaded. */
    static JsonObject loadSeed() throws IOException {
        String prop = System.getProperty("dudu.seed");
        if (prop != null) return parse(Files.newInputStream(Paths.get(prop)));
        InputStream res = FreightServer.class.getResourceAsStream("/seed.json");
        if (res != null) return parse(res);
        Path dir = Paths.get("").toAbsolutePath();
        try {
            Path codeDir = Paths.get(FreightServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path start : new Path[]{dir, codeDir}) {
                for (Path p = start; p != null; p = p.getParent()) {
                    Path seed = p.resolve("stubs/server/seed.json");
                    if (Files.isRegularFile(seed)) return parse(Files.newInputStream(seed));
                }
            }
        } catch (URISyntaxException | RuntimeException ignored) {
        }
        throw new IOException("seed.json not found (set -Ddudu.seed=/path/to/stubs/server/seed.json)");
    }

    private static JsonObject parse(InputStream in) throws IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ helpers

    /** A body field as text (numbers too), or null when absent. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        String s = str(o, key);
        try {
            return s == null ? fallback : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> envelope(boolean success, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private void sendJson(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/oss/")) {
                oss(ex, method, path.substring("/oss/".length()), body);
            } else if (path.startsWith("/files/") && ("GET".equals(method) || "HEAD".equals(method))) {
                serveObject(ex, "dudu-freight/" + URLDecoder.decode(path.substring("/files/".length()).replace("+", "%2B"), StandardCharsets.UTF_8));
            } else if (path.equals("/cardpp/v1/ocridcard") || path.equals("/cardpp/v1/ocrbankcard")) {
                // Only a multipart image_file part is read and no API key or secret is checked,
                // while the public card OCR API also takes image_url or image_base64 and refuses
                // calls without valid credentials.
                byte[] image = Ocr.multipartField(body, ex.getRequestHeaders().getFirst("Content-Type"), "image_file");
                if (image == null) {
                    Map<String, Object> err = new LinkedHashMap<>();
                    err.put("error_message", "MISSING_ARGUMENTS: image_file");
                    send(ex, 400, "application/json;charset=utf-8", gson.toJson(err).getBytes(StandardCharsets.UTF_8));
                } else {
                    sendJson(ex, path.endsWith("ocridcard") ? Ocr.idCard(image) : Ocr.bankCard(image));
                }
            } else if (path.endsWith(".html") && "GET".equals(method)) {
                page(ex, path.substring(1));
            } else {
                api(ex, path.substring(1), body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, String path, byte[] raw) throws IOException {
        Op op = open.get(path);
        boolean needsUser = op == null;
        if (op == null) op = ops.get(path);
        if (op == null) {
            send(ex, 404, "application/json;charset=utf-8",
                    gson.toJson(envelope(false, "接口不存在: " + path, null)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject body;
        try {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonElement parsed = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            sendJson(ex, envelope(false, "请求格式错误", null));
            return;
        }
        Store.User user = null;
        if (needsUser) {
            user = store.user(ex.getRequestHeaders().getFirst("token"));
            if (user == null) {
                System.out.println("[server] " + path + " -> 请先登录");
                sendJson(ex, envelope(false, "请先登录", null));
                return;
            }
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
        Map<String, Object> reply;
        try {
            Object data = op.run(body, user, base);
            String message = "成功";
            if (data instanceof Map && ((Map<?, ?>) data).get("list") instanceof java.util.List
                    && ((java.util.List<?>) ((Map<?, ?>) data).get("list")).isEmpty()) {
                message = path.startsWith("wallet/") ? "暂无记录" : "暂无订单";
            }
            reply = envelope(true, message, data);
        } catch (Store.ApiError e) {
            reply = envelope(false, e.getMessage(), null);
        }
        System.out.println("[server] " + path + " " + body + " -> " + reply.get("success") + " " + reply.get("message"));
        sendJson(ex, reply);
    }

    private void routes() {
        // No login needed.
        open.put("user/getUserPhone", (b, u, base) -> {
            String mobile = str(b, "mobile");
            String code = store.sendCode(mobile);
            System.out.println("SMS code for " + mobile + ": " + code);
            return null;
        });
        open.put("user/getLoginVerifyCode", (b, u, base) -> store.login(str(b, "mobile"), str(b, "code")));
        open.put("common/commonConfig", (b, u, base) -> store.commonConfig(base));
        open.put("common/global", (b, u, base) -> store.global(base));
        open.put("common/getAdcode", (b, u, base) -> store.adcodes());
        // The cargo owner's side and the platform's review (no screen of this app calls these).
        open.put("boss/confirmReceipt", (b, u, base) -> store.bossConfirmReceipt(str(b, "driver_order_id")));
        open.put("boss/pay", (b, u, base) -> store.bossPay(str(b, "driver_order_id")));
        open.put("boss/cancel", (b, u, base) -> store.bossCancel(str(b, "driver_order_id")));
        open.put("boss/position", (b, u, base) -> store.lastPosition(str(b, "driver_order_id")));
        open.put("admin/auditDriver", (b, u, base) -> store.audit(str(b, "mobile"), !"false".equals(str(b, "pass"))));

        // Logged-in driver ("token" header).
        ops.put("user/getProfileMy", (b, u, base) -> store.profile(u));
        ops.put("user/uploadUserAvatar", (b, u, base) -> {
            store.setAvatar(u, str(b, "icon"));
            return null;
        });
        ops.put("user/uploadUserGender", (b, u, base) -> {
            store.setGender(u, str(b, "gender"));
            return null;
        });
        ops.put("user/uploadUserNick", (b, u, base) -> {
            store.setNick(u, str(b, "nick"));
            return null;
        });
        ops.put("user/uploadDriverIdentify", (b, u, base) -> {
            store.identify(u, b);
            return null;
        });
        ops.put("user/updatePushID", (b, u, base) -> {
            store.setPushId(u, str(b, "push_id"));
            return null;
        });
        ops.put("user/updateDriverPosition", (b, u, base) -> {
            store.setPosition(u, str(b, "driver_position"));
            return null;
        });
        ops.put("user/getCancel", (b, u, base) -> {
            store.cancelAccount(u, str(b, "mobile"));
            return null;
        });
        ops.put("common/getUpgrade", (b, u, base) -> null);
        ops.put("order/driver/driverList", (b, u, base) ->
                store.hall(str(b, "query_adcode_from"), str(b, "query_adcode_to"), intOf(b, "query_page", 0)));
        ops.put("order/driver/driveCreate", (b, u, base) -> store.create(u, str(b, "boss_order_id")));
        ops.put("order/driver/getOngoingOrder", (b, u, base) -> store.ongoing(u));
        ops.put("order/driver/getOngoingOrder2", (b, u, base) -> store.myOrders(u, str(b, "status"), intOf(b, "page", 1)));
        ops.put("order/driver/getListMyOrders", (b, u, base) -> store.allOrders(u));
        for (String step : new String[]{"updateDriverProgressTakeGoods", "updateDriverCompleteTakeGoods",
                "updateDriverProgressDeliveryGoods", "updateDriverCompleteDeliveryGoods", "confirmReceivedPay"}) {
            ops.put("order/driver/" + step, (b, u, base) -> {
                store.step(u, step, str(b, "op_driver_order_id"));
                return null;
            });
        }
        ops.put("order/driver/updateOrderTon", (b, u, base) -> {
            store.loadingTicket(u, str(b, "update_order_id"), String.valueOf(str(b, "ton")), str(b, "ton_pic"));
            return null;
        });
        ops.put("order/driver/updateOrderTon2", (b, u, base) -> {
            store.unloadingTicket(u, str(b, "driver_order_id"), String.valueOf(str(b, "ton_after")), str(b, "ton_pic_after"));
            return null;
        });
        ops.put("order/driver/getDriverOrderDetail", (b, u, base) -> store.detail(u, str(b, "op_driver_order_id")));
        ops.put("order/driver/orderDetail", (b, u, base) -> store.detail(u, str(b, "driver_order_id")));
        ops.put("order/driver/canCelOrder", (b, u, base) -> {
            store.cancel(u, str(b, "driver_order_id"), str(b, "reason"));
            return null;
        });
        ops.put("order/driver/positionUpload", (b, u, base) -> {
            store.position(u, str(b, "driver_order_id"), str(b, "lat"), str(b, "lon"));
            return null;
        });
        ops.put("pay/createPayOrder", (b, u, base) -> store.alipayOrder(u, str(b, "op_driver_order_id")));
        ops.put("pay/createPayWxOrder", (b, u, base) -> store.wxOrder(u, str(b, "op_driver_order_id")));
        ops.put("pay/balancePay", (b, u, base) -> {
            store.balancePay(u, str(b, "driver_order_id"));
            return null;
        });
        ops.put("wallet/myEarning", (b, u, base) -> store.earnings(u, intOf(b, "page", 1)));
        ops.put("wallet/withdraw", (b, u, base) -> {
            store.withdraw(u, String.valueOf(str(b, "amount")));
            return null;
        });
    }

    // ------------------------------------------------------------------ agreements

    private static final Map<String, String> PAGES = Map.of(
            "driverAggreement.html", "司机用户协议",
            "driverPrivacy.html", "隐私政策",
            "driverService.html", "司机服务协议",
            "bossAgreement.html", "货主用户协议",
            "bossPrivacy.html", "货主隐私政策");

    private void page(HttpExchange ex, String name) throws IOException {
        String title = PAGES.get(name);
        if (title == null) {
            send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>本页面由本地测试服务器提供。</p></body></html>";
        send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ object storage

    private void oss(HttpExchange ex, String method, String rawObject, byte[] body) throws IOException {
        String object = URLDecoder.decode(rawObject.replace("+", "%2B"), StandardCharsets.UTF_8);
        int slash = object.indexOf('/');
        // Any bucket name is accepted and its folder is made on first write, while OSS answers
        // NoSuchBucket for a bucket that does not exist.
        if (slash <= 0 || slash == object.length() - 1 || object.contains("..")) {
            ossError(ex, 400, "InvalidObjectName", "bucket and object key are required");
            return;
        }
        // No signature or Authorization header is checked, while OSS refuses an unsigned or
        // wrongly signed write to a private bucket with 403.
        if ("PUT".equals(method)) {
            Path file = uploads.resolve(object);
            Files.createDirectories(file.getParent());
            Files.write(file, body);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            uploadTypes.put(object, type == null ? "application/octet-stream" : type);
            String etag = md5(body);
            ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()).toUpperCase());
            System.out.println("[server] stored object " + object + " (" + body.length + " bytes)");
            send(ex, 200, null, new byte[0]);
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            serveObject(ex, object);
        } else {
            // DELETE, which OSS uses to remove an object, gets 405 here, as does every other
            // method but PUT, GET and HEAD.
            ossError(ex, 405, "MethodNotAllowed", "only PUT, GET and HEAD are supported");
        }
    }

    private void serveObject(HttpExchange ex, String object) throws IOException {
        Path file = uploads.resolve(object);
        if (object.contains("..") || !Files.isRegularFile(file)) {
            ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        byte[] data = Files.readAllBytes(file);
        ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
        send(ex, 200, uploadTypes.getOrDefault(object, "application/octet-stream"), data);
    }

    private void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
        String id = Long.toHexString(System.nanoTime()).toUpperCase();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + id + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        ex.getResponseHeaders().set("x-oss-request-id", id);
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Where uploaded objects are kept (a temp dir removed by stop()). */
    public File uploadDir() {
        return uploads.toFile();
    }
}
