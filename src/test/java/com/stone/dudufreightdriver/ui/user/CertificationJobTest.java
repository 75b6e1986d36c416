/*
 * Drives the certification form with generated gallery photos that carry card text. It checks the
 * order in which the form asks for missing fields, and that each upload lands exactly once in the
 * server's store. It also checks the read-only view for a driver certified and approved through
 * the API. `Gallery.install` hooks photo picking, `Gallery.photo` makes the files, and `upload`
 * waits for each row to turn to 已上传.
 */
package com.stone.dudufreightdriver.ui.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.ServerApi;
import com.stone.dudufreightdriver.common.persistence.FastData;
import com.stone.dudufreightdriver.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Driver certification, and viewing it. Card photos are drawn, so the graphics are native. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationJobTest {

    @ClassRule
    public static final TestRule SERVER = Backend.SERVER;

    /** Each test is a fresh start of the app: no form kept in memory from an earlier one. */
    @Before
    public void freshProcess() {
        // UserInfo keeps the form in a static field; without this, an earlier test's entries would
        // carry into the next.
        ReflectionHelpers.setStaticField(UserInfo.class, "userInfo", null);
    }

    @Test
    public void certifiesWithCardsReadAndSixPhotos() throws Exception {
        App app = Backend.login("13900000261");
        Gallery.install();
        // Each photo is drawn with the given text lines, which the form's card reading works from.
        File id = Gallery.photo("id", "姓名 张三", "性别 男  民族 汉", "公民身份号码 110101199001011234");
        File back = Gallery.photo("back", "中华人民共和国", "居民身份证");
        File driver = Gallery.photo("driver", "机动车驾驶证");
        File vehicle = Gallery.photo("vehicle", "机动车行驶证");
        File bank = Gallery.photo("bank", "中国银行", "6222 0212 3456 7890 128");
        File certificate = Gallery.photo("certificate", "道路运输从业资格证");
        app.tap("tv_auth").waitForActivity(DriverCertificationActivity.class);

        // Each submit names the first missing field, so the steps follow the form's own order of
        // checks.
        submit(app, "请上传身份证照片");
        upload(app, "tv_take_id_photo", id);
        submit(app, "请上传身份证反面照片");
        upload(app, "tv_take_id_back_photo", back);
        submit(app, "请上传驾驶证照片");
        upload(app, "tv_take_driver_license_one", driver);
        submit(app, "请上传行驶证照片");
        upload(app, "tv_take_driver_license_two", vehicle);
        submit(app, "请输入开户行所在支行");
        app.type("ed_bank_address", "中国银行北京西单支行");
        submit(app, "请输入开户人姓名");
        app.type("ed_name", "张三");
        submit(app, "请上传银行卡照片");
        upload(app, "tv_take_bank_card", bank);
        submit(app, "请上传从业资格证");
        upload(app, "certificate_no_image", certificate);

        // Two submits in a row: a direct click, then a tap that waits for home. The upload count
        // below shows that the second added nothing.
        app.view("btn_ok").performClick();
        app.tap("btn_ok").waitForActivity(HomeActivity.class);
        assertEquals("已提交", app.lastToast());
        assertTrue(app.shows("lin_auth_no_v"));
        assertFalse(app.shows("lin_auth_no"));

        String user = FastData.getUseId();
        String[] spaces = {"front", "back", "driver", "vehicle", "card", "certificate"};
        // null leaves the front and bank card photos to the count check only; the others must
        // match the picked bytes exactly.
        File[] picked = {null, back, driver, vehicle, null, certificate};
        for (int i = 0; i < spaces.length; i++) {
            // Stored objects are kept under dudu-freight/<space>/<user id> in the server's upload
            // directory.
            File[] stored = new File(Backend.server.uploadDir(), "dudu-freight/" + spaces[i] + "/" + user).listFiles();
            assertEquals("one object per photo, none from the second tap", 1, stored.length);
            if (picked[i] != null) assertArrayEquals(Files.readAllBytes(picked[i].toPath()), Files.readAllBytes(stored[0].toPath()));
        }
        JsonObject profile = ServerApi.post("user/getProfileMy", FastData.getToken(), Map.of());
        // `auth_status` is 1 after submit, and the card number is stored without the spaces the
        // photo showed.
        assertEquals("1 张三 6222021234567890128 中国银行北京西单支行 张三", String.join(" ",
                profile.get("auth_status").getAsString(), profile.get("name").getAsString(),
                profile.get("bank_num").getAsString(), profile.get("bank_address").getAsString(),
                profile.get("bank_user_name").getAsString()));
    }

    @Test
    public void photosWithoutACardAreNotTaken() throws Exception {
        App app = Backend.login("13900000262");
        Gallery.install();
        File blank = Gallery.photo("blank");
        app.tap("tv_auth").waitForActivity(DriverCertificationActivity.class);
        // A blank photo is turned down for both the ID card and the bank card, each with its own
        // toast.
        Gallery.pick(app, "tv_take_id_photo", blank);
        app.waitFor("the ID card answer", () -> "请选择清晰的身份证照片".equals(app.lastToast()));
        Gallery.pick(app, "tv_take_bank_card", blank);
        app.waitFor("the bank card answer", () -> "请选择银行卡".equals(app.lastToast()));
        // Both rows still read 去上传, so nothing counts as uploaded and submit asks for the ID photo
        // again.
        assertEquals("去上传", app.text("tv_take_id_photo"));
        assertEquals("去上传", app.text("tv_take_bank_card"));
        submit(app, "请上传身份证照片");
    }

    /** A driver certified earlier and approved by the platform sees the stored data and photos. */
    @Test
    public void showsTheStoredCertification() throws Exception {
        String mobile = "13900000271";
        JsonObject login = ServerApi.login(mobile);
        String user = login.get("id").getAsString();
        // A mutable copy, since each photo's stored path is added below.
        Map<String, String> form = new HashMap<>(Map.of("name", "李四", "bank_address", "工商银行太原分行",
                "bank_num", "6212260200012345678", "bank_user_name", "李四"));
        byte[] photo = Files.readAllBytes(Gallery.photo("photo").toPath());
        for (String field : new String[]{"id_card_front", "id_card_back", "driver_license", "vehicle_license",
                "bank_photo", "certificate_no_image"}) {
            // Each photo is uploaded under <field>/<user id>.jpg, and the returned value goes into
            // the form.
            form.put(field, ServerApi.upload(field + "/" + user + ".jpg", photo));
        }
        ServerApi.post("user/uploadDriverIdentify", login.get("token").getAsString(), form);
        // Approval is an admin call made with no token.
        ServerApi.post("admin/auditDriver", null, Map.of("mobile", mobile, "pass", "true"));
        // Serves the stored files so the app can load the photos.
        ServerApi.serveFiles();

        App app = Backend.login(mobile);
        app.tap("top_back").frames(Duration.ofSeconds(1)).tapText("司机认证").waitForActivity(CertifiedActivity.class);
        assertTrue(app.shows("tv_auth_status_3"));
        assertEquals("李四", app.text("tv_real_name"));
        assertEquals("工商银行太原分行", app.text("tv_bank_name"));
        assertEquals("6212260200012345678", app.text("tv_bank_num"));
        app.tap("line_bank_photo").waitForActivity(ImageActivity.class);
        // The image screen gets the same value the upload returned for `bank_photo`.
        assertEquals(form.get("bank_photo"), app.top().getIntent().getStringExtra("url"));
        ImageView image = (ImageView) app.view("image_shop_view");
        // Waits until the stored photo appears in the view.
        app.waitFor("the stored bank card photo", () -> Gallery.shows(image));
    }

    private static void submit(App app, String toast) {
        app.tap("btn_ok");
        // The latest toast must name the missing field.
        assertEquals(toast, app.lastToast());
    }

    private static void upload(App app, String row, File photo) {
        Gallery.pick(app, row, photo);
        // A row counts as uploaded once its text contains 已上传.
        app.waitFor(row + " uploaded", () -> app.text(row).contains("已上传"));
    }
}
