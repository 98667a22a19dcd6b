package com.calmebex.market.utils;

import android.content.Context;

import java.util.Vector;

/**
 * The seckill reminders as the receivers see them (kept by SecKillAlarmStore, set by
 * SecKillAlarms): which activities have reminders, setting a reminder again after a restart, and
 * the page a reminder opens.
 */
public final class SecKillAlarmDao {

    private SecKillAlarmDao() {
    }

    /** Every activity that has a stored reminder, once each; empty when none. */
    public static Vector<String> getAlarmActSeqs(Context context) {
        Vector<String> seqs = SecKillAlarms.getDistinctActSeqs(context);
        return seqs == null ? new Vector<String>() : seqs;
    }

    public static void rescheduleAlarm(Context context, String actSeq) {
        SecKillAlarms.scheduleSecKillAlarm(context, actSeq);
    }

    /** Path and query of the seckill page of the activity, to be put after the web base address. */
    public static String getAlarmContent(Context context, String actSeq) {
        return "seckill/index.html" + SecKillAlarms.buildSecKillQuery(context, actSeq);
    }
}
