package com.stone.dudufreightdriver.ui.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.common.persistence.FastData;
import com.stone.dudufreightdriver.ui.home.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J26 driver certification; J27 viewing it. Card photos are drawn, so the graphics are native. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationJobTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void certifiesWithCardsReadAndSixPhotos() throws Exception {
        App app = Backend.login("13900000261");
        Gallery.install();
        File id = Gallery.photo(app, "id", "姓名 张三", "性别 男  民族 汉", "公民身份号码 110101199001011234");
        File back = Gallery.photo(app, "back", "中华人民共和国", "居民身份证");
        File driver = Gallery.photo(app, "driver", "机动车驾驶证");
        File vehicle = Gallery.photo(app, "vehicle", "机动车行驶证");
        File bank = Gallery.photo(app, "bank", "中国银行", "6222 0212 3456 7890 128");
        File certificate = Gallery.photo(app, "certificate", "道路运输从业资格证");
        app.tap("tv_auth").waitForActivity(DriverCertificationActivity.class);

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

        app.tap("btn_ok").waitForActivity(HomeActivity.class);
        assertEquals("已提交", app.lastToast());
        assertTrue(app.shows("lin_auth_no_v"));
        assertFalse(app.shows("lin_auth_no"));

        String user = FastData.getUseId();
        assertEquals(1, stored("front", user).length);
        assertEquals(1, stored("card", user).length);
        assertArrayEquals(Files.readAllBytes(back.toPath()), Files.readAllBytes(stored("back", user)[0].toPath()));
        assertArrayEquals(Files.readAllBytes(driver.toPath()), Files.readAllBytes(stored("driver", user)[0].toPath()));
        assertArrayEquals(Files.readAllBytes(vehicle.toPath()), Files.readAllBytes(stored("vehicle", user)[0].toPath()));
        assertArrayEquals(Files.readAllBytes(certificate.toPath()),
                Files.readAllBytes(stored("certificate", user)[0].toPath()));
        JsonObject profile = profile();
        assertEquals(1, profile.get("auth_status").getAsInt());
        assertEquals("张三", profile.get("name").getAsString());
        assertEquals("6222021234567890128", profile.get("bank_num").getAsString());
        assertEquals("中国银行北京西单支行", profile.get("bank_address").getAsString());
        assertEquals("张三", profile.get("bank_user_name").getAsString());
    }

    private static void submit(App app, String toast) {
        app.tap("btn_ok");
        assertEquals(toast, app.lastToast());
    }

    private static void upload(App app, String row, File photo) {
        Gallery.pick(app, row, photo);
        app.waitFor(row + " uploaded", () -> app.text(row).contains("已上传"));
    }

    /** The objects the server stored under one namespace for the user. */
    static File[] stored(String namespace, String user) {
        File[] files = new File(Backend.server.uploadDir(), "dudu-freight/" + namespace + "/" + user).listFiles();
        return files == null ? new File[0] : files;
    }

    /** The signed-in driver's profile as the server keeps it. */
    static JsonObject profile() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.server.port()
                + "/user/getProfileMy").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", FastData.getToken());
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }
}
