/*
 * Covers taking an order from the hall up to paying its service fee: the prices shown, the fee,
 * paying from the balance, WeChat and Alipay leaving the fee unpaid, and how the pay sheet picks a
 * method from the balance. The first three tests go through the hall UI, each with its own driver.
 * The last shows PayDialogFragment alone in a bare host activity.
 */
package com.stone.dudufreightdriver.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.ServerApi;
import com.stone.dudufreightdriver.common.utiles.dialog.PayDialogFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TakeOrderJobTest {

    @ClassRule
    public static final TestRule SERVER = Backend.SERVER;

    private static boolean checked(App app, String id) {
        return ((CheckBox) app.view(id)).isChecked();
    }

    @Test
    public void takesAnOrderFromTheHall() {
        App app = OrderFlow.hall("13800138101", OrderFlow.YANGQUAN).locate(37.857, 113.58);
        app.tapText(OrderFlow.YANGQUAN).waitForActivity(JieOrderActivity.class);
        // 0.42 per km-ton over 120 km: 50.4 a ton, times 34 tons.
        assertEquals("石家庄桥西货场  桥西区中华南大街8号", app.text("tv_get_city"));
        // 50.4 is shown as a whole number; 50.4 x 34 = 1713.6, shown rounded as 1714.
        assertEquals("50 元", app.text("ed_one_price"));
        assertEquals("1714", app.text("tv_money"));
        assertEquals("10.0", app.text("tv_unload_money"));
        assertEquals("允许", app.text("tv_open_drow"));
        app.tap("btn_submit").tap("dialog_sure").waitFor("the pay sheet", () -> app.shows("tv_pay_money"));
        // The server's fee: 1% of 34 tons at 50.4; the new driver's balance (500) covers it.
        assertEquals("17.14", app.text("tv_pay_money"));
        // 500 is above 17.14, so the balance option starts checked.
        assertTrue(checked(app, "yuer"));
    }

    @Test
    public void paysTheServiceFeeFromTheBalance() {
        App app = OrderFlow.takeOrder(OrderFlow.hall("13800138102", OrderFlow.LVLIANG).locate(37.519, 111.15), OrderFlow.LVLIANG);
        app.tap("btn_ok").waitForActivity(OrderMapActivity.class);
        app.waitFor("status 100", () -> "待接货".equals(app.text("tv_status")));
        assertEquals("去拉货", app.text("btn_ok"));
        // 500 less the fee of 0.4 x 160 x 34 x 1%.
        double balance = ServerApi.post("wallet/myEarning", Map.of("page", 1)).get("total").getAsDouble();
        // 0.4 x 160 x 34 = 2176; 1% of that is 21.76, and 500 - 21.76 = 478.24.
        assertEquals(478.24, balance, 0.001);
    }

    @Test
    public void weChatAndAlipayLeaveTheFeeUnpaid() {
        App app = OrderFlow.takeOrder(OrderFlow.hall("13800138103", OrderFlow.SHUOZHOU).locate(39.331, 112.432), OrderFlow.SHUOZHOU);
        app.tap("wxpay").tap("btn_ok");
        // No WeChat app is present, so the toast appears and the sheet stays open.
        assertEquals("未安装微信，请安装微信再支付", app.lastToast());
        assertTrue(app.shows("tv_pay_money"));
        app.tap("alipay").tap("btn_ok").waitForActivity(OrderMapActivity.class);
        // The Alipay attempt ends cancelled, yet the order is taken and the map opens at status
        // 50.
        assertEquals("支付取消", app.lastToast());
        app.waitFor("status 50", () -> "待支付信息服务费".equals(app.text("tv_status")));
        assertEquals("支付信息服务费", app.text("btn_ok"));
        assertTrue(app.shows("tv_cancel_order"));
        // The map's sheet is given no balance: it is not offered.
        app.tap("btn_ok").waitFor("the pay sheet", () -> app.shows("tv_pay_money"));
        assertEquals("27.13", app.text("tv_pay_money"));
        assertFalse(app.shows("yuer"));
        assertTrue(checked(app, "wxpay"));
    }

    /** The sheet offers the balance (and picks it) only when it covers the fee; else WeChat is picked. */
    @Test
    public void payChoiceFollowsTheBalance() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // 27.13 equals the fee and counts as enough; 27.12 is one cent short.
        for (double balance : new double[]{27.13, 27.12}) {
            PayDialogFragment sheet = PayDialogFragment.newInstance();
            sheet.setBalance(balance);
            sheet.setPaymoney("27.13");
            // Each sheet gets its own tag so both can be shown on the same host.
            sheet.showNow(host.getSupportFragmentManager(), "pay" + balance);
            CheckBox yuer = sheet.requireView().findViewById(R.id.yuer);
            CheckBox wxpay = sheet.requireView().findViewById(R.id.wxpay);
            boolean enough = balance == 27.13;
            // Enough means the balance box is visible, enabled and checked; otherwise WeChat is
            // the checked choice.
            assertEquals(enough, yuer.getVisibility() == View.VISIBLE && yuer.isEnabled() && yuer.isChecked());
            assertEquals(!enough, wxpay.isChecked());
        }
    }
}
