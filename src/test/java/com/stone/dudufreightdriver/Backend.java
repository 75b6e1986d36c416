package com.stone.dudufreightdriver;

import com.stone.dudufreightdriver.ui.home.HomeActivity;
import com.stone.dudufreightdriver.ui.login.VerificationCodeActivity;

import dudu.server.FreightServer;

/**
 * The backend stand-in for the tests: started on a free loopback port, the app pointed at it
 * through the "dudu.server" setting. Call start() from @BeforeClass and stop() from @AfterClass.
 */
public final class Backend {

    public static FreightServer server;

    private Backend() {
    }

    public static void start() {
        server = FreightServer.start(0);
        System.setProperty("dudu.server", "http://127.0.0.1:" + server.port() + "/");
    }

    public static void stop() {
        server.stop();
        System.clearProperty("dudu.server");
    }

    /** Starts the app and logs in through its own screens: consent, phone, SMS code. */
    public static App login(String phone) {
        App app = App.start().grantLocation();
        app.tap("dialog_sure").tap("box_check").type("ed_phone", phone).tap("btn_ok");
        app.waitForActivity(VerificationCodeActivity.class);
        app.type("code_view", server.lastCode(phone)).tap("btn_ok");
        return app.waitForActivity(HomeActivity.class);
    }
}
