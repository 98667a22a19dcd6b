/*
 * Checks the shake-to-feedback path under Robolectric. A feedback dialog opened through the
 * feedback manager must send the typed email and description to the feedback service, and a
 * malformed email must send nothing. A shake detector fed raw accelerometer readings must report
 * one shake for a run of strong alternating moves. Sent forms are read back from
 * FeedbackRequest.received(), which keeps growing across tests, so each test counts it before
 * acting and compares against that count. The manager is a shared instance that is destroyed after
 * every test.
 */
package com.calmebex.market.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.pgyersdk.feedback.FeedbackManager;
import com.pgyersdk.feedback.OnShakeListener;
import com.pgyersdk.feedback.ShakeDetector;
import com.pgyersdk.net.FeedbackRequest;
import com.pgyersdk.ui.FeedbackDialogBuilder;

import android.hardware.SensorManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shake feedback: a hard shake is detected, the feedback dialog sends its form to the feedback service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShakeFeedbackTest {

    @Before
    public void setUp() {
        // the permission the manifest asks for, granted as on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        // Destroys the shared manager so that a dialog or listener from one test does not carry
        // into the next.
        FeedbackManager.getInstance().destroy();
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), for an entry past the first `before` ones
     * and returns the newest. Each round idles the main looper so that work the send posts there
     * gets to run. Only a timeout throws.
     */
    private static Map<String, Object> awaitSent(int before) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            List<Map<String, Object>> sent = FeedbackRequest.received();
            if (sent.size() > before) return sent.get(sent.size() - 1);
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        throw new AssertionError("no feedback reached the feedback service");
    }

    @Test
    public void feedbackDialogSendsTheFormToTheService() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Taken before the dialog opens because the received list also holds forms from earlier
        // tests.
        int before = FeedbackRequest.received().size();
        FeedbackDialogBuilder form = FeedbackManager.getInstance().showDialog(activity, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        form.getEmailInput().setText("ann@example.com");
        form.getDescriptionInput().setText("The cart badge is wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Map<String, Object> sent = awaitSent(before);
        assertEquals("ann@example.com", sent.get("email"));
        assertEquals("The cart badge is wrong", sent.get("description"));
    }

    @Test
    public void invalidEmailSendsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int before = FeedbackRequest.received().size();
        FeedbackDialogBuilder form = FeedbackManager.getInstance().showDialog(activity, false);
        form.getEmailInput().setText("not-an-email");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives any background send 200 ms, then runs what it posted to the main looper, so a send
        // that had started would show in the count.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(before, FeedbackRequest.received().size());
    }

    @Test
    public void onlyRepeatedStrongMovesCountAsAShake() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the anonymous listener can change the count.
        final int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector(activity);
        detector.setShakeCallback(new OnShakeListener() {
            @Override public void onShake() { shakes[0]++; }
        });
        float[] still = {0f, 0f, 9.8f};
        // Five resting readings, 120 ms apart, with gravity on one axis only, must not count as a
        // shake.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(120);
            detector.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, still);
        }
        assertEquals("no movement, no shake", 0, shakes[0]);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(120);
            // Alternates 40 and -40 on all three axes (40, -40, 40, -40, 40), so every reading
            // after the first reverses direction. The assertion expects the whole run to make
            // exactly one shake, not one per reversal.
            float v = i % 2 == 0 ? 40f : -40f;
            detector.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[]{v, v, v});
        }
        assertEquals("four strong moves in a row are one shake", 1, shakes[0]);
        // Releases the detector's sensor registration before the test ends.
        detector.unregisterSensor();
    }
}
