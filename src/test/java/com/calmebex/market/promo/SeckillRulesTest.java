/*
 * Checks the rules behind the seckill screens without starting any screen. A SeckillTimerView is
 * built on the application context, and its countdown is read back from its three text fields.
 * Reminders are added and removed straight through ReminderHelper, then checked against the
 * ShadowAlarmManager and against SecKillAlarmStore.
 */
package com.calmebex.market.promo;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.common.secKill.reminder.ReminderHelper;
import com.calmebex.market.common.secKill.view.SeckillTimerView;
import com.calmebex.market.detail.view.timerview.TimerView;
import com.calmebex.market.storage.SecKillAlarmStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the seckill screens rest on: the countdown's display (total hours, capped at 99:59:59)
 * and its end, and the reminder alarms (one alarm a session at its start, 5 minutes early on the
 * one maker whose alarms are late, cancelled with the reminder).
 */
@RunWith(RobolectricTestRunner.class)
public class SeckillRulesTest {

    @After
    public void tearDown() {
        // Clears the stored reminders after each test, so one test's reminders cannot share a
        // session alarm with the next test's.
        SecKillAlarmStore.getInstance().delete();
    }

    // ---- countdown ----

    @Test
    public void countdownShowsTotalHoursAndIsCappedAt99Hours() {
        SeckillTimerView timer = new SeckillTimerView(RuntimeEnvironment.getApplication());
        // 30*3600 + 4*60 + 9 = 108249 s; the hours field shows all 30 hours rather than rolling
        // over into days.
        timer.setLeftTime(30 * 3600 + 4 * 60 + 9);
        assertEquals("30:04:09", shown(timer));
        // 360000 s is over 99 hours, so every field shows its maximum.
        timer.setLeftTime(100 * 3600);
        assertEquals("99:59:59", shown(timer));
    }

    @Test
    public void countdownRunsDownToZeroAndReportsItsEnd() {
        SeckillTimerView timer = new SeckillTimerView(RuntimeEnvironment.getApplication());
        boolean[] finished = {false};
        timer.setTimerEventListener(new TimerView.TimerListener() {
            @Override
            public void onTimerFinish() {
                finished[0] = true;
            }

            @Override
            public void onTimerUpdate() {
            }
        });
        timer.setTimeValue(3);
        // Idling the main looper runs the timer's scheduled ticks; after 1500 ms the count from 3
        // shows 1 and the end has not been reported yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("00:00:01", shown(timer));
        assertTrue(!finished[0]);
        // A further 3 s, 4.5 s in all, brings it to zero, and onTimerFinish has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00:00", shown(timer));
        assertTrue(finished[0]);
    }

    // ---- reminder alarms ----

    @Test
    public void remindersOfOneSessionShareOneAlarmAtItsStart() {
        // Two goods of session S12 with the same seconds value.
        ReminderHelper.addReminder(goods("S12", "G1", "Red apples"), 3600);
        ReminderHelper.addReminder(goods("S12", "G2", "Bananas"), 3600);

        // The start time stored for G1 is the time the shared alarm must fire.
        long start = SecKillAlarmStore.getInstance().queryBySmSeq("G1").get(0).getAlarm_millis();
        ShadowAlarmManager alarms = alarms();
        // A single alarm for both goods, because they belong to one session.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(start, alarm.getTriggerAtMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("S12", intent.getStringExtra("EXTRA_ALARM_ACT_SEQ"));
        // The alarm text names the first goods and the count of goods; the full text is the
        // assertion's message if it fails.
        assertTrue(intent.getStringExtra("EXTRA_ALARM_MSG"), intent.getStringExtra("EXTRA_ALARM_MSG").contains("[Red apples]等2个商品还有1分钟"));
    }

    @Test
    public void onXiaomiTheAlarmIsSetFiveMinutesEarly() {
        // On this manufacturer the trigger moves 5*60*1000 = 300000 ms before the stored start.
        ShadowBuild.setManufacturer("Xiaomi");
        ReminderHelper.addReminder(goods("S18", "G3", "Oranges"), 7200);
        long start = SecKillAlarmStore.getInstance().queryBySmSeq("G3").get(0).getAlarm_millis();
        assertEquals(start - 5 * 60 * 1000, alarms().getScheduledAlarms().get(0).getTriggerAtMs());
    }

    @Test
    public void cancellingTheReminderCancelsItsAlarmAndForgetsIt() {
        ReminderHelper.addReminder(goods("S22", "G4", "Black tea"), 600);
        assertEquals(1, alarms().getScheduledAlarms().size());

        // Removing by the goods' sm_seq clears both the alarm and the stored record.
        ReminderHelper.removeReminder("G4");
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(SecKillAlarmStore.getInstance().queryBySmSeq("G4").isEmpty());
    }

    private static SeckillMerchandise goods(String actSeq, String smSeq, String name) {
        // Price and name are filled so the reminder has the fields its text is built from; the seq
        // values pick the session and the goods.
        SeckillMerchandise m = new SeckillMerchandise();
        m.setAct_seq(actSeq);
        m.setSm_seq(smSeq);
        m.setSm_name(name);
        m.setSm_price("9.90");
        m.setBeginDateTime("");
        return m;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static String shown(SeckillTimerView timer) {
        // Joins hours, minutes and seconds with colons, e.g. "30:04:09".
        return text(timer, R.id.timer_count1) + ":" + text(timer, R.id.timer_count2) + ":" + text(timer, R.id.timer_count3);
    }

    private static String text(SeckillTimerView timer, int id) {
        return ((TextView) timer.findViewById(id)).getText().toString();
    }
}
