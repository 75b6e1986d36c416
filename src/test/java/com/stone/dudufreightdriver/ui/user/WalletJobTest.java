/*
 * Robolectric tests of the wallet screen, the withdrawal form and its result screen against the
 * test backend. Every account used here opens with a balance of 500.00, which wallet() waits for
 * before going on. The tests check balance entries paging 10 at a time, limits on the withdrawal
 * amount, and refusals both from the server and when the network is down.
 */
package com.stone.dudufreightdriver.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.ServerApi;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletJobTest {

    @ClassRule
    public static final TestRule SERVER = Backend.SERVER;

    /**
     * Logs in, opens the balance screen from home, and waits until it shows the opening balance of
     * 500.00.
     */
    private static App wallet(String phone) {
        App app = Backend.login(phone).tap("top_back").frames(Duration.ofSeconds(1)).tapText("账户余额");
        app.waitForActivity(MoneybagActivity.class);
        return app.waitFor("the balance", () -> app.text("tv_total").equals("500.00"));
    }

    @Test
    public void showsBalanceAndEarningsByPage() throws Exception {
        String token = ServerApi.login("13800138201").get("token").getAsString();
        // Five refunds make ten entries, two each, and leave the balance at 500.00 because every
        // fee comes back.
        for (int i = 0; i < 5; i++) Orders.refunded(token); // with the opening balance: 11 entries
        App app = wallet("13800138201");
        View list = app.view("pull_refresh_view");
        app.waitFor("the first page", () -> Orders.rows(list) == 10);
        app.shot(new File("target/screens"), "j24-wallet");
        app.pull(list, false);
        app.waitFor("the second page", () -> Orders.rows(list) == 11);
    }

    @Test
    public void withdrawsToTheCardOnFile() throws Exception {
        // Puts identity and bank details on file for this driver, so the withdrawal form has a
        // card to pay to.
        ServerApi.post("user/uploadDriverIdentify", ServerApi.login("13800138202").get("token").getAsString(),
                Map.of("name", "王师傅", "bank_address", "中国工商银行", "bank_num", "6222021234567890123",
                        "id_card_front", "1.jpg", "id_card_back", "2.jpg", "driver_license", "3.jpg",
                        "vehicle_license", "4.jpg", "bank_photo", "5.jpg", "certificate_no_image", "6.jpg"));
        App app = wallet("13800138202").tap("btn_money").waitForActivity(WithdrawalFromWalletActivity.class);
        assertEquals("6222021234567890123", app.text("tv_card_id"));
        app.type("edit_money", "600");
        // 600 is more than the 500 balance, so the warning shows and the button stays disabled.
        assertEquals("超出当前金额", app.text("tv_name"));
        assertFalse(app.view("btn_ok").isClickable());
        app.type("edit_money", "100");
        app.shot(new File("target/screens"), "j25-withdraw");
        app.tap("btn_ok").waitForActivity(WalletTimeActivity.class);
        assertEquals("¥ 100", app.text("tv_money"));
        // The card appears as its bank name plus the last four digits, 0123.
        assertEquals("中国工商银行尾号0123", app.text("tv_card"));
        app.shot(new File("target/screens"), "j25-result");
        app.tap("btn_ok").waitForActivity(MoneybagActivity.class);
        // The balance drops from 500.00 by the 100 withdrawn, to 400.00.
        app.waitFor("the balance less the withdrawal", () -> app.text("tv_total").equals("400.00"));
    }

    @Test
    public void withdrawalIsCheckedAgainstTheBalanceAndTheCard() throws Exception {
        App app = wallet("13800138203").tap("btn_money").waitForActivity(WithdrawalFromWalletActivity.class);
        // One cent over the balance is already refused.
        app.type("edit_money", "500.01");
        assertEquals("超出当前金额", app.text("tv_name"));
        assertFalse(app.view("btn_ok").isClickable());
        // Exactly the balance is allowed, which marks the inclusive upper limit.
        app.type("edit_money", "500");
        assertEquals("当前余额500.00元", app.text("tv_name"));
        assertTrue(app.view("btn_ok").isClickable());
        // no bank card on file: the server refuses and the form stays
        app.tap("btn_ok").waitFor("the server's answer", () -> "请先完成司机认证并绑定银行卡".equals(app.lastToast()));
        assertTrue(app.top() instanceof WithdrawalFromWalletActivity);
        // no network: said so, and the form stays
        try (Backend.Plug plug = new Backend.Plug()) {
            plug.pull(true);
            app.tap("btn_ok").waitFor("the failure", () -> "网络错误".equals(app.lastToast()));
        }
        assertTrue(app.top() instanceof WithdrawalFromWalletActivity);
    }
}
