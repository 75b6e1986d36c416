/*
 * Shared steps for the order-map tests. `hall` logs in with location disabled and waits for a hall
 * row, and `takeOrder` opens that row and confirms it up to the pay sheet. `paidOrder` chains both
 * with a located position and a balance payment to reach the map at status 100. The status helpers
 * then read the map's labels and the server's own status, so a test can check that the screen and
 * the server agree.
 */
package com.stone.dudufreightdriver.ui.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;

import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.ServerApi;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The steps the order tests share: to the hall, take a row, pay; the map's status. */
final class OrderFlow {

    // Hall rows (boss orders 509, 508, 507 of the seed data, the top of the first page): from_name + "  " + from_mark.
    static final String YANGQUAN = "阳泉城区煤矿  城区桃北西街4号";
    static final String LVLIANG = "吕梁离石洗煤厂  离石区滨河北路9号";
    static final String SHUOZHOU = "朔州朔城露天矿  朔城区开发北路5号";

    private OrderFlow() {
    }

    /** Logs in with location off (the hall loads nationwide on the location error) and waits for the row. */
    static App hall(String phone, String row) {
        // Both location providers are turned off so the location request fails; callers then set
        // the position with `locate` on the returned App.
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        return Backend.login(phone).waitForText(row);
    }

    /** From the hall: the row's order details, confirm, and the pay sheet. */
    static App takeOrder(App app, String row) {
        app.tapText(row).waitForActivity(JieOrderActivity.class);
        app.tap("btn_submit").tap("dialog_sure");
        return app.waitFor("the pay sheet", () -> app.shows("tv_pay_money"));
    }

    /** Takes the row's order at a place and pays the fee from the balance: the order map at 100. */
    static App paidOrder(String phone, String row, double lat, double lon) {
        // The position is set after the hall has loaded and before the row is tapped.
        App app = takeOrder(hall(phone, row).locate(lat, lon), row);
        app.tap("btn_ok").waitForActivity(OrderMapActivity.class);
        return app.waitFor("status 100", () -> "待接货".equals(app.text("tv_status")));
    }

    /** The driver order id the map shows ("订单号：N"). */
    static String orderId(App app) {
        return app.text("tv_mobile").replace("订单号：", "");
    }

    /** Waits for the map's status label, then checks the button under it (null: no button). */
    static void status(App app, String label, String button) {
        app.waitFor("status " + label, () -> label.equals(app.text("tv_status")));
        // A hidden `btn_ok` reads as null, so passing null asserts the button is not shown;
        // otherwise its text must equal `button`.
        assertEquals(button, app.shows("btn_ok") ? app.text("btn_ok") : null);
    }

    /** The order's status on the server. */
    static int serverStatus(String id) {
        return ServerApi.post("order/driver/getDriverOrderDetail", Map.of("op_driver_order_id", id)).get("status").getAsInt();
    }
}

