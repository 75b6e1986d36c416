/*
 * Drives the app by hand from standard input. run starts the app under Robolectric, saves the
 * first screen and then passes input to commands. commands parses each line and acts on the shared
 * App. After each command that runs, it reports new intents for other apps, draws frames, and
 * saves a numbered screenshot and dump. It also reports any new toast. The counters n, toasts and
 * outside last across lines, so each screen, toast and intent is reported once. A shutdown hook
 * covers the app ending the JVM itself, and it is removed once input ends normally.
 */
package com.stone.dudufreightdriver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.stone.dudufreightdriver.common.push.PushJobTest;
import com.stone.dudufreightdriver.ui.user.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Starts the app under Robolectric from the manifest's launcher and writes each screen to
 * target/screens as NN-name.png and NN-name.txt. Then it reads commands, one a line, from standard
 * input (see README): tap ID, text TEXT, type ID TEXT, back, grant, locate LAT LON [ADCODE CITY],
 * photo FILE, push TEXT, pull ID, more ID, wait SECONDS, quit.
 * After each command the app's frames are drawn for half a second (animations such as the drawer
 * run) and the new screen, any new toast and any intent for another app are written. Photos the
 * app stores (https://files.example/KEY) are fetched from the server's /files/. Not part of the
 * test run (Surefire's names skip it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PlaceGeocoder.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        // Paths are relative to the working directory. The first screen is saved as 00-start, and
        // commands number their screens from 01.
        File dir = new File("target/screens");
        // Both are set up before App.start, so they are in effect from the app's first screen on.
        ServerApi.serveFiles();
        Gallery.install();
        // The app may end its process itself (System.exit), as home does on a second back.
        Thread exit = new Thread(() -> System.out.println("no screen is left: the app has ended its process"));
        // The hook only prints. It runs if the JVM exits while commands is still reading, which is
        // how the user learns that the process ended.
        Runtime.getRuntime().addShutdownHook(exit);
        App app = App.start();
        app.shot(dir, "00-start");
        System.out.println(app.dump());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        try {
            commands(app, dir, in);
        } finally {
            // Removed on a normal end (quit, end of input or no screen left), so the message is
            // not printed when the test run itself exits.
            Runtime.getRuntime().removeShutdownHook(exit);
        }
    }

    /**
     * Returns on quit, at end of input, or when no activity is on top. A failing command is
     * printed and skipped without a screenshot, so n counts only commands that ran.
     */
    private static void commands(App app, File dir, BufferedReader in) throws Exception {
        int n = 0;
        int toasts = 0;
        int outside = 0;
        String line;
        while ((line = in.readLine()) != null) {
            // At most three words, so the TEXT of type keeps its spaces; "type ed_phone hello
            // world" gives w = [type, ed_phone, hello world].
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    // A blank line trims to an empty first word and is skipped with no screenshot.
                    case "": continue;
                    case "quit": return;
                    case "tap": app.tap(w[1]); break;
                    // Drops the five characters of "text " so the rest, spaces included, is the
                    // text to tap. A bare "text" throws and is reported as failed.
                    case "text": app.tapText(line.trim().substring(5)); break;
                    case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": app.back(); break;
                    case "grant": app.grantLocation(); break;
                    case "locate":
                        // Split again with no limit: place[1] and place[2] are latitude and
                        // longitude. The geocoder's place is set before the fix only when both
                        // ADCODE and CITY are given (five words). With four words the ADCODE is
                        // ignored, and without them the earlier place stays.
                        String[] place = line.trim().split(" ");
                        if (place.length > 4) PlaceGeocoder.at(place[4], place[3]);
                        app.locate(Double.parseDouble(place[1]), Double.parseDouble(place[2]));
                        break;
                    case "photo":
                        // Grants both the newer and the older image-read permission, so the picker
                        // is allowed whatever SDK level Robolectric runs.
                        shadowOf(app.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                        // substring(6) removes "photo ", so the path may contain spaces and is
                        // resolved against the working directory.
                        System.out.println("in the gallery: " + Gallery.add(new File(line.trim().substring(6))));
                        break;
                    case "push": PushJobTest.notice(app, line.trim().substring(5)); break;
                    case "pull": app.pull(w[1], true); break;
                    case "more": app.pull(w[1], false); break;
                    // Seconds may be fractional: "wait 1.5" becomes 1500 ms.
                    case "wait": app.idleFor(Duration.ofMillis((long) (Double.parseDouble(w[1]) * 1000))); break;
                    default: System.out.println("unknown command: " + line); continue;
                }
            } catch (AssertionError | RuntimeException | IOException e) {
                System.out.println("failed: " + e.getMessage());
                continue;
            }
            // outside indexes app.external, so each intent for another app is printed once, in the
            // order it was sent.
            for (; outside < app.external.size(); outside++) {
                Intent intent = app.external.get(outside);
                System.out.println("to another app: " + intent.getAction()
                        + (intent.getData() == null ? "" : " " + intent.getDataString()));
            }
            // A null top after the command means the last activity has finished, so there is
            // nothing left to draw.
            if (app.top() == null) {
                System.out.println("no screen is left: the app has closed");
                return;
            }
            n++;
            app.frames(Duration.ofMillis(500));
            // Named by number and command word: a third command "back" gives 03-back.
            app.shot(dir, String.format("%02d-%s", n, w[0]));
            System.out.println(app.dump());
            // Compared with the count taken after the previous command, so only toasts shown since
            // then print, and lastToast gives only the latest of them.
            if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + app.lastToast());
            toasts = ShadowToast.shownToastCount();
            System.out.flush();
        }
    }
}
