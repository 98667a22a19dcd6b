/*
 * Exercises four app parts through a real application started by AppStarter: the default
 * uncaught-exception handler, the update check and download on the main screen, the boot broadcast
 * that schedules stored seckill alarms again, and the alarm content provider. Server-side effects
 * are read from starter.server.state. Asynchronous work is moved along by starter.step and
 * runUntil in bounded loops, so a missing effect fails the test instead of hanging it. The
 * download test edits the shared server state and restores it in finally, so later tests see the
 * original link.
 */
package com.calmebex.market.start;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calmebex.market.R;

import com.calmebex.market.application.CrashHandler;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.provider.AlarmContract;
import com.calmebex.market.receiver.SecKillAlarmReceiver;
import com.calmebex.market.storage.SecKillAlarmStore;
import com.calmebex.market.storage.bean.TBSecKillAlarm;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.ToolHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crash handler writes its report and sends it; the update check shows its dialog when
 * the server has a newer version; the boot receiver sets the stored seckill alarms again; the
 * content provider answers a query.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashUpdateBootProviderTest {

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
    public void crashHandlerWritesTheReportAndSendsIt() throws Exception {
        // Read back rather than constructed, so the test proves the application installed a
        // CrashHandler as the default handler.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue("the application installs it", handler instanceof CrashHandler);
        ToolHandler.State tool = ToolHandler.state(starter.server.state);
        // Counted before the crash, so the wait below can tell a new report from older ones.
        int before = tool.crashReports.size();

        // Calls the handler directly on the test thread, with a marker message that is then
        // searched for in the log file and in the sent report.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash-marker-42"));

        // The folder is external storage plus /Android/data/<package>/log/; any file in it that
        // contains the marker counts.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                + starter.app().getPackageName() + "/log/");
        File[] logs = dir.listFiles();
        assertNotNull(logs);
        boolean written = false;
        for (File log : logs) {
            written |= new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("crash-marker-42");
        }
        assertTrue("the report is written to the log folder", written);
        // Takes up to 50 steps until the server holds one more report, because the send happens
        // asynchronously.
        for (int i = 0; i < 50 && tool.crashReports.size() == before; i++) starter.step();
        // The newest report must carry the marker.
        assertTrue("sent to tool/appLog", tool.crashReports.get(tool.crashReports.size() - 1).contains("crash-marker-42"));
    }

    @Test
    public void mainScreenAsksForUpdateAndShowsTheNewerVersion() {
        // Launches, then waits up to 9 s for MainActivity before looking for dialogs.
        starter.launch(100);
        assertNotNull(starter.runUntil(MainActivity.class, 9000));
        Dialog update = null;
        // Takes up to 100 steps; a dialog counts only while it is showing and its visible text
        // names the server's version 9.9.0.
        for (int i = 0; i < 100 && update == null; i++) {
            starter.step();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && String.join(" ", AppStarter.visibleTexts(d.getWindow().getDecorView())).contains("9.9.0")) {
                    update = d;
                }
            }
        }
        assertNotNull("update dialog naming the server's version", update);
    }

    @Test
    public void aFailedUpdateDownloadSaysSoInItsNotification() {
        // The latestVersion object in the misc state is edited in place, so the server hands out
        // the changed link.
        JSONObject latest = starter.server.state.load("misc").getJSONObject("latestVersion");
        String url = latest.getString("downloadUrl");
        // a link the server has no package at
        latest.put("downloadUrl", url.substring(0, url.length() - ".apk".length()));
        try {
            starter.launch(100);
            assertNotNull(starter.runUntil(MainActivity.class, 9000));
            Dialog update = null;
            for (int i = 0; i < 100 && update == null; i++) {
                starter.step();
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    // The update dialog is the shown dialog that has a confirm button.
                    if (d.isShowing() && d.findViewById(R.id.dialog_button_sure) != null) update = d;
                }
            }
            assertNotNull("update dialog", update);
            // Confirming starts the download; its progress appears in the notification with id 256
            // that the check below reads.
            update.findViewById(R.id.dialog_button_sure).performClick();
            NotificationManager nm = (NotificationManager) starter.app().getSystemService(Context.NOTIFICATION_SERVICE);
            starter.stepUntil(() -> {
                Notification n = shadowOf(nm).getNotification(256);
                // contentView.apply inflates the notification's remote views so the progress text
                // can be read; the test passes once that text equals download_failed, within 8 s.
                return n != null && starter.app().getString(R.string.download_failed).equals(((TextView) n.contentView.apply(starter.app(), null)
                        .findViewById(R.id.app_upgrade_progresstext)).getText().toString());
            }, 8000);
        } finally {
            // Restored even when an assert above fails.
            latest.put("downloadUrl", url);
        }
    }

    @Test
    public void bootReceiverSetsTheStoredAlarmsAgain() {
        // One hour ahead (3,600,000 ms), so the alarm lies in the future.
        long at = System.currentTimeMillis() + 3600_000L;
        TBSecKillAlarm alarm = new TBSecKillAlarm();
        alarm.setAct_seq("A77");
        alarm.setSm_seq("G1001");
        alarm.setSm_name("Red apples 1kg");
        alarm.setAlarm_millis(at);
        alarm.setCityCode("CS000016");
        alarm.setCityName("上海");
        // Saving to the store schedules nothing; only the boot broadcast below can set the alarm.
        SecKillAlarmStore.getInstance().save(alarm);

        starter.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // One step lets the receiver handle the broadcast.
        starter.step();

        AlarmManager am = (AlarmManager) starter.app().getSystemService(Context.ALARM_SERVICE);
        // getNextScheduledAlarm returns the earliest alarm; as the only one, it must fire at
        // exactly the saved time.
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(am).getNextScheduledAlarm();
        assertNotNull("alarm set again after boot", scheduled);
        assertEquals(at, scheduled.triggerAtTime);
        // The saved intent of the PendingIntent must target SecKillAlarmReceiver and carry the
        // activity sequence under EXTRA_ALARM_ACT_SEQ.
        Intent fired = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals(SecKillAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("A77", fired.getStringExtra("EXTRA_ALARM_ACT_SEQ"));
    }

    @Test
    public void providerAnswersAQueryForWhatWasInserted() {
        ContentValues values = new ContentValues();
        values.put("act_seq", "A9");
        values.put("sm_name", "Green tea 250g");
        values.put("alarm_millis", 1234L);
        // insert returns a non-null Uri when the row was stored.
        assertNotNull(starter.app().getContentResolver().insert(AlarmContract.CONTENT_URI, values));
        // The query selects by act_seq with a bound argument, and try-with-resources closes the
        // cursor. Column indexes follow the projection: 0 is sm_name and 1 is alarm_millis.
        try (Cursor c = starter.app().getContentResolver().query(AlarmContract.CONTENT_URI,
                new String[]{"sm_name", "alarm_millis"}, "act_seq = ?", new String[]{"A9"}, null)) {
            assertNotNull(c);
            assertTrue(c.moveToFirst());
            assertEquals("Green tea 250g", c.getString(0));
            assertEquals(1234L, c.getLong(1));
        }
    }
}
