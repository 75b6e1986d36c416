package com.stone.dudufreightdriver.ui.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.common.persistence.FastData;
import com.stone.dudufreightdriver.ui.home.HomeActivity;
import com.stone.dudufreightdriver.ui.user.ImageActivity;
import com.stone.dudufreightdriver.ui.user.LookWeighTonActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/** J14-J19: carrying a taken order through its weigh tickets, navigation, cancel and payment. */
@RunWith(RobolectricTestRunner.class)
public class CarryOrderJobTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void loadingTicketMovesThePickedUpOrderOnToDelivering() throws Exception {
        App app = orderOnMap("13800140001", "509", 300, "已接货");
        assertEquals("提交过磅单", app.text("btn_ok"));
        assertFalse(app.shows("tv_cancel_order"));

        app.tap("btn_ok").waitForActivity(LookWeighActivity.class);
        app.type("et_ton", "0").tap("btn_ok");
        assertEquals("请输入正确的过磅单数", app.lastToast());
        app.type("et_ton", "33.5").tap("btn_ok");
        assertEquals("请选择图片", app.lastToast());
        File photo = pickPhoto(app);
        app.tap("btn_ok").waitForActivity(OrderMapActivity.class).waitFor("delivering", () -> status(app, "送货中"));

        JsonObject order = detail(id);
        assertEquals(400, order.get("status").getAsInt());
        assertEquals(33.5, order.get("ton").getAsDouble(), 0);
        String pic = order.get("ton_pic").getAsString();
        assertTrue(pic, pic.startsWith("https://files.example/ton/" + id + "/"));
        File stored = new File(Backend.server.uploadDir(), "dudu-freight/" + pic.substring("https://files.example/".length()));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void unloadingTicketDeliversTheOrderAndStopsThePlatformNote() throws Exception {
        App app = orderOnMap("13800150001", "501", 400, "送货中");
        // The note the earlier session started on picking up (300).
        ShippingNoteInfo note = new ShippingNoteInfo();
        note.setShippingNoteNumber(id);
        LocationOpenApi.start(null, new ShippingNoteInfo[]{note}, quiet());

        app.tap("btn_ok").waitForActivity(LookWeigh2Activity.class);
        app.type("et_ton", "abc").tap("btn_ok");
        assertEquals("请输入正确的过磅单数", app.lastToast());
        pickPhoto(app);
        app.tap("finish").type("et_ton", "32.8").tap("btn_ok");
        assertEquals("请选择图片", app.lastToast());
        pickPhoto(app);
        app.tap("btn_ok").waitForActivity(OrderMapActivity.class).waitFor("delivered", () -> status(app, "等待货主确认收货"));
        assertEquals("待货主确认收货，款项将会打到您的账户，可在账户余额查看！", app.lastToast());

        JsonObject order = detail(id);
        assertEquals(500, order.get("status").getAsInt());
        assertEquals(32.8, order.get("ton_after").getAsDouble(), 0);
        assertTrue(order.get("ton_pic_after").getAsString().startsWith("https://files.example/ton/" + id + "/"));
        Map<String, ShippingNoteInfo> started = ReflectionHelpers.getStaticField(LocationOpenApi.class, "started");
        assertFalse(started.containsKey(id));
    }

    @Test
    public void ticketsAreShownAndTheLoadingTicketCanBeResubmitted() {
        App app = orderOnMap("13800160001", "503", 400, "送货中");

        app.tap("top_right_text").tap("tv_weigh_look").waitForActivity(LookWeighTonActivity.class);
        assertEquals("33.0", app.text("et_ton"));
        app.tap("image").waitForActivity(ImageActivity.class);
        assertEquals(loadingPic(id), app.top().getIntent().getStringExtra("url"));
        app.back().back().waitForActivity(OrderMapActivity.class);

        app.tap("top_right_text").tap("tv_weigh_commit").waitForActivity(LookWeighActivity.class);
        assertEquals("33.0", app.text("et_ton"));
        app.type("et_ton", "31").tap("btn_ok").waitForActivity(OrderMapActivity.class);
        app.waitFor("delivering", () -> status(app, "送货中"));
        assertEquals(31.0, detail(id).get("ton").getAsDouble(), 0);
        assertEquals(loadingPic(id), detail(id).get("ton_pic").getAsString());

        moveOn(token, id, 400, 500);
        app.tap("im_pull").waitFor("delivered", () -> status(app, "等待货主确认收货"));
        assertEquals("查看过磅单", app.text("top_right_text"));
        app.tap("top_right_text").waitForActivity(TonOrderActivity.class);
        app.tap("lin_tuo2").waitForActivity(LookWeigh2Activity.class);
        assertEquals("32.5", app.text("et_ton"));
        app.back().waitForActivity(TonOrderActivity.class).tap("lin_tuo1").waitForActivity(LookWeighActivity.class);
        assertEquals("31.0", app.text("et_ton"));
    }

