/*
 * Runs the app from a cold start through privacy consent, the agreement pages, the SMS code
 * request and login, against the shared test server. Before each test the static config and user
 * beans are cleared, as if the process were new. RxJava's computation scheduler is also swapped
 * for a TestScheduler, so the code countdown moves only when tick advances it, and the swap is
 * undone after each test. A second App.start within a test sees the stored preferences, which is
 * how the remembered phone, the consent and the dropped token are checked.
 */
package com.stone.dudufreightdriver.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.CoalPullingApplication;
import com.stone.dudufreightdriver.common.http.Api;
import com.stone.dudufreightdriver.common.http.OKHttpUpdateHttpService;
import com.stone.dudufreightdriver.common.persistence.FastData;
import com.stone.dudufreightdriver.common.views.ContentWithSpaceEditText;
import com.stone.dudufreightdriver.ui.home.HomeActivity;
import com.stone.dudufreightdriver.ui.user.MoreSettingsActivity;
import com.stone.dudufreightdriver.ui.user.WebActivity;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;
import com.xuexiang.xupdate.XUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Start, privacy consent, agreements, SMS code, login with the code. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /** Drives UsePresenter.getTake's countdown (Flowable.interval on the computation scheduler). */
    private final TestScheduler clock = new TestScheduler();

    @ClassRule
    public static final TestRule SERVER = Backend.SERVER;

    @Before
    public void freshProcess() {
        // These statics outlive a single test in the same JVM, so both are reset to null.
        UserStaticBean.setCommonConfigBean(null);
        UserStaticBean.setUserBean(null);
        // Any Rx code asking for the computation scheduler now gets clock; the lambda ignores the
        // default scheduler it is handed.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void resetRx() {
        // Removes the handler so other test classes get real schedulers.
        RxJavaPlugins.reset();
    }

    @Test
    public void startShowsTheLoginScreenWithTheAppSetUp() {
        App app = App.start();
        app.top(LoginActivity.class);
        // The app singleton and the update library's context must be the same instance the test
        // started.
        assertSame(app.application, CoalPullingApplication.getInstance());
        assertSame(app.application, ReflectionHelpers.getField(XUpdate.get(), "context"));
        assertTrue(ReflectionHelpers.getField(XUpdate.get(), "updateHttpService") instanceof OKHttpUpdateHttpService);
        // The shared config comes from the server the setting names.
        app.waitFor("config", () -> UserStaticBean.getCommonConfigBean() != null);
        assertEquals(Api.getServer() + "driverPrivacy.html", UserStaticBean.getCommonConfigBean().getDriverPrivacyUrl());
        assertTrue(app.shows("dialog_sure"));
    }

    @Test
    public void privacyConsentIsAskedUntilAgreed() {
        App app = App.start();
        // Declining keeps the dialog up with a toast and stores nothing.
        app.tap("dialog_cancel");
        assertEquals("您需要同意本协议\n方可使用本应用", app.lastToast());
        assertTrue(app.shows("dialog_sure"));
        assertEquals("", FastData.getPrivacyPolicy());

        app.tap("dialog_sure");
        assertFalse(app.shows("dialog_sure"));
        // Agreeing stores 同意 and moves on to a permission request in which fine location is the
        // second permission.
        assertEquals("同意", FastData.getPrivacyPolicy());
        ShadowActivity.PermissionsRequest asked = shadowOf(app.top()).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[1]);

        // A later start sees the stored consent and skips the dialog.
        assertFalse(App.start().shows("dialog_sure"));
    }

    @Test
    public void agreementsOpenInTheWebScreen() throws Exception {
        App app = App.start();
        app.tap("tv_shiyong");
        // The links under the login form and the spans in the consent text load different hosts.
        // Each opens WebActivity with its own title.
        assertPage(app, "用户协议", "http://freight-app.example/driverAggreement.html");
        app.back().tap("tv_yinsi");
        assertPage(app, "隐私协议", "http://freight-app.example/driverPrivacy.html");
        app.back();
        TextView content = (TextView) app.view("tv_content");
        // The consent text carries clickable spans: the first opens the user agreement and the
        // second the privacy page.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        // A span click starts WebActivity; settle lets it come up before the check.
        app.settle();
        assertPage(app, "用户协议", "http://agreements.example/driverAggreement.html");
        app.back();
        links[1].onClick(content);
        app.settle();
        assertPage(app, "隐私协议", "http://agreements.example/driverPrivacy.html");

        // After login, the settings rows load the agreement pages from the configured server
        // instead.
        app = Backend.login("13800138020").tap("top_back").frames(Duration.ofSeconds(1)).tapText("更多设置");
        app.top(MoreSettingsActivity.class);
        app.tap("line_agreement_use");
        assertPage(app, "用户协议", Api.getServer() + "driverAggreement.html");
        app.back().tap("line_agreement_privacy");
        assertPage(app, "隐私协议", Api.getServer() + "driverPrivacy.html");
        // The server serves the page the settings row loads.
        HttpURLConnection page = (HttpURLConnection) new URL(Api.getServer() + "driverPrivacy.html").openConnection();
        assertEquals(200, page.getResponseCode());
    }

    private static void assertPage(App app, String title, String url) {
        app.top(WebActivity.class);
        assertEquals(title, app.text("top_title"));
        // The WebView shadow records the last url passed to loadUrl.
        assertEquals(url, shadowOf((WebView) app.view("webView")).getLastLoadedUrl());
    }

    @Test
    public void sendsAnSmsCodeAndKeepsThePhone() {
        App app = App.start().tap("dialog_sure");
        // The submit button stays disabled until the agreement box is checked.
        assertFalse(app.view("btn_ok").isEnabled());
        app.tap("box_check");
        assertTrue(app.view("btn_ok").isEnabled());
        app.type("ed_phone", "13800138030").tap("btn_ok").waitForActivity(VerificationCodeActivity.class);
        assertEquals("已发送", app.lastToast());
        assertEquals("+86 13800138030", app.text("tv_phone"));
        // The server issues six-character codes.
        assertEquals(6, Backend.server.lastCode("13800138030").length());

        // A later start fills in the phone the code went to.
        App again = App.start();
        // The remembered phone is shown grouped 3-4-4 with spaces, and getTextWithoutSpace strips
        // it back to the bare digits.
        assertEquals("138 0013 8030", again.text("ed_phone"));
        assertEquals("13800138030", ((ContentWithSpaceEditText) again.view("ed_phone")).getTextWithoutSpace());
    }

    @Test
    public void phoneMistakesAreAnswered() {
        App app = App.start().tap("dialog_sure").tap("box_check").tap("btn_ok");
        // An empty phone is caught locally with a toast. A malformed one goes to the server, and
        // the server's reply gives the second toast.
        assertEquals("请输入手机号", app.lastToast());
        app.type("ed_phone", "12345").tap("btn_ok");
        app.waitFor("server's answer", () -> "请输入正确的手机号".equals(app.lastToast()));
        app.top(LoginActivity.class);
    }

    @Test
    public void logsInWithTheSmsCode() {
        String phone = "13800138040";
        App app = toCodeScreen(phone);
        String first = Backend.server.lastCode(phone);
        // Ten virtual seconds bring the counter to 50s. After 59 seconds in all the countdown has
        // ended, showing 重新获取 with lin_seconds_v hidden.
        tick(app, 10);
        assertEquals("50s", app.text("tv_seconds"));
        tick(app, 49);
        assertEquals("重新获取", app.text("tv_seconds"));
        assertFalse(app.shows("lin_seconds_v"));
        // Asking again makes the server send a new code and restarts the counter, which reads 59s
        // one second later.
        app.tap("tv_seconds");
        String code = Backend.server.lastCode(phone);
        assertNotEquals(first, code);
        tick(app, 1);
        assertEquals("59s", app.text("tv_seconds"));

        app.type("code_view", code).tap("btn_ok").waitForActivity(HomeActivity.class);
        assertFalse(FastData.getToken().isEmpty());
        assertFalse(FastData.getUseId().isEmpty());
        // Login registers the push registration id with the server and sets the push alias to the
        // stored user id.
        assertEquals(cn.jpush.android.api.JPushInterface.getRegistrationID(app.application),
                Backend.server.pushId(phone));
        assertEquals(FastData.getUseId(), app.application.getSharedPreferences("jpush_stand_in", 0)
                .getString("alias", null));
        // The profile call carries the stored token.
        app.waitFor("profile", () -> UserStaticBean.getUserBean() != null);
        assertEquals(phone, UserStaticBean.getUserBean().getMobile());
        // Back at the login screen the token is dropped.
        App.start();
        // A fresh start at the login screen clears the stored token.
        assertEquals("", FastData.getToken());
    }

    @Test
    public void codeMistakesAreAnswered() {
        String phone = "13800138050";
        App app = toCodeScreen(phone);
        String code = Backend.server.lastCode(phone);
        app.tap("tv_seconds");
        // Tapping during the countdown sends nothing, so the server's last code is unchanged.
        assertEquals(code, Backend.server.lastCode(phone));
        app.tap("btn_ok");
        assertEquals("请输入完整的验证码", app.lastToast());
        app.type("code_view", code.substring(0, 5)).tap("btn_ok");
        assertEquals("请输入完整的验证码", app.lastToast());
        // Builds a wrong code by adding one to the last digit modulo 10, so it can never equal the
        // real code. For example, ...59 becomes ...50.
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        app.type("code_view", wrong).tap("btn_ok");
        app.waitFor("server's answer", () -> "验证码错误".equals(app.lastToast()));
        app.top(VerificationCodeActivity.class);
        assertEquals("", FastData.getToken());
    }

    private static App toCodeScreen(String phone) {
        // Location is granted before start on this path.
        App app = App.start().grantLocation().tap("dialog_sure").tap("box_check").type("ed_phone", phone);
        return app.tap("btn_ok").waitForActivity(VerificationCodeActivity.class);
    }

    private void tick(App app, int seconds) {
        // Moves virtual time on the TestScheduler, then runs the main looper so UI updates posted
        // by the countdown are applied.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        app.idleFor(Duration.ZERO);
    }
}
