package com.stone.dudufreightdriver.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.common.persistence.FastData;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The steps the order tests share: to the hall, take a row, pay; and the server's side by plain HTTP. */
final class OrderFlow {

    // Hall rows (boss orders 509, 508, 507 of the seed data, the top of the first page): from_name + "  " + from_mark.
    static final String YANGQUAN = "阳泉城区煤矿  城区桃北西街4号";
    static final String LVLIANG = "吕梁离石洗煤厂  离石区滨河北路9号";
    static final String SHUOZHOU = "朔州朔城露天矿  朔城区开发北路5号";

    private OrderFlow() {
    }

    /** The server for a test class (a @ClassRule). */
    static ExternalResource server() {
        return new ExternalResource() {
            @Override
            protected void before() {
                Backend.start();
            }

            @Override
            protected void after() {
                Backend.stop();
            }
        };
    }

    /** Logs in with location off (the hall loads nationwide on the location error), then puts the device at a place. */
    static App hall(String phone, String row, double lat, double lon) {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        App app = Backend.login(phone).waitForText(row);
        return app.locate(lat, lon);
    }

    /** From the hall: the row's order details, confirm, and the pay sheet. */
    static App takeOrder(App app, String row) {
        app.tapText(row).waitForActivity(JieOrderActivity.class);
        app.tap("btn_submit").tap("dialog_sure");
        return app.waitFor("the pay sheet", () -> app.shows("tv_pay_money"));
    }

    /** Takes the row's order and pays the fee from the balance: the order map at 100. */
    static App paidOrder(String phone, String row, double lat, double lon) {
        App app = takeOrder(hall(phone, row, lat, lon), row);
        app.tap("btn_ok").waitForActivity(OrderMapActivity.class);
        return app.waitFor("status 100", () -> "待接货".equals(app.text("tv_status")));
    }

    /** The driver order id the map shows ("订单号：N"). */
    static String orderId(App app) {
        return app.text("tv_mobile").replace("订单号：", "");
    }

    /** A JPush notice arriving (MyReceiver reads it). */
    static void push(App app) {
        Intent notice = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(app.application.getPackageName());
        notice.putExtra("cn.jpush.android.ALERT", "您的订单状态有更新");
        app.application.sendBroadcast(notice);
        app.settle();
    }

    /** Waits for the map's status label, then checks the button under it (null: no button). */
    static void status(App app, String label, String button) {
        app.waitFor("status " + label, () -> label.equals(app.text("tv_status")));
        assertEquals(button, app.shows("btn_ok") ? app.text("btn_ok") : null);
    }

    /** The order's status on the server. */
    static int serverStatus(String id) {
        return call("order/driver/getDriverOrderDetail", "{\"op_driver_order_id\":\"" + id + "\"}")
                .getAsJsonObject("data").get("status").getAsInt();
    }

    /** POSTs a JSON body to the server as the logged-in driver; fails unless the server answers success. */
    static JsonObject call(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.server.port() + "/" + path)
                    .openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("token", FastData.getToken());
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject reply = new JsonParser().parse(in).getAsJsonObject();
                assertTrue(path + ": " + reply, reply.get("success").getAsBoolean());
                return reply;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
