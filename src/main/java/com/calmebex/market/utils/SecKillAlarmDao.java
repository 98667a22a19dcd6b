/*
 * Two reminder stores meet here, and the first three methods forward to SecKillAlarms. The
 * provider methods read rows ordered by alarm time, so the first row of an activity is its
 * earliest reminder. syncAlarms sets one wake-up alarm for it, cacheAlarm cancels it, and init
 * runs syncAlarms for every activity found. The alarm's broadcast goes to SecKillAlarmReceiver
 * with the goods, city and activity in its extras.
 */
package com.calmebex.market.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.calmebex.market.application.FNApplication;
import com.calmebex.market.bean.SecKillAlarm;
import com.calmebex.market.provider.AlarmContract;
import com.calmebex.market.receiver.SecKillAlarmReceiver;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The seckill reminders as the receivers see them (kept by SecKillAlarmStore, set by
 * SecKillAlarms): which activities have reminders, setting a reminder again after a restart, and
 * the page a reminder opens. The web bridge of the older pages keeps its reminders in the app's
 * provider (AlarmContract) instead: queryAlarms, syncAlarms, cacheAlarm and init work on those.
 */
public final class SecKillAlarmDao {

    private SecKillAlarmDao() {
    }

    /** Every activity that has a stored reminder, once each; empty when none. */
    public static Vector<String> getAlarmActSeqs(Context context) {
        Vector<String> seqs = SecKillAlarms.getDistinctActSeqs(context);
        // A null answer becomes an empty Vector, so callers can loop without a null check.
        return seqs == null ? new Vector<String>() : seqs;
    }

    public static void rescheduleAlarm(Context context, String actSeq) {
        SecKillAlarms.scheduleSecKillAlarm(context, actSeq);
    }

    /** Path and query of the seckill page of the activity, to be put after the web base address. */
    public static String getAlarmContent(Context context, String actSeq) {
        // The page path is fixed; only the appended query depends on the activity.
        return "seckill/index.html" + SecKillAlarms.buildSecKillQuery(context, actSeq);
    }

    // ---- reminders kept in the provider ----

    private static Context ctx(Context context) {
        // A null context falls back to the application context.
        return context == null ? FNApplication.getContext() : context;
    }

    /** The provider's reminders matching where (an SQL condition, null for all). */
    public static ArrayList<SecKillAlarm> queryAlarms(Context context, String where) {
        ArrayList<SecKillAlarm> result = new ArrayList<SecKillAlarm>();
        // where goes into the query as raw SQL, so callers must quote values. Ordering by
        // alarm_millis ascending puts the earliest reminder first.
        Cursor c = ctx(context).getContentResolver().query(AlarmContract.CONTENT_URI, null, where, null, "alarm_millis");
        // A null cursor, which a missing provider gives, yields an empty list.
        if (c == null) {
            return result;
        }
        try {
            while (c.moveToNext()) {
                SecKillAlarm a = new SecKillAlarm();
                a.setAlarm_millis(c.getLong(c.getColumnIndex("alarm_millis")));
                a.setAct_seq(c.getString(c.getColumnIndex("act_seq")));
                a.setAct_name(c.getString(c.getColumnIndex("act_name")));
                a.setSm_seq(c.getString(c.getColumnIndex("sm_seq")));
                a.setSm_name(c.getString(c.getColumnIndex("sm_name")));
                a.setSm_price(c.getString(c.getColumnIndex("sm_price")));
                a.setBegin_time(c.getString(c.getColumnIndex("begin_time")));
                a.setCityCode(c.getString(c.getColumnIndex("city_code")));
                a.setCityName(c.getString(c.getColumnIndex("city_name")));
                result.add(a);
            }
        } finally {
            // Closed even if reading a row throws.
            c.close();
        }
        return result;
    }

    private static PendingIntent pending(Context context, SecKillAlarm alarm, int count) {
        Intent intent = new Intent(context, SecKillAlarmReceiver.class);
        // A count above 1 selects the text that names the first goods and the total number of
        // goods; otherwise only the first goods are named.
        intent.putExtra("EXTRA_ALARM_MSG", count > 1
                ? "您喜爱的[" + alarm.getSm_name() + "]等" + count + "个商品还有1分钟就要开始抢购啦，快去秒杀吧！"
                : "您喜爱的[" + alarm.getSm_name() + "]还有1分钟就要开始抢购啦，快去秒杀吧！");
        intent.putExtra("EXTRA_ALARM_CITY_CODE", alarm.getCityCode());
        intent.putExtra("EXTRA_ALARM_CITY_NAME", alarm.getCityName());
        intent.putExtra("EXTRA_ALARM_ACT_SEQ", alarm.getAct_seq());
        intent.putExtra("EXTRA_ALARM_SM_SEQ", alarm.getSm_seq());
        // The request code comes from the alarm time. FLAG_UPDATE_CURRENT swaps the extras of an
        // existing matching PendingIntent instead of making a new one.
        return PendingIntent.getBroadcast(context, SecKillAlarms.requestCodeFromMillis(alarm.getAlarm_millis()),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Sets the alarm of the activity at its earliest reminder, naming its goods. */
    public static void syncAlarms(Context context, String actSeq) {
        Context c = ctx(context);
        // sqlEscapeString quotes actSeq so it stays one value in the condition; a null actSeq
        // becomes the text 'null'.
        ArrayList<SecKillAlarm> alarms = queryAlarms(c, "act_seq = " + android.database.DatabaseUtils.sqlEscapeString(String.valueOf(actSeq)));
        if (alarms.isEmpty()) {
            return;
        }
        // Only the earliest reminder gets an alarm, and alarms.size() goes into the message as the
        // goods count.
        SecKillAlarm first = alarms.get(0);
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at that wall-clock time and wakes the device.
        am.set(AlarmManager.RTC_WAKEUP, first.getAlarm_millis(), pending(c, first, alarms.size()));
    }

    /** The last reminder of its activity was removed: its alarm is taken back. */
    public static void cacheAlarm(Context context, SecKillAlarm alarm) {
        if (alarm == null) {
            return;
        }
        Context c = ctx(context);
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so the count and message built here do not
        // matter; the alarm time and receiver decide which alarm is cancelled.
        am.cancel(pending(c, alarm, 1));
    }

    /** Sets again the alarm of every activity that has reminders in the provider. */
    public static void init(Context context) {
        Vector<String> seqs = new Vector<String>();
        // Rows come sorted by time, so activities are collected once each, in order of their
        // earliest reminder.
        for (SecKillAlarm a : queryAlarms(context, null)) {
            if (!seqs.contains(a.getAct_seq())) {
                seqs.add(a.getAct_seq());
            }
        }
        for (String seq : seqs) {
            // Each activity runs its own query again inside syncAlarms.
            syncAlarms(context, seq);
        }
    }
}
