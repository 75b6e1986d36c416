/*
 * End-to-end tests of the home screen against the shared test server. After an SMS login the order
 * hall loads either for a geocoded city or, when location is not granted, nationwide. The tests
 * then check row contents, paging, retry after an error, city filtering through CityActivity, the
 * certification banners, the drawer entries, the path from an ongoing order to the map, and the
 * back-key sequence. App wraps the running activities with tap, type and wait helpers, and Backend
 * supplies the server and the login. PlaceGeocoder is installed as a shadow so each test fixes its
 * own geocoded city, and each test logs in with a distinct phone so server-side orders and
 * profiles stay apart.
 */
package com.stone.dudufreightdriver.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.stone.dudufreightdriver.ServerApi.post;
import static com.stone.dudufreightdriver.common.push.PushJobTest.notice;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.PlaceGeocoder;
import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.ui.login.VerificationCodeActivity;
import com.stone.dudufreightdriver.ui.map.CityActivity;
import com.stone.dudufreightdriver.ui.map.OrderMapActivity;
import com.stone.dudufreightdriver.ui.user.CertifiedActivity;
import com.stone.dudufreightdriver.ui.user.DriverCertificationActivity;
import com.stone.dudufreightdriver.ui.user.MoneybagActivity;
import com.stone.dudufreightdriver.ui.user.MoreSettingsActivity;
import com.stone.dudufreightdriver.ui.user.OrderActivity;
import com.stone.dudufreightdriver.ui.user.UserAuthenticationActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The order hall, its city filter, the drawer and the back key, from login on against the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class HomeJobTest {

    /**
     * One server serves the whole class; every login and direct post below goes to it.
     */
    @ClassRule
    public static final TestRule SERVER = Backend.SERVER;


    /** Logs in and puts the device in Taiyuan's Xiaodian district (adcode 140105). */
    private static App loginInTaiyuan(String phone) {
        // Set before the location fix, since the city label and the first filter come from the
        // geocoded result.
        PlaceGeocoder.at("太原市", "140105");
        App app = Backend.login(phone);
        // With no fix yet the hall is still in its loading state.
        assertTrue(app.shows("pull_refresh_loading"));
        app.locate(37.736, 112.565);
        // Polls until the list adapter reports at least one row.
        return app.waitFor("the first page", () -> rows(app) > 0);
    }

    /** Logs in without granting location: the location error loads the hall nationwide. */
    private static App loginWithoutLocation(String phone) {
        // Bypasses Backend.login so no location is granted. The steps are the consent dialog, the
        // agreement box, the phone, and then the code the server last sent to that phone.
        App app = App.start();
        app.tap("dialog_sure").tap("box_check").type("ed_phone", phone).tap("btn_ok");
        app.waitForActivity(VerificationCodeActivity.class);
        app.type("code_view", Backend.server.lastCode(phone)).tap("btn_ok");
        app.waitForActivity(HomeActivity.class);
        return app.waitFor("the first page", () -> rows(app) > 0);
    }

    private static int rows(App app) {
        RecyclerView list = app.top().findViewById(R.id.pull_refresh_recycler);
        // Returns zero while the list or its adapter is missing, so wait conditions can poll this
        // before the hall is built.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static SmartRefreshLayout refresher(App app) {
        return app.top().findViewById(R.id.pull_refresh_layout);
    }

    /** Pulls the list down (refresh) or up (more) and waits for the gesture to settle. */
    private static void pull(App app, boolean down) {
        app.pull("pull_refresh_view", down);
        // The layout must be idle again after the gesture, so the next assertion sees a finished
        // load.
        assertEquals(RefreshState.None, refresher(app).getState());
    }

    // ----- the order hall -----

    @Test
    public void hallLoadsForTheLocatedCityAndShowsTheRowAsComputed() {
        App app = loginInTaiyuan("13900000501");
        // The geocoded city fills the start side and the unset destination shows as 全国, joined by
        // a spaced dash.
        assertEquals("太原市 - 全国", app.text("top_right_text"));
        assertEquals(1, rows(app));
        assertEquals("王建国", app.text("tv_name"));
        // The mobile number is masked, keeping its first three and last four digits.
        assertEquals("139****0001", app.text("tv_mobile"));
        assertEquals("太原小店煤场  小店区太榆路88号", app.text("tv_start_address"));
        assertEquals("80", app.text("tv_one_price"));
        assertEquals("(预计收入2737元）", app.text("tv_money"));
        assertEquals("装车费30", app.text("tv_other_money_1"));
        assertEquals("卸车费20", app.text("tv_other_money_2"));
        // Calling asks for confirmation first, and the confirmed dial ends up as the first intent
        // in app.external.
        app.tap("iv_call_phone").tap("dialog_sure");
        assertEquals("tel:13903510011", app.external.get(0).getDataString());
    }

    /** Paused and resumed without a stop (a permission dialog over it), home still takes fixes. */
    @Test
    public void locationGoesOnAfterAPauseWithoutAStop() {
        PlaceGeocoder.at("太原市", "140105");
        App app = Backend.login("13900000504");
        HomeActivity home = app.top(HomeActivity.class);
        // Calls pause and then resume with no onStop in between, as when a dialog covers the
        // activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        // The fix arrives only after the resume, so if updates stopped on pause the hall would
        // never load and the wait would fail.
        app.locate(37.736, 112.565).waitFor("the first page", () -> rows(app) > 0);
        assertEquals("太原市 - 全国", app.text("top_right_text"));
    }

    @Test
    public void nationwidePagesAppendUpToMaxPageAndRefreshReplaces() {
        App app = loginWithoutLocation("13900000502");
        assertEquals("全国", app.text("top_right_text"));
        // Nine orders exist nationwide. The first page holds five, the next pull appends the
        // remaining four, a further pull adds nothing, and a refresh goes back to the first page's
        // five.
        assertEquals(5, rows(app));
        pull(app, false);
        assertEquals(9, rows(app));
        pull(app, false);
        assertEquals(9, rows(app));
        pull(app, true);
        assertEquals(5, rows(app));
    }

    @Test
    public void failedLoadShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        try (Backend.Plug plug = new Backend.Plug()) {
            App app = loginWithoutLocation("13900000503");
            // The plug is switched on before the refresh and off before the retry. As a result the
            // refresh shows the error view and the retry brings the rows back.
            plug.pull(true);
            pull(app, true);
            assertTrue(app.shows("pull_refresh_error"));
            plug.pull(false);
            app.tap("pull_refresh_retry");
            app.waitFor("the rows again", () -> app.shows("pull_refresh_recycler"));
            assertEquals(5, rows(app));
        }
    }

    // ----- the hall filtered by cities -----

    @Test
    public void cityPickedInThePopupFiltersTheHall() {
        App app = loginInTaiyuan("13900000601");
        // Opens the filter popup and then the start-city picker. Picking a city returns to
        // HomeActivity with the popup showing that city.
        app.tap("top_rel_right").tap("city_s");
        app.waitForActivity(CityActivity.class).waitForText("大同市").tapText("大同市");
        app.waitForActivity(HomeActivity.class);
        assertEquals("大同市", app.text("city_s"));
        // finish applies the filter, and the wait is for text that only the filtered order row
        // shows.
        app.tap("finish").waitForText("限制外来车辆进入");
        // The filtered label joins the two sides with a bare dash, unlike the spaced dash used for
        // the located city.
        assertEquals("大同市-全国", app.text("top_right_text"));
        assertEquals(1, rows(app));
        assertEquals("大同平城洗煤厂  平城区御河西路16号", app.text("tv_start_address"));
        // An order without extra fees shows 无费用 in the first fee slot.
        assertEquals("无费用", app.text("tv_other_money_1"));
    }

    @Test
    public void swappedAndClearedSidesFilterAsAny() {
        App app = loginInTaiyuan("13900000602");
        app.tap("top_rel_right").tap("city_s");
        // lin_location_city sets a side to the located city, so both start and destination become
        // Taiyuan.
        app.waitForActivity(CityActivity.class).tap("lin_location_city");
        app.waitForActivity(HomeActivity.class).tap("city_f");
        app.waitForActivity(CityActivity.class).tap("lin_location_city");
        app.waitForActivity(HomeActivity.class).tap("finish");
        // No order runs from Taiyuan to Taiyuan, so the empty view and its text appear.
        app.waitFor("the empty view", () -> app.shows("pull_refresh_empty"));
        assertEquals("太原市-太原市", app.text("top_right_text"));
        assertEquals("暂无订单", app.text("pull_refresh_empty_text"));
        // Clearing the start leaves only the destination, giving 全国-太原市 with two rows.
        app.tap("top_rel_right").tap("iv_clear_start_address").tap("finish");
        app.waitFor("orders to Taiyuan", () -> app.shows("pull_refresh_recycler"));
        assertEquals("全国-太原市", app.text("top_right_text"));
        assertEquals(2, rows(app));
        // im_city_or swaps the two sides, leaving one order that starts in Taiyuan.
        app.tap("top_rel_right").tap("im_city_or").tap("finish");
        app.waitFor("orders from Taiyuan", () -> rows(app) == 1);
        assertEquals("太原市-全国", app.text("top_right_text"));
        // With both sides cleared the label becomes 全部 and the five first-page rows of the full
        // hall load.
        app.tap("top_rel_right").tap("iv_clear_start_address").tap("finish");
        app.waitFor("all orders", () -> rows(app) == 5);
        assertEquals("全部", app.text("top_right_text"));
    }

    // ----- profile and drawer menu -----

    @Test
    public void profileShowsTheCertificationBannerAndTheDrawerHeader() {
        App app = loginInTaiyuan("13900000701");
        // Without uploaded documents the first banner shows and the second stays hidden.
        assertTrue(app.shows("lin_auth_no"));
        assertFalse(app.shows("lin_auth_no_v"));
        // Opens the drawer and lets its animation run for a second so the header views can be
        // read.
        app.tap("top_back").frames(Duration.ofSeconds(1));
        assertEquals("13900000701", app.text("uer_phone"));
        // With no name uploaded, tv_xing holds 姓 and no avatar image is shown.
        assertEquals("姓", app.text("tv_xing"));
        assertFalse(app.shows("im_header"));
    }

    @Test
    public void bannerHeaderAndCertificationEntryFollowTheProfile() throws Exception {
        App app = loginInTaiyuan("13900000702");
        // Uploads certification documents straight to the server as this driver; the app learns of
        // it only through the push notice that follows.
        post("user/uploadDriverIdentify", Map.of("name", "张三", "bank_num", "6222020200112233445",
                "id_card_front", "a", "id_card_back", "b", "driver_license", "c",
                "vehicle_license", "d", "bank_photo", "e", "certificate_no_image", "f"));
        notice(app, "您的认证状态已更新");
        // Once the notice dialog is confirmed, the banners reflect the updated profile.
        app.tapText("确定");
        assertFalse(app.shows("lin_auth_no"));
        assertTrue(app.shows("lin_auth_no_v"));
        // The certification entry now opens CertifiedActivity, and going back leaves the drawer
        // showing the uploaded name.
        app.tap("top_back").frames(Duration.ofSeconds(1)).tapText("司机认证").waitForActivity(CertifiedActivity.class).back();
        assertEquals("张三", app.text("tv_xing"));
        // Approves the driver on the server and sets an avatar hosted on the test server, so the
        // header has an image to load.
        post("admin/auditDriver", Map.of("mobile", "13900000702", "pass", "true"));
        post("user/uploadUserAvatar", Map.of("icon", System.getProperty("dudu.server") + "oss/face.png"));
        notice(app, "您的身份认证已通过");
        app.tapText("确定");
        assertFalse(app.shows("lin_auth_no"));
        assertFalse(app.shows("lin_auth_no_v"));
        // After approval both banners are hidden and the avatar replaces the default head.
        assertTrue(app.shows("im_header"));
        assertFalse(app.shows("rel_default_head"));
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndServiceDialsTheContact() {
        App app = loginInTaiyuan("13900000801");
        app.tap("top_back").frames(Duration.ofSeconds(1));
        app.tapText("账户余额").waitForActivity(MoneybagActivity.class).back();
        app.tapText("个人信息").waitForActivity(UserAuthenticationActivity.class).back();
        app.tapText("司机认证").waitForActivity(DriverCertificationActivity.class).back();
        app.tapText("电子提煤单").waitForActivity(OrderActivity.class).back();
        app.tapText("更多设置").waitForActivity(MoreSettingsActivity.class).back();
        app.waitForActivity(HomeActivity.class).tapText("联系客服");
        // The most recent captured intent is the dial to the service number.
        Intent dial = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    // ----- ongoing order, exit, customer service -----

    @Test
    public void ongoingOrderOpensTheMapAndServiceIsCalledFromItsRowAndTheMap() throws Exception {
        App app = loginInTaiyuan("13900000901");
        // Creates this driver's order from hall order 501 directly on the server.
        post("order/driver/driveCreate", Map.of("boss_order_id", "501"));
        app.tap("top_back").frames(Duration.ofSeconds(1)).tapText("电子提煤单").waitForActivity(OrderActivity.class);
        // The call icon appears only once the ongoing order has loaded in the list.
        app.waitFor("the ongoing order", () -> app.shows("iv_call_phone"));
        app.tap("iv_call_phone").tap("dialog_sure");
        assertEquals("tel:4008001234", app.external.get(app.external.size() - 1).getDataString());
        // Backing out of the order list lands on the order's map screen.
        app.back().waitForActivity(OrderMapActivity.class);
        app.tap("rel_link_man_from").tap("dialog_sure");
        // Exactly two intents were captured: the call from the row and the call from the map.
        assertEquals(2, app.external.size());
        assertEquals("tel:4008001234", app.external.get(1).getDataString());
    }

    /** Thrown in place of ending the process. */
    static class Exit extends SecurityException {
    }

    @Test
    public void backClosesTheDrawerThenHintsThenExits() {
        App app = loginInTaiyuan("13900000902");
        HomeActivity home = app.top(HomeActivity.class);
        // A single ACTION_DOWN event is reused for every press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        app.tap("top_back").frames(Duration.ofSeconds(1));
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back only closes the open drawer and leaves home running.
        home.dispatchKeyEvent(back);
        app.frames(Duration.ofSeconds(1));
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        // Kept so the finally block can restore it and later tests run without the exit-blocking
        // manager.
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit();
            }
        });
        try {
            // With the drawer closed, a back press shows the exit hint toast.
            home.dispatchKeyEvent(back);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("再按一次返回键退出", app.lastToast());
            // A second press after the hint reaches exit, which throws Exit; if dispatch returns
            // normally the test fails.
            home.dispatchKeyEvent(back);
            throw new AssertionError("no exit");
        } catch (Exit exit) {
            // the process would end here
        } finally {
            System.setSecurityManager(none);
        }
    }
}
