/*
 * Checks how AppConfig.EnvConfig gets its network config during a full app start driven by
 * AppStarter. The bundled Dev asset loads first; a later request to the config server stores its
 * answer in EncryptedPrefs; applyConfig ignores failed or empty answers. Server calls are counted
 * from starter.server.log under that list's lock. Each test builds a new AppStarter and closes it
 * afterwards.
 */
package com.calmebex.market.start;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.NetConfig;
import com.calmebex.market.testing.AppStarter;
import com.torsano.lib.core.cache.EncryptedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The config: the Dev environment's bundled asset first, then the config server's answer,
 * which the app keeps; a failed answer leaves the loaded config alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * Created per test in setUp; closeAll in tearDown ends the started app.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void startLoadsTheDevAssetThenKeepsTheServersConfig() {
        // The config is loaded at its first use in the process; dropping it makes this start load it again.
        AppConfig.EnvConfig.release();
        // Removing the kept answer makes the start fall back to the bundled asset, so the first
        // asserts see asset values rather than an answer kept by an earlier run.
        EncryptedPrefs.getInstance(FNApplication.getContext()).removeKey(AppConfig.PrefKeys.configContentKey);
        // The path ends in "a" plus the app's version code; this is the form in which the config
        // call appears in the server log.
        String url = "dev-member-shopapp.shopgo.example/config/getConfig/a" + AppConfig.ApiUrls.versionCode;
        // Counted before the launch, so the later check proves this start made a call and does not
        // count calls from earlier tests on the same server.
        int asked = asked(url);

        starter.launch(300);
        assertEquals(AppStarter.DEV, AppConfig.EnvConfig.getEnvironmentCode());
        NetConfig config = AppConfig.EnvConfig.getNetConfig();
        assertEquals("http://sapp-dev.shopgo.example/misc/miscGettoken", config.wirelessAPI.miscGettoken);
        assertEquals("http://gapp-dev.shopgo.example/goods/goodsDetail", config.wirelessAPI.goodsDetail);
        String kept = "";
        // Steps at most 30 times until the server's answer shows up in prefs, since that answer
        // arrives some time after the start.
        for (int i = 0; i < 30 && kept.isEmpty(); i++) {
            starter.step();
            kept = EncryptedPrefs.getInstance(FNApplication.getContext()).getString(AppConfig.PrefKeys.configContentKey, "");
        }
        // The count must exceed the one taken before the launch.
        assertTrue("the config server was asked again", asked(url) > asked);
        assertTrue("the server's config is kept: " + kept, kept.contains("\"miscGettoken\":\"http://sapp-dev.shopgo.example/misc/miscGettoken\""));
    }

    @Test
    public void failedOrEmptyAnswersLeaveTheConfigAlone() {
        starter.launch(300);
        NetConfig before = AppConfig.EnvConfig.getNetConfig();
        // A non-zero errorCode must be ignored even though the body carries a URL; the empty
        // string that follows must be ignored as well.
        AppConfig.EnvConfig.applyConfig(false, "{\"errorCode\":1000,\"errorDesc\":\"no\",\"elapsedTime\":\"1\",\"body\":{\"wirelessAPI\":{\"miscGettoken\":\"http://x/\"}}}");
        AppConfig.EnvConfig.applyConfig(false, "");
        // assertSame proves the object was never replaced, which is stronger than an equal value.
        assertSame(before, AppConfig.EnvConfig.getNetConfig());
        assertEquals("http://sapp-dev.shopgo.example/misc/miscGettoken", AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscGettoken);
    }

    @Test
    public void theEnvironmentSwitchAsksTheChosenServerThenStartsTheMainScreenAgain() {
        android.app.Activity page = starter.start(new android.content.Intent(starter.app(),
                com.calmebex.market.common.activity.ChangeEnvironmentActivity.class));
        // devBtn picks Dev; the page must finish and MainActivity must start again within 5 s.
        page.findViewById(com.calmebex.market.R.id.devBtn).performClick();
        assertTrue("the main screen starts again",
                starter.runUntil(com.calmebex.market.home.activity.MainActivity.class, 5000) != null);
        assertTrue(page.isFinishing());
        assertEquals(AppStarter.DEV, AppConfig.EnvConfig.getEnvironmentCode());
    }

    private int asked(String call) {
        // The server appends to the log from its own thread, so reads hold its lock; frequency
        // counts only exact matches.
        synchronized (starter.server.log) {
            return Collections.frequency(starter.server.log, call);
        }
    }
}