    @Test
    public void anotherMapAppNavigatesToTheLoadingThenTheUnloadingPoint() {
        App app = orderOnMap("13800170001", "505", 200, "接货中");

        app.tap("btn_car");
        assertTrue(app.findText("您还未安装高德地图!") != null);
        app.tap("dialog_sure");
        assertTrue(app.external.isEmpty());

        install(app, "com.baidu.BaiduMap");
        app.tap("btn_car");
        Intent baidu = app.external.remove(0);
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertTrue(baidu.getDataString(), baidu.getData().getQueryParameter("destination").contains("latlng:36.201,113.123"));

        install(app, "com.autonavi.minimap");
        app.tap("btn_car");
        Intent amap = app.external.remove(0);
        assertEquals("com.autonavi.minimap", amap.getPackage());
        assertEquals("36.201", amap.getData().getQueryParameter("dlat"));
        assertEquals("113.123", amap.getData().getQueryParameter("dlon"));

        moveOn(token, id, 200, 400);
        app.tap("im_pull").waitFor("delivering", () -> status(app, "送货中"));
        app.tap("btn_car");
        amap = app.external.remove(0);
        assertEquals("34.8", amap.getData().getQueryParameter("dlat"));
        assertEquals("113.66", amap.getData().getQueryParameter("dlon"));
    }

    @Test
    public void unpaidOrderIsCancelledWithAReason() {
        App app = hallOrder("13800180001");
        app.tap("iv_cancel").back().waitForActivity(OrderMapActivity.class);
        app.waitFor("unpaid", () -> status(app, "待支付信息服务费"));
        id = app.top(OrderMapActivity.class).id;

        app.tap("tv_cancel_order").waitForActivity(cancelOrderActivity.class);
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
        // Delivered (J15), then the cargo owner confirms receipt and pays.
        moveOn(token, id, 400, 500);
        post("boss/confirmReceipt", null, "{\"driver_order_id\":\"" + id + "\"}");
        post("boss/pay", null, "{\"driver_order_id\":\"" + id + "\"}");
        app.tap("im_pull").waitFor("paid by the owner", () -> status(app, "待确认收款"));

        app.tap("btn_ok").tap("dialog_sure").waitForActivity(ConfirmanOrderActivity.class);
        app.waitFor("details", () -> app.text("tv_weighing_list").equals("33.0吨"));
        assertEquals(800, detail(id).get("status").getAsInt());
        assertEquals(id, app.text("tv_order_code"));
        assertEquals("32.5吨", app.text("tv_guo_2"));
        assertEquals(String.format("%.2f", detail(id).get("amount").getAsDouble()), app.text("tv_money_tg"));
        app.back().waitForActivity(HomeActivity.class);
    }

    // ----- helpers -----

    /** The driver's earlier session (token) and the order it took (id). */
    private String token, id;

    /** An order taken in an earlier session and moved on to the status; logging in opens it on the map. */
    private App orderOnMap(String phone, String bossOrderId, int status, String label) {
        token = session(phone);
        id = order(token, bossOrderId, status);
        App app = login(phone, OrderMapActivity.class);
        return app.waitFor(label, () -> status(app, label));
    }

    private static boolean status(App app, String label) {
        return app.top() instanceof OrderMapActivity && label.equals(app.text("tv_status"));
    }

    /** Logs in through the screens (as Backend.login) and waits for the screen the app moves on to. */
    private static App login(String phone, Class<? extends android.app.Activity> screen) {
        App app = App.start().grantLocation();
        app.tap("dialog_sure").tap("box_check").type("ed_phone", phone).tap("btn_ok");
        app.waitForActivity(com.stone.dudufreightdriver.ui.login.VerificationCodeActivity.class);
        app.type("code_view", Backend.server.lastCode(phone)).tap("btn_ok");
        return app.waitForActivity(screen);
    }

