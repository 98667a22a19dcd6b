/*
 * Robolectric tests of the app's start through AppStarter, which launches activities, steps time
 * and records the classes started. They run against a stub server whose "misc" state decides
 * guided devices, sessions and maintenance. preload runs one start so that the welcome screen
 * stores the level of the images for the next start, then closes everything; the test's real start
 * then shows the guide slides (level 2) or the splash ad (level 1). Other tests clear the token to
 * force a token fetch, break the proxy or drop the network. setUp and tearDown reset maintenance
 * and the stored level so none of this leaks between tests.
 */
package com.calmebex.market.start;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.common.activity.SystemMaintenanceActivity;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.start.activity.SlideImageActivity;
import com.calmebex.market.start.activity.SplashImageActivity;
import com.calmebex.market.start.activity.WelcomeActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.MiscHandler;
import com.torsano.lib.core.cache.EncryptedPrefs;
import com.torsano.lib.core.callback.ExRequestCallback;

import java.net.ServerSocket;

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
 * The start: launcher -> token from the misc server -> guide slides on a first start, the
 * splash ad on later starts -> MainActivity; the maintenance page; the no-network toast.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppStarter starter;
    private MiscHandler.State misc;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        // Created on first use and shared with the stub's misc handler, so a change here changes
        // that handler's answers.
        misc = starter.server.state.of("misc", MiscHandler.State::new);
        misc.maintenance = null;
        // Reset to 0 so preload sees the level written by its own start, not one left behind by an
        // earlier test.
        EncryptedPrefs.getInstance(starter.app()).putInt("adShowLevel", 0);
    }

    @After
    public void tearDown() {
        // Cleared again so a maintenance answer set by one test cannot reach the next.
        misc.maintenance = null;
        starter.closeAll();
    }

    @Test
    public void firstStartShowsGuideSlidesThenTheMainScreen() {
        String device = com.calmebex.market.utils.Utils.getDeviceIdentifier();
        misc.guidedDevices.remove(device);
        // Waiting for level 2 means this start loaded the guide slides for the next one.
        preload(2);
        // not shown yet: the device is still due for the slides
        misc.guidedDevices.remove(device);

        SlideImageActivity slides = launchUntil(SlideImageActivity.class);
        // The token the start got from the misc server, which must match a session that server
        // holds.
        String token = FNApplication.getInstance().getAccount().token;
        assertFalse("the token from the misc server is kept", token.isEmpty());
        assertTrue(misc.sessions.containsKey(token));
        slides.onLastPageClick();
        // The last slide leads to the main screen within 2 s.
        assertNotNull(starter.runUntil(MainActivity.class, 2000));
        // no push came with the start: the main screen loads its data, the version check first
        for (int i = 0; i < 30 && !called("/misc/miscVersionupdate"); i++) starter.step();
        assertTrue(called("/misc/miscVersionupdate"));
    }

    @Test
    public void leavingTheGuideSlidesOpensNoMainScreenLater() {
        String device = com.calmebex.market.utils.Utils.getDeviceIdentifier();
        misc.guidedDevices.remove(device);
        preload(2);
        misc.guidedDevices.remove(device);

        SlideImageActivity slides = launchUntil(SlideImageActivity.class);
        // Back leaves the slides, and the countdown's timer must then not open the main screen.
        slides.onBackPressed();
        // past the slides' 5 s countdown
        starter.run(7000);
        assertFalse(starter.startedClasses().toString(), starter.startedClasses().contains(MainActivity.class.getName()));
    }

    private boolean called(String path) {
        // Server threads append to the log, so it is read under its own lock; matching by suffix
        // ignores the base path.
        synchronized (starter.server.log) {
            for (String call : starter.server.log) if (call.endsWith(path)) return true;
        }
        return false;
    }

    @Test
    public void laterStartShowsTheSplashAdAndSkipLeadsToMain() {
        // The device is marked as guided, so it is due for the splash ad, and preload waits for
        // level 1.
        misc.guidedDevices.add(com.calmebex.market.utils.Utils.getDeviceIdentifier());
        preload(1);

        SplashImageActivity splash = launchUntil(SplashImageActivity.class);
        splash.findViewById(R.id.btn_welcome_skip).performClick();
        assertNotNull("skip leads to the main screen", starter.runUntil(MainActivity.class, 2000));
    }

    @Test
    public void theSplashAdLeadsToOneMainScreenAndTheSplashIsDestroyed() {
        misc.guidedDevices.add(com.calmebex.market.utils.Utils.getDeviceIdentifier());
        preload(1);

        SplashImageActivity splash = launchUntil(SplashImageActivity.class);
        splash.findViewById(R.id.btn_welcome_action).performClick();
        // past the splash's 3 s countdown: its timer would start the main screen again
        starter.run(4000);
        // Exactly one MainActivity start, from the click, and none from the countdown timer.
        assertEquals(starter.startedClasses().toString(), 1,
                java.util.Collections.frequency(starter.startedClasses(), MainActivity.class.getName()));
        assertTrue("the splash is destroyed once it finished", splash.isDestroyed());
    }

    @Test
    public void maintenanceAnswerOpensTheMaintenancePage() {
        // The token is cleared both in memory and in storage, so the start has to ask the misc
        // server, and that server's answer now carries the maintenance message.
        FNApplication.getInstance().getAccount().token = "";
        EncryptedPrefs.getInstance(starter.app()).removeKey("app_account_token");
        misc.maintenance = "Back at 6 o'clock";
        starter.launch(100);
        SystemMaintenanceActivity page = starter.runUntil(SystemMaintenanceActivity.class, 3000);
        assertNotNull(page);
        // The page carries the server's message unchanged.
        assertEquals("Back at 6 o'clock", page.getIntent().getStringExtra(SystemMaintenanceActivity.EXTRA_MESSAGE));
    }

    @Test
    public void aRequestHeldForATokenFailsWhenNoTokenComes() {
        // The app is launched first and the token cleared only afterwards, so the request below is
        // the one left waiting for a new token.
        starter.launch(100);
        FNApplication.getInstance().getAccount().token = "";
        EncryptedPrefs.getInstance(starter.app()).removeKey("app_account_token");
        misc.maintenance = "Back at 6 o'clock";
        // A one-element array, so the anonymous callback can write the result code.
        int[] code = {0};
        FNRequest.getInstance().request(1, AppConfig.EnvConfig.getNetConfig().wirelessAPI.startAdvertise,
                MiscRequestManager.getInstance().getBodyParams(), 0, new ExRequestCallback() {
                    @Override
                    public void requestResult(int requestCode, String response, int c) {
                        code[0] = c;
                    }
                });
        // The token fetch answers with maintenance, so no token comes and the held request fails
        // with code -1.
        starter.stepUntil(() -> code[0] == -1, 3000);
    }

    @Test
    public void aRequestHeldForATokenFailsWhenTheTokenFetchFails() throws Exception {
        starter.launch(100);
        FNApplication.getInstance().getAccount().token = "";
        EncryptedPrefs.getInstance(starter.app()).removeKey("app_account_token");
        // Port 0 picks a free port, and the socket closes at the end of the block, leaving a proxy
        // port that nothing listens on.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        } // the servers can't be reached now
        RequestFailureReason[] failed = {null};
        try {
            new ApiRequest().request(starter.app(), false, new RequestParams(starter.app(),
                    AppConfig.EnvConfig.getNetConfig().wirelessAPI.startAdvertise, "{}", null), new RequestCallback() {
                @Override public void onResponse(ApiResponse apiResponse, boolean cache) { }
                @Override public void onBegin() { }
                @Override public void onFail(Context context, RequestFailureReason reason) {
                    failed[0] = reason;
                }
            });
            starter.stepUntil(() -> failed[0] != null, 3000);
            // With the proxy unreachable, the held request fails as a data retrieval timeout.
            assertEquals(RequestFailureReason.RequestFailureType.DATA_RETRIEVAL_TIMEOUT, failed[0].getFailureType());
        } finally {
            // Points the proxy back at the stub server even when the assert fails, so later tests
            // can reach it.
            starter.server.useAsProxy();
        }
    }

    @Test
    public void withoutNetworkTheWelcomeScreenSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) starter.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network during the start.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The welcome screen only warns; the start goes on.
        starter.launch(300);
        assertTrue(ShadowToast.showedToast(starter.app().getString(R.string.net_error)));
    }

    /**
     * A start that loads the start-up images for the next one (the welcome screen stores the level
     * they stand for: 2 guide slides, 1 splash ad), then leaves the app.
     */
    private void preload(int level) {
        EncryptedPrefs prefs = EncryptedPrefs.getInstance(starter.app());
        starter.launch(100);
        // Waits up to 5 s for the welcome screen to store the level; if the level never comes, the
        // assert below reports it.
        starter.await(() -> prefs.getInt("adShowLevel") == level, 5000);
        assertEquals("the level stored for the loaded start-up images", level, prefs.getInt("adShowLevel"));
        // One more second of running, then every activity is closed, as when the user leaves the
        // app.
        starter.run(1000);
        starter.closeAll();
        MainActivity.isRunning = false; // the app was left: the next start is a new process
    }

    private <A extends Activity> A launchUntil(Class<A> cls) {
        starter.launch(100);
        // Up to 5 s for the wanted screen; on failure the message lists the classes started
        // instead.
        A a = starter.runUntil(cls, 5000);
        assertNotNull(cls.getSimpleName() + " after " + starter.startedClasses(), a);
        View content = a.findViewById(android.R.id.content);
        // The activity's content must be visible, not merely created.
        assertTrue(content.isShown());
        return a;
    }
}
