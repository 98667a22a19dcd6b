/*
 * Feeds payloads through PushManager.deliver and follows them in two steps. First, the receiver
 * starts MainActivity with the payload in "pushPayload" and stores the task id. Then starting that
 * MainActivity makes it open the page the payload names. nextStarted reads Robolectric's record of
 * started activities.
 */
package com.calmebex.market.services;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.testing.AppStarter;
import com.igexin.sdk.PushManager;
import com.torsano.lib.core.cache.EncryptedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A pushed payload reaches PushReceiver and opens MainActivity, which opens the page it names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private AppStarter starter;
    private Application app;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        app = starter.app();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    /**
     * Takes records in start order, drops those for other classes and returns the first match, or
     * null when the record runs out; dropped records are gone for later calls.
     */
    private Intent nextStarted(Class<?> cls) {
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void payloadOpensMainActivityAndTheGoodsPageItNames() {
        String payload = "www2fn://GetMerchandise?sm_seq=G1001";
        // The payload is handed over as the bytes of the string.
        PushManager.getInstance().deliver(app, "task-7", "msg-1", payload.getBytes());
        shadowOf(Looper.getMainLooper()).idle();

        Intent main = nextStarted(MainActivity.class);
        assertNotNull("the receiver opens MainActivity", main);
        assertEquals(payload, main.getStringExtra("pushPayload"));
        // The task id is kept under "task_id"; the default "" is returned only when the key is
        // missing.
        assertEquals("task-7", EncryptedPrefs.getInstance(app).getString("task_id", ""));

        // MainActivity dispatches the payload as it is set up (exInitAfter).
        starter.start(main);
        Intent detail = nextStarted(MerDetailActivity.class);
        assertNotNull("MainActivity opens the goods page of the payload", detail);
        // The sm_seq value of the payload reaches the goods page as "merchandiseId".
        assertEquals("G1001", detail.getStringExtra("merchandiseId"));
    }

    @Test
    public void payloadOpeningAReturnsProgressPageOpensThatWebPage() {
        String page = "http://h5.shopgo.example/my/return_order/mall_progress.html";
        // Everything after "url=" in the payload must reach AppWebActivity unchanged as its
        // "content" extra.
        PushManager.getInstance().deliver(app, "task-9", "msg-3", ("www2fn://OpenUrl?url=" + page).getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = nextStarted(MainActivity.class);
        assertNotNull("the receiver opens MainActivity", main);

        starter.start(main);
        Intent web = nextStarted(AppWebActivity.class);
        assertNotNull("MainActivity opens the web page of the payload", web);
        assertEquals(page, web.getStringExtra("content"));
    }

    @Test
    public void messageWithoutPayloadOpensNothing() {
        // With a null payload, the receiver must start nothing.
        PushManager.getInstance().deliver(app, "task-8", "msg-2", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(MainActivity.class));
    }
}
