package com.stone.dudufreightdriver.ui.login;

import static org.junit.Assert.assertEquals;

import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.common.persistence.FastData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void logsInWithTheSmsCode() {
        App app = Backend.login("13800138000");
        assertEquals(false, FastData.getToken().isEmpty());
    }
}
