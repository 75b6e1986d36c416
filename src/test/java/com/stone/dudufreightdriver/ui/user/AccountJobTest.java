/*
 * Covers leaving an account from the 更多设置 screen. Logging out clears the push alias and the token,
 * and deleting the account makes the server reject its old token. Cancelling the dialog, or having
 * an unfinished order, keeps the account usable. Each test logs in its own driver and reaches the
 * settings through the home screen's back button.
 */
package com.stone.dudufreightdriver.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.ServerApi;
import com.stone.dudufreightdriver.common.persistence.FastData;
import com.stone.dudufreightdriver.ui.login.LoginActivity;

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
public class AccountJobTest {

    @ClassRule
    public static final TestRule SERVER = Backend.SERVER;

    private static String profileAnswer(String token) {
        // The server's message for a profile request under the given token tells whether that
        // token still works.
        return ServerApi.reply("user/getProfileMy", token, Map.of()).get("message").getAsString();
    }

    @Test
    public void logsOut() {
        App app = Backend.login("13800138301");
        SharedPreferences push = app.application.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        // The login stored a push alias; logging out must remove it.
        assertTrue(push.contains("alias"));
        app.tap("top_back").frames(Duration.ofSeconds(1)).tapText("更多设置").waitForActivity(MoreSettingsActivity.class);
        app.tap("btn_ok").waitForActivity(LoginActivity.class);
        assertFalse(push.contains("alias"));
        // An empty token means the session is gone.
        assertEquals("", FastData.getToken());
    }

    @Test
    public void deletesTheAccount() throws Exception {
        App app = Backend.login("13800138302");
        String token = FastData.getToken();
        app.tap("top_back").frames(Duration.ofSeconds(1)).tapText("更多设置").waitForActivity(MoreSettingsActivity.class);
        app.tap("btn_finish").waitForActivity(CancellationActivity.class);
        // The phone is shown with its middle four digits masked.
        assertEquals("将138****8302所绑定的账号注销", app.text("tv_title_phone"));
        app.tap("btn_ok");
        app.shot(new File("target/screens"), "j31-confirm");
        app.tap("dialog_sure").waitForActivity(LoginActivity.class);
        // The old token now gets the not-logged-in answer.
        assertEquals("请先登录", profileAnswer(token));
    }

    @Test
    public void keepsTheAccountOnCancelOrWithAnUnfinishedOrder() {
        App app = Backend.login("13800138303");
        String token = FastData.getToken();
        // Gives this driver order 503 at status 500, which the server treats as unfinished.
        ServerApi.order(token, "503", 500);
        app.tap("top_back").frames(Duration.ofSeconds(1)).tapText("更多设置").waitForActivity(MoreSettingsActivity.class);
        app.tap("btn_finish").waitForActivity(CancellationActivity.class);
        app.tap("btn_ok").tap("dialog_cancel");
        // Cancel only closes the dialog.
        assertFalse(app.shows("dialog_sure"));
        app.tap("btn_ok").tap("dialog_sure").waitFor("the server's answer",
                () -> "您有未完成的订单，暂不能注销".equals(app.lastToast()));
        assertTrue(app.top() instanceof CancellationActivity);
        // The token still works, so the account was kept.
        assertEquals("成功", profileAnswer(token));
    }
}
