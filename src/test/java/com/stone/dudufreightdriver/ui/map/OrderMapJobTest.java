/*
 * Drives the order map once an order is taken, each test with its own driver phone. It checks the
 * details and markers shown, the position upload, and status changes made on the server that reach
 * the screen through pull, push or the pay event. It also covers the pick-up taps, an upload
 * without network and an unpaid order cancelled by the driver. Server changes go through
 * ServerApi; the screen is then awaited with `OrderFlow.status` and compared with
 * `OrderFlow.serverStatus`.
 */
package com.stone.dudufreightdriver.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.ServerApi;
import com.stone.dudufreightdriver.common.push.PushJobTest;
import com.stone.dudufreightdriver.ui.home.HomeActivity;
import com.stone.dudufreightdriver.ui.home.bean.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class OrderMapJobTest {

    /**
     * One server for all tests of the class, held as a class rule.
     */
    @ClassRule
    public static final TestRule SERVER = Backend.SERVER;

    private static Map<String, String> order(String id) {
        // The endpoints name the order id differently, so one map carries it under all three keys
        // and serves every call that takes it.
        return Map.of("op_driver_order_id", id, "driver_order_id", id, "update_order_id", id);
    }

    private static void push(App app) {
        // Sends a status-update notification, which makes the open map reload the order.
        PushJobTest.notice(app, "您的订单状态有更新");
    }

    private static String marker(Marker m) {
        // Title and position are read from the marker's fields by reflection and joined as "title
        // lat,lon".
        LatLng p = ReflectionHelpers.getField(m, "position");
        return ReflectionHelpers.getField(m, "title") + " " + p.latitude + "," + p.longitude;
    }

    @Test
    public void followsTheOrderOnTheMap() {
        App app = OrderFlow.paidOrder("13800138201", OrderFlow.LVLIANG, 37.519, 111.15);
        String id = OrderFlow.orderId(app);
        assertEquals("张海峰", app.text("tv_name"));
        assertEquals("太原小店储煤场  小店区许坦东街2号", app.text("tv_end_address"));
        assertEquals("精煤", app.text("tv_goods_type"));
        assertEquals("装车费10.0", app.text("tv_other_money_1"));
        assertTrue(app.shows("tv_other_down"));
        // 0.4 x 160 = 64 a ton; 34 tons less 3% tax.
        assertEquals("64", app.text("tv_one_price"));
        // 64 x 34 = 2176, and less 3% that is 2110.72, shown rounded as 2111.
        assertEquals("2111", app.text("tv_money"));
        MapView map = app.top(OrderMapActivity.class).mapView;
        List<Marker> markers = ReflectionHelpers.getField(map.getMap(), "markers");
        // The start marker is at the coordinates passed to `paidOrder`.
        assertEquals("[起点 37.519,111.15, 终点 37.736,112.565]", markers.stream().map(OrderMapJobTest::marker).toList().toString());
        // The fix at the loading place went up as the order's position and the driver's.
        app.waitFor("the position upload", () -> !ServerApi.post("boss/position", order(id)).get("lat").isJsonNull());
        JsonObject position = ServerApi.post("boss/position", order(id));
        assertEquals(37.519, position.get("lat").getAsDouble(), 1e-9);
        assertEquals(111.15, position.get("lon").getAsDouble(), 1e-9);
        // `driver_position` is stored longitude first, the reverse of the separate lat and lon
        // fields.
        assertEquals("111.15,37.519", position.get("driver_position").getAsString());
        // Changes made elsewhere show on a pull and on a push.
        ServerApi.post("order/driver/updateDriverProgressTakeGoods", order(id));
        // `im_pull` reloads the order from the server.
        app.tap("im_pull");
        OrderFlow.status(app, "接货中", "我已接货");
        ServerApi.post("boss/cancel", order(id));
        push(app);
        OrderFlow.status(app, "订单已取消", "继续接单");
        // After a cancel the button leads back to the home screen.
        app.tap("btn_ok").waitForActivity(HomeActivity.class);
    }

    @Test
    public void picksUpTheGoods() {
        App app = OrderFlow.paidOrder("13800138202", OrderFlow.YANGQUAN, 37.857, 113.58);
        String id = OrderFlow.orderId(app);
        // Time of the first tap, kept for the one-second wait before the second tap.
        long tapped = System.currentTimeMillis();
        app.tap("btn_ok");
        OrderFlow.status(app, "接货中", "我已接货");
        // Tapping 去拉货 at 100 moves the order to 200 on the server.
        assertEquals(200, OrderFlow.serverStatus(id));
        assertTrue(app.shows("btn_car"));
        // btn_ok takes one tap a second.
        app.waitFor("a second", () -> System.currentTimeMillis() - tapped > 1000);
        // The second tap opens a confirmation dialog; `dialog_sure` confirms it and moves the
        // server to 300.
        app.tap("btn_ok").waitForText("确认是否接货完成？").tap("dialog_sure");
        OrderFlow.status(app, "已接货", "提交过磅单");
        assertEquals(300, OrderFlow.serverStatus(id));
        // The order's freight-platform note is started.
        Map<String, ShippingNoteInfo> notes = ReflectionHelpers.getStaticField(LocationOpenApi.class, "started");
        assertTrue(notes.containsKey(id));
    }

    /** A position upload that cannot reach the server is dropped, not left to RxJava's global handler (a crash on a device). */
    @Test
    public void positionUploadWithoutNetwork() throws Exception {
        // A concurrent list, since RxJava may report errors from another thread.
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        try (Backend.Plug plug = new Backend.Plug()) {
            App app = OrderFlow.paidOrder("13800138205", OrderFlow.LVLIANG, 37.519, 111.15);
            // The handler is set only after the order is paid, so it collects only errors from the
            // offline part.
            RxJavaPlugins.setErrorHandler(unhandled::add);
            plug.pull(true);
            // Lets more than 31 seconds pass, then reports a new position while the network is
            // pulled.
            app.idleFor(Duration.ofSeconds(31)).locate(37.6, 111.3).settle();
            assertEquals(List.of(), unhandled);
        } finally {
            // Restores RxJava's default handler even when an assertion failed, so later tests are
            // not affected.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /** Label and button per status, as the server moves the order on (refreshed by pull, push or the pay event). */
    @Test
    public void statusTable() {
        App app = OrderFlow.paidOrder("13800138203", OrderFlow.SHUOZHOU, 39.331, 112.432);
        String id = OrderFlow.orderId(app);
        OrderFlow.status(app, "待接货", "去拉货");
        ServerApi.post("order/driver/updateDriverProgressTakeGoods", order(id));
        app.tap("im_pull");
        OrderFlow.status(app, "接货中", "我已接货");
        ServerApi.post("order/driver/updateDriverCompleteTakeGoods", order(id));
        app.tap("im_pull");
        OrderFlow.status(app, "已接货", "提交过磅单");
        // At 300 with a loading ticket the map itself moves the order on to 400.
        ServerApi.post("order/driver/updateOrderTon", Map.of("update_order_id", id, "ton", "30", "ton_pic", "a.jpg"));
        app.tap("im_pull");
        OrderFlow.status(app, "送货中", "我已送达");
        assertEquals(400, OrderFlow.serverStatus(id));
        ServerApi.post("order/driver/updateOrderTon2", Map.of("driver_order_id", id, "ton_after", "29.5", "ton_pic_after", "b.jpg"));
        ServerApi.post("order/driver/updateDriverCompleteDeliveryGoods", order(id));
        push(app);
        // At 500 the map waits for the owner, and the top-right action offers the weighbridge
        // tickets.
        OrderFlow.status(app, "等待货主确认收货", "待货主确认收货，继续接单");
        assertEquals("查看过磅单", app.text("top_right_text"));
        ServerApi.post("boss/confirmReceipt", order(id));
        EventBus.getDefault().post(new PaySuccessEvent()); // the event the pay sheet posts
        OrderFlow.status(app, "继续接单", "已确认,继续接单");
        ServerApi.post("boss/pay", order(id));
        push(app);
        OrderFlow.status(app, "待确认收款", "确认收款");
        ServerApi.post("order/driver/confirmReceivedPay", order(id));
        // The final pull leaves the map for ConfirmanOrderActivity.
        app.tap("im_pull").waitForActivity(ConfirmanOrderActivity.class);
    }

    /** Before paying the order can be cancelled; cancelled by the driver it offers no button. */
    @Test
    public void unpaidAndCancelledByTheDriver() {
        App app = OrderFlow.takeOrder(OrderFlow.hall("13800138204", OrderFlow.SHUOZHOU).locate(39.331, 112.432), OrderFlow.SHUOZHOU);
        app.tap("alipay").tap("btn_ok").waitForActivity(OrderMapActivity.class);
        OrderFlow.status(app, "待支付信息服务费", "支付信息服务费");
        assertTrue(app.shows("tv_cancel_order"));
        // The cancel is made on the server with a reason; the push then brings it to the screen.
        ServerApi.post("order/driver/canCelOrder", Map.of("driver_order_id", OrderFlow.orderId(app), "reason", "车辆故障"));
        push(app);
        // Label and button text come back as one string here, and `btn_ok` is not shown.
        OrderFlow.status(app, "订单已取消|继续接单", null);
        assertFalse(app.shows("tv_cancel_order"));
    }
}
