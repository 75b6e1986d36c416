/*
 * Follows a taken order on OrderMapActivity through its statuses. It covers the loading ticket,
 * the unloading ticket, viewing and resubmitting tickets, handing navigation to an installed map
 * app, cancelling before payment, and confirming payment. Most tests first prepare server state
 * through ServerApi in an earlier session and keep that session's token and the order id in
 * fields. They then log in so the app opens straight on the map. The status label tv_status is
 * polled to tell when a step has taken effect, and results are checked both on screen and in the
 * order detail the server returns.
 */
package com.stone.dudufreightdriver.ui.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.ServerApi;
import com.stone.dudufreightdriver.ui.home.HomeActivity;
import com.stone.dudufreightdriver.ui.user.Gallery;
import com.stone.dudufreightdriver.ui.user.ImageActivity;
import com.stone.dudufreightdriver.ui.user.LookWeighTonActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/** Carrying a taken order through its weigh tickets, navigation, cancel and payment. */
@RunWith(RobolectricTestRunner.class)
public class CarryOrderJobTest {

    @ClassRule
    public static final TestRule SERVER = Backend.SERVER;

    @Test
    public void loadingTicketMovesThePickedUpOrderOnToDelivering() throws Exception {
        // Order 509 is moved to 300, shown as 已接货. At this status the main button submits the
        // loading ticket and cancel is hidden.
        App app = orderOnMap("13800140001", "509", 300, "已接货");
        // Gallery.install prepares the photo picker that pickPhoto drives.
        Gallery.install();
        assertEquals("提交过磅单", app.text("btn_ok"));
        assertFalse(app.shows("tv_cancel_order"));

        app.tap("btn_ok").waitForActivity(LookWeighActivity.class);
        // A zero ton is rejected before the photo is looked at; a valid ton without a photo is
        // rejected next.
        app.type("et_ton", "0").tap("btn_ok");
        assertEquals("请输入正确的过磅单数", app.lastToast());
        app.type("et_ton", "33.5").tap("btn_ok");
        assertEquals("请选择图片", app.lastToast());
        File photo = pickPhoto(app);
        // Submitting returns to the map, which moves on to 送货中.
        app.tap("btn_ok").waitForActivity(OrderMapActivity.class).waitFor("delivering", () -> status(app, "送货中"));

        JsonObject order = detail(id);
        assertEquals(400, order.get("status").getAsInt());
        assertEquals(33.5, order.get("ton").getAsDouble(), 0);
        String pic = order.get("ton_pic").getAsString();
        // The stored picture url sits under ton/<order id>/ on the file host.
        assertTrue(pic, pic.startsWith("https://files.example/ton/" + id + "/"));
        // Maps the url into the server's upload directory by replacing the host prefix with
        // dudu-freight/, then compares the stored bytes with the picked file.
        File stored = new File(Backend.server.uploadDir(), "dudu-freight/" + pic.substring("https://files.example/".length()));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void unloadingTicketDeliversTheOrderAndStopsThePlatformNote() throws Exception {
        App app = orderOnMap("13800150001", "501", 400, "送货中");
        Gallery.install();
        // The note the earlier session started on picking up (300).
        ShippingNoteInfo note = new ShippingNoteInfo();
        note.setShippingNoteNumber(id);
        LocationOpenApi.start(null, new ShippingNoteInfo[]{note}, quiet());

        app.tap("btn_ok").waitForActivity(LookWeigh2Activity.class);
        // Letters are rejected as a ton value. Then a photo is picked and removed through finish,
        // so the valid ton is refused for lacking a picture.
        app.type("et_ton", "abc").tap("btn_ok");
        assertEquals("请输入正确的过磅单数", app.lastToast());
        pickPhoto(app);
        app.tap("finish").type("et_ton", "32.8").tap("btn_ok");
        assertEquals("请选择图片", app.lastToast());
        pickPhoto(app);
        // Delivering moves the order to 500, shown as 等待货主确认收货.
        app.tap("btn_ok").waitForActivity(OrderMapActivity.class).waitFor("delivered", () -> status(app, "等待货主确认收货"));
        assertEquals("待货主确认收货，款项将会打到您的账户，可在账户余额查看！", app.lastToast());

        JsonObject order = detail(id);
        assertEquals(500, order.get("status").getAsInt());
        assertEquals(32.8, order.get("ton_after").getAsDouble(), 0);
        assertTrue(order.get("ton_pic_after").getAsString().startsWith("https://files.example/ton/" + id + "/"));
        // The platform note for this order is gone from the started map.
        Map<String, ShippingNoteInfo> started = ReflectionHelpers.getStaticField(LocationOpenApi.class, "started");
        assertFalse(started.containsKey(id));
    }

    @Test
    public void ticketsAreShownAndTheLoadingTicketCanBeResubmitted() {
        App app = orderOnMap("13800160001", "503", 400, "送货中");

        // The view entry shows the loading ticket's ton with one decimal and opens its picture url
        // in ImageActivity.
        app.tap("top_right_text").tap("tv_weigh_look").waitForActivity(LookWeighTonActivity.class);
        assertEquals("33.0", app.text("et_ton"));
        app.tap("image").waitForActivity(ImageActivity.class);
        assertEquals(ServerApi.loadingTicket(id), app.top().getIntent().getStringExtra("url"));
        app.back().back().waitForActivity(OrderMapActivity.class);

        app.tap("top_right_text").tap("tv_weigh_commit").waitForActivity(LookWeighActivity.class);
        assertEquals("33.0", app.text("et_ton"));
        // Resubmitting with a new ton and no new photo keeps the earlier picture url.
        app.type("et_ton", "31").tap("btn_ok").waitForActivity(OrderMapActivity.class);
        app.waitFor("delivering", () -> status(app, "送货中"));
        assertEquals(31.0, detail(id).get("ton").getAsDouble(), 0);
        assertEquals(ServerApi.loadingTicket(id), detail(id).get("ton_pic").getAsString());

        // The server moves the order from 400 to 500 without the app acting, and im_pull reloads
        // the map screen to show it.
        ServerApi.moveOn(token, id, 400, 500);
        app.tap("im_pull").waitFor("delivered", () -> status(app, "等待货主确认收货"));
        assertEquals("查看过磅单", app.text("top_right_text"));
        // Once delivered, the right button opens TonOrderActivity: lin_tuo2 shows the unloading
        // ticket and lin_tuo1 the loading one.
        app.tap("top_right_text").waitForActivity(TonOrderActivity.class);
        app.tap("lin_tuo2").waitForActivity(LookWeigh2Activity.class);
        assertEquals("32.5", app.text("et_ton"));
        app.back().waitForActivity(TonOrderActivity.class).tap("lin_tuo1").waitForActivity(LookWeighActivity.class);
        assertEquals("31.0", app.text("et_ton"));
    }

    @Test
    public void anotherMapAppNavigatesToTheLoadingThenTheUnloadingPoint() {
        App app = orderOnMap("13800170001", "505", 200, "接货中");

        // With no map app installed a dialog says so, and confirming it launches nothing.
        app.tap("btn_car");
        assertTrue(app.findText("您还未安装高德地图!") != null);
        app.tap("dialog_sure");
        assertTrue(app.external.isEmpty());

        // With only the first package installed, its intent targets the loading point given as
        // latlng.
        install(app, "com.baidu.BaiduMap");
        app.tap("btn_car");
        Intent baidu = app.external.remove(0);
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertTrue(baidu.getDataString(), baidu.getData().getQueryParameter("destination").contains("latlng:36.201,113.123"));

        // Once the second package is installed it is the one launched, with the point in dlat and
        // dlon.
        install(app, "com.autonavi.minimap");
        app.tap("btn_car");
        Intent amap = app.external.remove(0);
        assertEquals("com.autonavi.minimap", amap.getPackage());
        assertEquals("36.201", amap.getData().getQueryParameter("dlat"));
        assertEquals("113.123", amap.getData().getQueryParameter("dlon"));

        // After the move to 送货中, the destination becomes the unloading point.
        ServerApi.moveOn(token, id, 200, 400);
        app.tap("im_pull").waitFor("delivering", () -> status(app, "送货中"));
        app.tap("btn_car");
        amap = app.external.remove(0);
        assertEquals("34.8", amap.getData().getQueryParameter("dlat"));
        assertEquals("113.66", amap.getData().getQueryParameter("dlon"));
    }

    @Test
    public void unpaidOrderIsCancelledWithAReason() {
        // Takes a hall order in this session; closing the payment prompt and backing out leaves it
        // at 待支付信息服务费.
        App app = OrderFlow.takeOrder(OrderFlow.hall("13800180001", OrderFlow.YANGQUAN), OrderFlow.YANGQUAN);
        app.tap("iv_cancel").back().waitForActivity(OrderMapActivity.class);
        app.waitFor("unpaid", () -> status(app, "待支付信息服务费"));
        // The id comes from the map activity because orderOnMap was not used here.
        id = app.top(OrderMapActivity.class).id;

        app.tap("tv_cancel_order").waitForActivity(cancelOrderActivity.class);
        // Confirming without a reason is refused. After a reason is picked, the order ends at
        // 10000 with that reason stored.
        app.waitForText("车辆故障").tap("btn_cancel_confirm");
        assertEquals("请选择取消原因", app.lastToast());
        app.tapText("车辆故障").tap("btn_cancel_confirm").waitForActivity(HomeActivity.class);
        assertEquals("订单已取消", app.lastToast());
        JsonObject order = detail(id);
        assertEquals(10000, order.get("status").getAsInt());
        assertEquals("车辆故障", order.get("cancel_reason").getAsString());
    }

    @Test
    public void paymentReceivedFinishesTheOrderAndShowsItsDetails() {
        App app = orderOnMap("13800190001", "507", 400, "送货中");
        // Delivered, then the cargo owner confirms receipt and pays (700).
        ServerApi.moveOn(token, id, 400, 700);
        // im_pull reloads the map screen so the new status shows.
        app.tap("im_pull").waitFor("paid by the owner", () -> status(app, "待确认收款"));

        // Confirming receipt moves the order to 800 and opens the detail screen.
        app.tap("btn_ok").tap("dialog_sure").waitForActivity(ConfirmanOrderActivity.class);
        app.waitFor("details", () -> app.text("tv_weighing_list").equals("33.0吨"));
        assertEquals(800, detail(id).get("status").getAsInt());
        assertEquals(id, app.text("tv_order_code"));
        assertEquals("32.5吨", app.text("tv_guo_2"));
        // The money label shows the server amount with two decimals; for example, 2737.5 becomes
        // 2737.50.
        assertEquals(String.format("%.2f", detail(id).get("amount").getAsDouble()), app.text("tv_money_tg"));
        app.back().waitForActivity(HomeActivity.class);
    }

    // ----- helpers -----

    /** The driver's earlier session (token) and the order it took (id). */
    private String token, id;

    /** An order taken in an earlier session and moved on to the status; logging in opens it on the map. */
    private App orderOnMap(String phone, String bossOrderId, int status, String label) {
        // Logs in through the API rather than the app, to get a token for placing and moving the
        // order.
        token = ServerApi.login(phone).get("token").getAsString();
        id = ServerApi.order(token, bossOrderId, status);
        // Logs the app in expecting OrderMapActivity as the landing screen.
        App app = Backend.login(phone, OrderMapActivity.class);
        return app.waitFor(label, () -> status(app, label));
    }

    private static boolean status(App app, String label) {
        // True only while the map is on top and its label matches, so a wait does not pass on
        // another screen.
        return app.top() instanceof OrderMapActivity && label.equals(app.text("tv_status"));
    }

    /** Picks a new photo for the empty ticket slot: the picture sheet's "从相册选择", the picker's grid. */
    private static File pickPhoto(App app) throws IOException {
        // nanoTime in the name gives each call its own file, so two picks in one test never share
        // a photo.
        File photo = Gallery.photo("ticket" + System.nanoTime());
        Gallery.pick(app, "image_finish", photo);
        // The finish control appears once a photo fills the slot; tapping it removes the photo
        // again, as the unloading test relies on.
        app.waitFor("picked", () -> app.shows("finish"));
        return photo;
    }

    private static void install(App app, String packageName) {
        // A minimal package record is enough for the package manager shadow to list the app as
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.application.getPackageManager()).installPackage(info);
    }

    /**
     * A listener that ignores the result of starting the note.
     */
    private static OnResultListener quiet() {
        return new OnResultListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        };
    }

    /** The order as the server holds it, asked with the logged-in app's token. */
    private static JsonObject detail(String id) {
        // Reads the order fresh on every call, so repeated calls see later server changes.
        return ServerApi.post("order/driver/orderDetail", Map.of("driver_order_id", id));
    }
}

