/*
 * Checks how the app reacts to push notices. Each test logs in through the app's screens against
 * the server shared by the class, changes server state through ServerApi, then calls notice.
 * notice delivers the broadcast and settles the app, so the screen can be checked straight after.
 * The server change must come first, because the app reloads in response to the notice. notice is
 * public so AppLauncher's push command can reuse it.
 */
package com.stone.dudufreightdriver.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.ServerApi;
import com.stone.dudufreightdriver.common.persistence.FastData;
import com.stone.dudufreightdriver.ui.map.OrderMapActivity;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** JPush notices, sent as the JPush client broadcasts them to the app's registered MyReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @ClassRule
    public static final TestRule SERVER = Backend.SERVER;

    @Test
    public void certificationNoticeReloadsTheProfileAndTellsTheDriver() throws Exception {
        // Each test uses its own phone number, so the two drivers' state stays apart on the shared
        // server.
        String mobile = "13900000291";
        App app = Backend.login(mobile);
        assertTrue(app.shows("lin_auth_no"));
        String photo = "https://files.example/photo.jpg";
        // Submits identity data with the same photo for every image field. The admin audit then
        // passes it.
        ServerApi.post("user/uploadDriverIdentify", FastData.getToken(), Map.of("name", "王五", "bank_num",
                "6222021234567890128", "id_card_front", photo, "id_card_back", photo, "driver_license", photo,
                "vehicle_license", photo, "bank_photo", photo, "certificate_no_image", photo));
        ServerApi.post("admin/auditDriver", null, Map.of("mobile", mobile, "pass", "true"));

        notice(app, "您的身份认证已通过，点击查看详情");
        app.waitForText("您的身份认证已通过，");
        // Checks that the reload reached the stored user bean, not only the text on screen.
        assertEquals(2, UserStaticBean.getUserBean().getAuth_status());
        assertFalse(app.shows("lin_auth_no"));
        assertFalse(app.shows("lin_auth_no_v"));
    }

    @Test
    public void otherNoticesRefreshTheOrderMap() throws Exception {
        String mobile = "13900000292";
        JsonObject login = ServerApi.login(mobile);
        // Taking the order, fee unpaid, before the app logs in makes the app open the order map at
        // login instead of home.
        String order = ServerApi.takeOrder(login.get("token").getAsString(), "501");
        App app = Backend.login(mobile, OrderMapActivity.class);
        app.waitFor("the unpaid order", () -> "待支付信息服务费".equals(app.text("tv_status")));

        // Cancelled on the server first. The notice only makes the map fetch the order again.
        ServerApi.post("boss/cancel", null, Map.of("driver_order_id", order));
        notice(app, "货主已取消订单");
        app.waitFor("the cancelled order", () -> "订单已取消".equals(app.text("tv_status")));
    }

    /** A notice as JPush broadcasts it to the app. */
    public static void notice(App app, String alert) {
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        // The category is the app's package name, which addresses the broadcast to this app.
        intent.addCategory(app.application.getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 1);
        intent.putExtra("cn.jpush.android.ALERT", alert);
        app.application.sendBroadcast(intent);
        // Called after the send so that when notice returns, the receiver's reaction has already
        // run.
        app.settle();
    }
}
