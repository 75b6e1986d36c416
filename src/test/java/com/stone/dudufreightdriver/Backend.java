/*
 * Runs one FreightServer per test class on a free loopback port and publishes its address in the
 * dudu.server system property, which the app reads. start must come before login and before Plug,
 * because both use the static server. login drives the app's own login screens using the code the
 * server last issued. Plug puts a relay between the app and the server, so a test can cut the
 * network and restore it.
 */
package com.stone.dudufreightdriver;

import android.app.Activity;

import com.stone.dudufreightdriver.ui.home.HomeActivity;
import com.stone.dudufreightdriver.ui.login.VerificationCodeActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dudu.server.FreightServer;

/**
 * The backend stand-in for the tests: started on a free loopback port, the app pointed at it
 * through the "dudu.server" setting. Call start() from @BeforeClass and stop() from @AfterClass,
 * or use SERVER as the class rule.
 */
public final class Backend {

    /**
     * Null until start. login, Plug and ServerApi read its port and codes from here.
     */
    public static FreightServer server;

    private Backend() {
    }

    public static void start() {
        // Port 0 lets the system pick a free port.
        server = FreightServer.start(0);
        System.setProperty("dudu.server", "http://127.0.0.1:" + server.port() + "/");
    }

    public static void stop() {
        server.stop();
        // Cleared so the setting is not left pointing at a stopped server.
        System.clearProperty("dudu.server");
    }

    /** The server for a test class: {@code @ClassRule public static final TestRule SERVER = Backend.SERVER;} */
    public static final TestRule SERVER = new ExternalResource() {
        @Override
        protected void before() {
            start();
        }

        @Override
        protected void after() {
            stop();
        }
    };

    /** Starts the app and logs in through its own screens: consent, phone, SMS code. */
    public static App login(String phone) {
        return login(phone, HomeActivity.class);
    }

    /** Logs in as login(phone) does and waits for the screen the app moves on to (e.g. an ongoing order's map). */
    public static App login(String phone, Class<? extends Activity> screen) {
        // Location is granted before the first screen. Then the consent dialog, the agreement box,
        // the phone field and submit are used in that order.
        App app = App.start().grantLocation();
        app.tap("dialog_sure").tap("box_check").type("ed_phone", phone).tap("btn_ok");
        app.waitForActivity(VerificationCodeActivity.class);
        // lastCode gives the code the server just issued for this phone, so no SMS is needed.
        app.type("code_view", server.lastCode(phone)).tap("btn_ok");
        // Returns only once the given activity shows. For a driver with an ongoing order that is
        // the order map rather than home.
        return app.waitForActivity(screen);
    }

    /**
     * The network between the app and the server: the "dudu.server" setting points through it
     * until it is closed; pulled, every connection is cut at once.
     */
    public static class Plug extends Thread implements AutoCloseable {
        /**
         * Bound to a free loopback port. Closing it makes accept throw, which ends run.
         */
        final ServerSocket socket;
        /**
         * The address in effect before this plug, restored by close. It is read at construction,
         * so a Plug must be made after start.
         */
        final String server = System.getProperty("dudu.server");
        /**
         * Both ends of every live connection. It is copy-on-write so pull can loop over it while
         * run adds to it.
         */
        final List<Socket> open = new CopyOnWriteArrayList<>();
        /**
         * Volatile because pull sets it on the test thread while run reads it on this thread.
         */
        volatile boolean pulled;

        public Plug() throws IOException {
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            setDaemon(true);
            start();
            // The socket is bound before the property points at it, so the app's first connection
            // is queued rather than refused.
            System.setProperty("dudu.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // Each app connection gets its own connection to the server's port, not to the
                    // saved address, and two pipe threads copy bytes each way.
                    Socket app = socket.accept();
                    // While pulled, new connections are accepted and closed at once, so the app
                    // sees them drop.
                    if (pulled) {
                        app.close();
                        continue;
                    }
                    Socket server = new Socket(InetAddress.getLoopbackAddress(), Backend.server.port());
                    open.add(app);
                    open.add(server);
                    pipe(app, server);
                    pipe(server, app);
                }
            } catch (IOException closed) {
                // the plug is gone
            }
        }

        /**
         * Copies until end of stream or until a socket is closed. The thread is a daemon, so a
         * blocked copy never keeps the JVM alive.
         */
        static void pipe(Socket from, Socket to) {
            Thread t = new Thread(() -> {
                try {
                    from.getInputStream().transferTo(to.getOutputStream());
                } catch (IOException cut) {
                    // pulled
                }
            });
            t.setDaemon(true);
            t.start();
        }

        /**
         * pull(true) cuts every open connection and refuses new ones. pull(false) cuts the open
         * ones and lets new connections through again.
         */
        public void pull(boolean out) throws IOException {
            pulled = out;
            for (Socket s : open) s.close();
            open.clear();
        }

        @Override
        public void close() throws IOException {
            // Restores the earlier address, then closing the socket ends run. Connections already
            // piped stay open.
            System.setProperty("dudu.server", server);
            socket.close();
        }
    }
}
