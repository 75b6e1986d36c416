/*
 * A Robolectric test of the personal info screen against the test backend. It changes the avatar
 * through the fake Gallery and picker, edits the nickname, and picks a gender. Each change is
 * checked twice, once on screen and once in the profile the server returns.
 */
package com.stone.dudufreightdriver.ui.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.ServerApi;
import com.stone.dudufreightdriver.common.persistence.FastData;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/** Personal info: avatar, nickname, gender. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobTest {

    @ClassRule
    public static final TestRule SERVER = Backend.SERVER;

    /**
     * Starts ServerApi's file serving once for the class, so the uploaded avatar can be stored and
     * compared below.
     */
    @BeforeClass
    public static void serveFiles() {
        ServerApi.serveFiles();
    }

    @Test
    public void changesAvatarNicknameAndGender() throws Exception {
        App app = Backend.login("13900000281");
        // install comes before photo because install empties the gallery.
        Gallery.install();
        File face = Gallery.photo("face");
        app.tap("top_back").frames(Duration.ofSeconds(1)).tapText("个人信息").waitForActivity(UserAuthenticationActivity.class);

        Gallery.pick(app, "line_head", face);
        app.waitFor("头像设置成功", () -> "头像设置成功".equals(app.lastToast()));
        ImageView avatar = (ImageView) app.view("im_circle");
        app.waitFor("the new avatar", () -> Gallery.shows(avatar));
        assertFalse(app.shows("mBtnCancel"));
        String icon = profile().get("icon").getAsString();
        File stored = new File(Backend.server.uploadDir(), "dudu-freight/" + icon.substring("https://files.example/".length()));
        assertArrayEquals(Files.readAllBytes(face.toPath()), Files.readAllBytes(stored.toPath()));

        app.tap("lin_head_name").waitForActivity(UploadUserNameActivity.class);
        // A name of only spaces is refused with a toast, and the edit screen stays open.
        app.type("et_user_name", "  ").tap("btn_ok");
        assertEquals("用户名不可以为空！！！", app.lastToast());
        app.type("et_user_name", "老张").tap("btn_ok").waitForActivity(UserAuthenticationActivity.class);
        assertEquals("老张", app.text("tv_head_name"));
        app.tap("lin_head_name").waitForActivity(UploadUserNameActivity.class);
        assertEquals("the current name is offered for editing", "老张", app.text("et_user_name"));
        app.back().waitForActivity(UserAuthenticationActivity.class);

        app.tap("lin_head_gender").tapText("女");
        assertEquals("女", app.text("tv_gender"));
        assertEquals("设置成功", app.lastToast());
        // Reads the profile back from the server, so the nickname and gender are known to have
        // been saved, not just shown.
        JsonObject profile = profile();
        assertEquals("老张", profile.get("nick").getAsString());
        assertEquals(3, profile.get("gender").getAsInt());
    }

    private static JsonObject profile() {
        return ServerApi.post("user/getProfileMy", FastData.getToken(), Map.of());
    }
}
