/*
 * Acts on the server over plain HTTP to its port. send builds each request, reply and post parse
 * and check the JSON envelope, and the order helpers chain posts to move a driver order through
 * its statuses. Methods that take a token act as that driver, while boss and admin paths are sent
 * without one. serveFiles sends https addresses on one host to the server's files path. It needs
 * Backend.start first, because it reads dudu.server each time a connection opens.
 */
package com.stone.dudufreightdriver;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stone.dudufreightdriver.common.persistence.FastData;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * What happens on the stand-in server outside the app's screens, by plain HTTP: the driver on
 * another device, the cargo owner's steps (/boss/...), the platform's review, object storage; and
 * the public file host https://files.example/ of the stored photo addresses, served from it.
 */
public final class ServerApi {

    private ServerApi() {
    }

    /** POSTs a JSON body (with the token header unless null); the whole reply {success, message, data}. */
    public static JsonObject reply(String path, String token, Map<String, ?> body) {
        byte[] json = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        // Parsed as an object whatever the reply holds. An error status makes send throw before
        // this point.
        return new JsonParser().parse(new String(send("POST", path, token, json), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** POSTs as reply does and fails unless the server answers success; the reply's data (null unless an object). */
    public static JsonObject post(String path, String token, Map<String, ?> body) {
        JsonObject reply = reply(path, token, body);
        // The message holds the whole reply, so a failed step shows what the server said.
        assertTrue(path + ": " + reply, reply.get("success").getAsBoolean());
        // data that is missing, null or not an object gives null.
        return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
    }

    /** POSTs as the driver the app is logged in as (the token it stored). */
    public static JsonObject post(String path, Map<String, ?> body) {
        // Uses the token the app stored at login, so it only works after the app has logged in.
        return post(path, FastData.getToken(), body);
    }

    /** Logs in with the code the server made; returns the login data (token, id). */
    public static JsonObject login(String mobile) {
        // Asking for a code first makes the server issue one, which lastCode then returns for the
        // login.
        post("user/getUserPhone", null, Map.of("mobile", mobile));
        return post("user/getLoginVerifyCode", null, Map.of("mobile", mobile, "code", Backend.server.lastCode(mobile)));
    }

    /** Takes the cargo owner's order (boss order id) for the driver; the driver order's id (fee unpaid). */
    public static String takeOrder(String token, String bossOrderId) {
        return post("order/driver/driveCreate", token, Map.of("boss_order_id", bossOrderId)).get("id").getAsString();
    }

    /** Pays the order's service fee from the driver's balance. */
    public static void payFee(String token, String id) {
        post("pay/balancePay", token, Map.of("driver_order_id", id));
    }

    /** Takes the order, pays the fee and moves it on (moveOn) from paid (100) to the status; its id. */
    public static String order(String token, String bossOrderId, int status) {
        String id = takeOrder(token, bossOrderId);
        payFee(token, id);
        // Starts from 100, the status once the fee is paid. For status 400 it takes goods,
        // completes loading, sets the loading tons and starts delivery.
        moveOn(token, id, 100, status);
        return id;
    }

    /**
     * The driver's steps (with the weigh tickets they need: 33 tons loaded, 32.5 unloaded) and the
     * cargo owner's (confirming receipt, paying) from one status to a later one, up to 800 (finished).
     */
    public static void moveOn(String token, String id, int from, int to) {
        // Each block runs when its threshold is above from and at most to, so steps run in order
        // and none repeats. moveOn(300, 500) runs only the 400 and 500 blocks, and a target of 450
        // stops after the 400 block.
        if (from < 200 && to >= 200) step(token, id, "updateDriverProgressTakeGoods");
        if (from < 300 && to >= 300) step(token, id, "updateDriverCompleteTakeGoods");
        if (from < 400 && to >= 400) {
            post("order/driver/updateOrderTon", token, Map.of("update_order_id", id, "ton", "33", "ton_pic", loadingTicket(id)));
            step(token, id, "updateDriverProgressDeliveryGoods");
        }
        if (from < 500 && to >= 500) {
            post("order/driver/updateOrderTon2", token, Map.of("driver_order_id", id, "ton_after", "32.5",
                    "ton_pic_after", "https://files.example/ton/" + id + "/2.jpg"));
            step(token, id, "updateDriverCompleteDeliveryGoods");
        }
        // The cargo owner's steps are sent without a token.
        if (from < 600 && to >= 600) post("boss/confirmReceipt", null, Map.of("driver_order_id", id));
        if (from < 700 && to >= 700) post("boss/pay", null, Map.of("driver_order_id", id));
        if (from < 800 && to >= 800) step(token, id, "confirmReceivedPay");
    }

    private static void step(String token, String id, String step) {
        post("order/driver/" + step, token, Map.of("op_driver_order_id", id));
    }

    /** The loading ticket's photo address that moveOn stores. */
    public static String loadingTicket(String id) {
        return "https://files.example/ton/" + id + "/1.jpg";
    }

    /** Stores an object as the OSS SDK does; returns its public address. */
    public static String upload(String key, byte[] data) {
        // The address returned is the public form, and serveFiles makes it readable.
        send("PUT", "oss/dudu-freight/" + key, null, data);
        return "https://files.example/" + key;
    }

    private static byte[] send(String method, String path, String token, byte[] body) {
        try {
            // Always uses the server's own port rather than dudu.server, so a pulled Plug never
            // affects these calls.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.server.port() + "/" + path)
                    .openConnection();
            c.setRequestMethod(method);
            if ("POST".equals(method)) c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("token", token);
            // Output is enabled for every method, so every request sends a body.
            c.setDoOutput(true);
            c.getOutputStream().write(body);
            // getInputStream throws on an error status, which the catch below turns into an
            // AssertionError.
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new AssertionError(method + " " + path, e);
        }
    }

    /** Makes https://files.example/KEY reach the stand-in's /files/KEY (once per JVM). */
    public static void serveFiles() {
        try {
            // Only https is taken over. For other protocols the factory returns null, so the
            // default handlers stay.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    // Any other https host fails, so nothing reaches the real network.
                    if (!"files.example".equals(u.getHost())) throw new IOException("no network: " + u);
                    // getFile keeps the leading slash and the query: a path of /ton/7/1.jpg
                    // becomes files/ton/7/1.jpg on the server named by dudu.server at that moment,
                    // a Plug included.
                    return new URL(System.getProperty("dudu.server") + "files" + u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // by an earlier test class in this JVM
        }
    }
}
