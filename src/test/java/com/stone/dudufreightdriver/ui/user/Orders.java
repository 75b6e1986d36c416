package com.stone.dudufreightdriver.ui.user;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.R;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Test helper: the server calls that the driver's other screens and the cargo owner make, used to
 * put orders, wallet entries and certification data in place; and the list gestures.
 */
final class Orders {

    private Orders() {
    }

    /** The stand-in server for a test class. */
    static final TestRule SERVER = new ExternalResource() {
        @Override
        protected void before() {
            Backend.start();
        }

        @Override
        protected void after() {
            Backend.stop();
        }
    };

    /** Posts a JSON body to the server with the token header; fails unless the reply is a success. */
    static JsonObject call(String token, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.server.port() + "/" + path)
                    .openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    static JsonObject ok(String token, String path, String json) {
        JsonObject reply = call(token, path, json);
        if (!reply.get("success").getAsBoolean()) throw new AssertionError(path + ": " + reply);
        return reply;
    }

    /** Logs in through the server only (as on another device) and returns the token. */
    static String token(String phone) {
        ok(null, "user/getUserPhone", "{\"mobile\":\"" + phone + "\"}");
        return ok(null, "user/getLoginVerifyCode", "{\"mobile\":\"" + phone + "\",\"code\":\""
                + Backend.server.lastCode(phone) + "\"}").getAsJsonObject("data").get("token").getAsString();
    }

    /** Takes boss order 501 and cancels it before paying. */
    static void cancelled(String token) {
        String id = create(token, "501");
        ok(token, "order/driver/canCelOrder", "{\"driver_order_id\":\"" + id + "\",\"reason\":\"不想去了\"}");
    }

    /** Takes boss order 501, pays the fee from the balance; the cargo owner withdraws (fee refunded). */
    static void refunded(String token) {
        String id = create(token, "501");
        ok(token, "pay/balancePay", "{\"driver_order_id\":\"" + id + "\"}");
        ok(null, "boss/cancel", "{\"driver_order_id\":\"" + id + "\"}");
    }

    /** Takes boss order 503 and drives it to the status: 500 (delivered) or 800 (finished). */
    static String drive(String token, int status) {
        String id = create(token, "503");
        String op = "{\"op_driver_order_id\":\"" + id + "\"}";
        ok(token, "pay/balancePay", "{\"driver_order_id\":\"" + id + "\"}");
        ok(token, "order/driver/updateDriverProgressTakeGoods", op);
        ok(token, "order/driver/updateDriverCompleteTakeGoods", op);
        ok(token, "order/driver/updateOrderTon", "{\"update_order_id\":\"" + id + "\",\"ton\":\"33\",\"ton_pic\":\"a.jpg\"}");
        ok(token, "order/driver/updateDriverProgressDeliveryGoods", op);
        ok(token, "order/driver/updateOrderTon2", "{\"driver_order_id\":\"" + id + "\",\"ton_after\":\"32\",\"ton_pic_after\":\"b.jpg\"}");
        ok(token, "order/driver/updateDriverCompleteDeliveryGoods", op);
        if (status == 800) {
            ok(null, "boss/confirmReceipt", "{\"driver_order_id\":\"" + id + "\"}");
            ok(null, "boss/pay", "{\"driver_order_id\":\"" + id + "\"}");
            ok(token, "order/driver/confirmReceivedPay", op);
        }
        return id;
    }

    private static String create(String token, String bossOrder) {
        return ok(token, "order/driver/driveCreate", "{\"boss_order_id\":\"" + bossOrder + "\"}")
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** Opens the drawer on home and taps its entry. Robolectric draws no frames, and the drawer
     *  slides in from computeScroll while it is drawn, so the frames are drawn here. */
    static App drawer(App app, String entry) {
        app.tap("top_back");
        View decor = app.top().getWindow().getDecorView();
        DrawerLayout drawer = (DrawerLayout) app.view("drawerLayout");
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        app.waitFor("the drawer open", () -> {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        return app.tapText(entry);
    }

    static int rows(View list) {
        RecyclerView rows = list.findViewById(R.id.pull_refresh_recycler);
        return rows.getAdapter().getItemCount();
    }

    /** Pulls the list up (load more), once the last pull has gone back, and lets the request run. */
    static void loadMore(App app, View list) {
        app.idleFor(Duration.ofSeconds(2));
        ((SmartRefreshLayout) list.findViewById(R.id.pull_refresh_layout)).autoLoadMore();
        app.idleFor(Duration.ofSeconds(2));
    }

    /** Pulls the list down (refresh), once the last pull has gone back. */
    static void refresh(App app, View list) {
        app.idleFor(Duration.ofSeconds(2));
        ((SmartRefreshLayout) list.findViewById(R.id.pull_refresh_layout)).autoRefresh();
        app.idleFor(Duration.ofSeconds(2));
    }

    /** Taps the tab at the index, as a finger on the tab strip. */
    static void tab(App app, OrderActivity orders, int index) {
        ((ViewGroup) orders.tabLayout.getChildAt(0)).getChildAt(index).performClick();
        app.settle();
    }
}
