// Stand-in for the UMeng analytics SDK (com.umeng.analytics.MobclickAgent), which no registry serves:
// it keeps the events and page timings in memory instead of sending them to the analytics service.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** What was reported, in order: "event:ID[:value]", "pageStart:NAME", "error:..." ... */
    public static final List<String> reported = Collections.synchronizedList(new ArrayList<String>());
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    /**
     * Nothing is caught or recorded here whichever flag is passed, while UMeng's agent reports
     * uncaught crashes when this is enabled.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onPause(Context context) {
        reported.add("pause");
    }

    public static void onResume(Context context) {
        reported.add("resume");
    }

    public static void onPageStart(String page) {
        reported.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        reported.add("pageEnd:" + page);
    }

    public static void reportError(Context context, Throwable error) {
        reported.add("error:" + error);
    }

    public static void onEvent(Context context, String eventId) {
        reported.add("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, String value) {
        reported.add("event:" + eventId + ":" + value);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        reported.add("event:" + eventId + ":" + values);
    }
}