    /** Logs in with location off (the hall then lists nationwide), takes the first hall order up to the pay sheet. */
    private static App hallOrder(String phone) {
        LocationManager lm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        App app = Backend.login(phone);
        app.waitFor("hall", () -> app.shows("card_view")).tap("card_view").waitForActivity(JieOrderActivity.class);
        return app.tap("btn_submit").tap("dialog_sure").waitFor("pay sheet", () -> app.shows("yuer"));
    }

    /**
     * Picks a photo as the driver does: the picture sheet's "从相册选择" opens PictureSelector's own gallery
     * screen; the gallery here has no media store to list, so the test hands a real JPEG in the app's files
     * dir to the result callback the sheet registered with PictureSelector (as the gallery does on a pick),
     * then closes the gallery. The sheet's own code takes it from there (realPath to the screen's listener).
     */
    private static File pickPhoto(App app) throws Exception {
        // PictureSelector ignores a tap within 600 ms of the last (a static clock reading, which
        // also outlives a test's clock).
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
        app.tap(app.shows("image_finish") ? "image_finish" : "image").tap("album");
        app.waitFor("gallery", () -> app.top() instanceof PictureSelectorSupporterActivity);
        File photo = new File(app.application.getFilesDir(), "ticket" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(app.application, photo.getAbsolutePath()));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        app.top().finish();
        app.waitFor("picked", () -> !(app.top() instanceof PictureSelectorSupporterActivity) && app.shows("finish"));
        return photo;
    }

    private static void install(App app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.application.getPackageManager()).installPackage(info);
    }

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

    private static String loadingPic(String id) {
        return "https://files.example/ton/" + id + "/1.jpg";
    }

    /** An earlier session of the driver over the server's API; its token. */
    private static String session(String phone) {
        post("user/getUserPhone", null, "{\"mobile\":\"" + phone + "\"}");
        String body = "{\"mobile\":\"" + phone + "\",\"code\":\"" + Backend.server.lastCode(phone) + "\"}";
        return post("user/getLoginVerifyCode", null, body).getAsJsonObject().get("token").getAsString();
    }

    /** A hall order taken and paid in that session, moved on by the driver's steps to the status asked. */
    private static String order(String token, String bossOrderId, int status) {
        String id = post("order/driver/driveCreate", token, "{\"boss_order_id\":\"" + bossOrderId + "\"}")
                .getAsJsonObject().get("id").getAsString();
        post("pay/balancePay", token, "{\"driver_order_id\":\"" + id + "\"}");
        moveOn(token, id, 100, status);
        return id;
    }

    /** The driver's steps (with the weigh tickets they need) from one status to a later one, up to 500. */
    private static void moveOn(String token, String id, int from, int to) {
        if (from < 200 && to >= 200) step(token, id, "updateDriverProgressTakeGoods");
        if (from < 300 && to >= 300) step(token, id, "updateDriverCompleteTakeGoods");
        if (from < 400 && to >= 400) {
            post("order/driver/updateOrderTon", token, "{\"update_order_id\":\"" + id + "\",\"ton\":\"33\",\"ton_pic\":\"" + loadingPic(id) + "\"}");
            step(token, id, "updateDriverProgressDeliveryGoods");
        }
        if (from < 500 && to >= 500) {
            post("order/driver/updateOrderTon2", token, "{\"driver_order_id\":\"" + id + "\",\"ton_after\":\"32.5\",\"ton_pic_after\":\"https://files.example/ton/" + id + "/2.jpg\"}");
            step(token, id, "updateDriverCompleteDeliveryGoods");
        }
    }

    private static void step(String token, String id, String step) {
        post("order/driver/" + step, token, "{\"op_driver_order_id\":\"" + id + "\"}");
    }

    /** The order as the server holds it, asked with the logged-in app's token. */
    private static JsonObject detail(String id) {
        return post("order/driver/orderDetail", FastData.getToken(), "{\"driver_order_id\":\"" + id + "\"}").getAsJsonObject();
    }

    private static com.google.gson.JsonElement post(String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.server.port() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject reply = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertTrue(path + ": " + reply, reply.get("success").getAsBoolean());
            return reply.get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
