/*
 * Opens taken orders directly through `GoingOrderMapActivity.open` rather than through the hall
 * screens. `takeAndOpen` takes the first hall order via ServerApi, pays its fee if asked, and
 * opens the map. One test follows the paid order through both navigation legs to status 500; the
 * other covers the unpaid order's call to the loading place and its cancel.
 */
package com.stone.dudufreightdriver.ui.map;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.ServerApi;
import com.stone.dudufreightdriver.common.persistence.FastData;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The order map reached through GoingOrderMapActivity.open, its truck route and navigation. */
@RunWith(RobolectricTestRunner.class)
public class RouteJobTest {

    @ClassRule
    public static final TestRule SERVER = Backend.SERVER;

    /** The first order in the hall. */
    public static JsonObject hallOrder() {
        // Page 0 of the driver list; the first entry is whatever the server lists first.
        return ServerApi.post("order/driver/driverList", Map.of("query_page", 0)).getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** Takes the hall order and opens it with GoingOrderMapActivity.open; returns its id. */
    private static String takeAndOpen(App app, JsonObject order, boolean pay) {
        // Taken, and optionally paid, through the API with the logged-in token, so only the map
        // screen is driven through the UI.
        String id = ServerApi.takeOrder(FastData.getToken(), order.get("id").getAsString());
        if (pay) ServerApi.payFee(FastData.getToken(), id);
        GoingOrderMapActivity.open(app.top(), id);
        // Waits for the map to settle before the caller reads it.
        app.waitForActivity(GoingOrderMapActivity.class).settle();
        return id;
    }

    private static void arriveAt(App app, String id, int to, String label) {
        // Arriving returns from navigation to the order map; the server must then reach the target
        // status.
        app.tap("btn_navi_arrive").waitForActivity(GoingOrderMapActivity.class);
        app.waitFor("status " + to, () -> OrderFlow.serverStatus(id) == to);
        // onStart's reload and the status step race; the later answer sets the label, so reload once more.
        app.tap("im_pull").waitFor(label, () -> label.equals(app.text("tv_status")));
    }

    @Test
    public void truckRouteIsDrawnAndNavigationMovesTheOrderOn() {
        App app = Backend.login("13800138021");
        String id = takeAndOpen(app, hallOrder(), true);
        assertEquals("订单号：" + id, app.text("tv_mobile"));
        assertEquals("已接单", app.text("tv_status"));
        // The route search's answer clears the map; the overlay draws start, end and the route again.
        assertEquals(2, ((MapView) app.view("map")).getMap().getMapScreenMarkers().size());

        // On 已接单 `btn_ok` starts navigation to the loading place.
        app.tap("btn_ok").waitForActivity(AMapNaviViewActivity.class);
        assertEquals("前往装货地", app.text("tv_navi_target"));
        // Arriving at the loading place moves the order to 300.
        arriveAt(app, id, 300, "已接货");

        ServerApi.post("order/driver/updateOrderTon", Map.of("update_order_id", id, "ton", "30", "ton_pic", "t.jpg"));
        // With a loading ticket at 300 the button turns into 开始行程, which starts the second leg.
        app.tap("im_pull").waitFor("开始行程", () -> "开始行程".equals(app.text("btn_ok")));
        app.tap("btn_ok").waitForActivity(AMapNaviViewActivity.class);
        assertEquals("前往卸货地", app.text("tv_navi_target"));
        ServerApi.post("order/driver/updateOrderTon2", Map.of("driver_order_id", id, "ton_after", "30", "ton_pic_after", "u.jpg"));
        // The unloading ticket is sent before arriving; arrival then moves the order to 500.
        arriveAt(app, id, 500, "等待货主确认收货");
    }

    @Test
    public void unpaidOrderCallsTheLoadingPlaceAndCancels() {
        App app = Backend.login("13800138022");
        JsonObject order = hallOrder();
        String id = takeAndOpen(app, order, false);
        assertEquals("已接单，未支付保证金", app.text("tv_status"));

        app.tap("rel_link_man_from").tap("dialog_sure");
        // The dial intent is the last one the app sent out.
        Intent dial = app.external.get(app.external.size() - 1);
        assertEquals("tel:" + order.get("from_person_mobile").getAsString(), dial.getData().toString());

        app.tap("tv_cancel_order").waitForActivity(cancelOrderActivity.class).waitForText("车辆故障");
        app.tapText("车辆故障").tap("btn_cancel_confirm");
        // Status 10000 is the cancelled state here; the test also waits until neither the order
        // map nor the cancel screen is on top.
        app.waitFor("cancelled", () -> OrderFlow.serverStatus(id) == 10000).waitFor("order screen closed",
                () -> !(app.top() instanceof GoingOrderMapActivity) && !(app.top() instanceof cancelOrderActivity));
    }
}
