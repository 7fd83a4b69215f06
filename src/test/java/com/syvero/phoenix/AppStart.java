/*
 * Launches the app through AppHost and lets it run until the top activity has stayed the same for
 * more than 3 s, or until 30 s of wall time pass. It then prints the final screen's class and
 * texts and writes a screenshot of it.
 */
package com.syvero.phoenix;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

/**
 * The start command (README): mvn -q -B -o test -Dtest=AppStart
 * It starts the stand-in server; Robolectric, the app's host, creates the Application that the
 * manifest names; the manifest's launcher activity is launched and the app runs until its screen
 * stays for 3 s; it prints that screen with its texts and writes target/app-start.png.
 * (Not a test: its name keeps it out of the test run.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once, before any host launches the app.
        StubServer.start();
    }

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        // One-element arrays hold state that the lambda changes, since captured locals must be
        // effectively final.
        Activity[] last = {null};
        long[] since = {0};
        Activity shown = host.run(30000, a -> {
            // Any change of the top activity, including to null, restarts the 3 s count; the first
            // call always counts as a change, because since starts at 0.
            if (a != last[0]) {
                last[0] = a;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 3000;
        });
        // shown is null when every activity has finished and the task is empty.
        System.out.println("Screen: " + (shown == null ? "none (the task is empty)" : shown.getClass().getName()));
        if (shown != null) {
            for (String text : host.visibleTexts()) {
                System.out.println("  " + text);
            }
            System.out.println("Screenshot: " + host.screenshot(new File("target/app-start.png")).getAbsolutePath());
        }
    }
}
