package com.calmebex.market.start;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.activity.SystemMaintenanceActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.start.activity.SlideImageActivity;
import com.calmebex.market.start.activity.SplashImageActivity;
import com.calmebex.market.start.activity.WelcomeActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.MiscHandler;
import com.torsano.lib.core.cache.EncryptedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1, the splash ad: after a first start with the guide slides, a later start preloads the
 * splash ad and the start after it shows it; skip leads to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    private AppStarter starter;
    private MiscHandler.State misc;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        misc = starter.server.state.of("misc", MiscHandler.State::new);
        misc.maintenance = null;
        EncryptedPrefs.getInstance(starter.app()).putInt("adShowLevel", 0);
    }

    @After
    public void tearDown() {
        misc.maintenance = null;
        starter.closeAll();
    }

    @Test
    public void laterStartShowsTheSplashAdAndSkipLeadsToMain() {
        String device = com.calmebex.market.utils.Utils.getDeviceIdentifier();
        misc.guidedDevices.remove(device);

        SlideImageActivity slides = launchUntil(SlideImageActivity.class);
        String token = FNApplication.getInstance().getAccount().token;
        assertFalse("the token from the misc server is kept", token.isEmpty());
        assertTrue(misc.sessions.containsKey(token));
        slides.onLastPageClick();
        assertNotNull(starter.runUntil(MainActivity.class, 2000));

        // The next start loads the splash ad for the start after it (adShowLevel 1 once the image
        // has loaded), and that start shows it.
        starter.closeAll();
        starter.launch(100);
        assertNotNull(starter.runUntil(MainActivity.class, 3000));
        starter.closeAll();
        SplashImageActivity splash = launchUntil(SplashImageActivity.class);
        splash.findViewById(R.id.btn_welcome_skip).performClick();
        assertNotNull("skip leads to the main screen", starter.runUntil(MainActivity.class, 2000));
    }

    private <A extends Activity> A launchUntil(Class<A> cls) {
        starter.launch(100);
        A a = starter.runUntil(cls, 5000);
        assertNotNull(cls.getSimpleName() + " after " + starter.startedClasses(), a);
        View content = a.findViewById(android.R.id.content);
        assertTrue(content.isShown());
        return a;
    }
}
