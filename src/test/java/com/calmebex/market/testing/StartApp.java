/*
 * Starts the app from its launcher, follows its activities for a while and leaves a picture and a
 * text listing of the top screen in target, with the server calls printed. NATIVE graphics mode is
 * what lets writeScreen draw real pixels.
 */
package com.calmebex.market.testing;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (no test: run with -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false):
 * starts the app from its launcher against the API stand-in server, follows the activities it
 * starts for 8 s of app time, then writes the top activity's screen to target/start.png and its
 * visible texts to target/start.txt. -Dstart.millis=N changes the time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppStarter starter = new AppStarter();
        // Long.getLong reads the start.millis system property; without it, 8000 ms gives 80 steps.
        Activity top = starter.launch(Long.getLong("start.millis", 8000L));
        AppStarter.writeScreen(top, new File("target/start.png"));
        AppStarter.writeTexts(top, starter.startedClasses(), new File("target/start.txt"));
        System.out.println("start: " + starter.startedClasses() + " -> " + top.getClass().getName());
        // The server log is locked while it is printed, as in AppStarter.stepUntil.
        synchronized (starter.server.log) {
            System.out.println("server calls: " + starter.server.log);
        }
    }
}
