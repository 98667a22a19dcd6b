/*
 * Wraps the Umeng analytics agent so callers can report page views, pauses, resumes, errors and
 * custom events without passing a context; the application context is always used. Configuration
 * runs once, when the shared instance is built, and uniqueEvent adds a send-once guard kept in
 * shared preferences.
 */
package com.calmebex.market.common.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;

import com.torsano.lib.core.cache.AppInfo;
import com.calmebex.market.application.FNApplication;
import com.umeng.analytics.MobclickAgent;

public class LibMgrOfUMAnalytics {

    public static final String TAG = LibMgrOfUMAnalytics.class.getSimpleName();
    private static final String PREFERENCE_TAG = "FN_PRE_UM_ANALYZE";
    private static LibMgrOfUMAnalytics INSTANCE;
    private Context mContext = FNApplication.getContext();

    public static LibMgrOfUMAnalytics getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LibMgrOfUMAnalytics();
        }
        return INSTANCE;
    }

    public LibMgrOfUMAnalytics() {
        init();
    }

    /**
     * Called from the constructor. Activity duration tracking is turned off, so page timing comes
     * from paired onPageStart and onPageEnd calls. Below SDK 14 the agent is told not to catch
     * uncaught exceptions.
     */
    public void init() {
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(mContext);

        if (AppInfo.getInstance().getSdkVersion() < 14) {
            MobclickAgent.setCatchUncaughtExceptions(false);
        }
    }

    public void onPause() {
        MobclickAgent.onPause(mContext);
    }

    public void onResume() {
        MobclickAgent.onResume(mContext);
    }


    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public void reportError(Throwable e) {
        MobclickAgent.reportError(mContext, e);
    }


    public void onEvent(String eventId, String pageName) {
        MobclickAgent.onEvent(mContext, eventId, pageName);
    }

    public void onEvent(String eventId, ArrayMap<String, String> boolMap) {
        MobclickAgent.onEvent(mContext, eventId, boolMap);
    }

    public void onEvent(String eventId) {
        MobclickAgent.onEvent(mContext, eventId);
    }

    /**
     * 只统计一次的事件，以 pageName 为键记录是否已统计过
     */
    public void uniqueEvent(String eventId, String pageName) {
        // The key is pageName alone, so once any event has been sent for a page name, later calls
        // with that name send nothing, whatever the eventId. commit writes synchronously, so the
        // flag is stored before the method returns.
        SharedPreferences s = mContext.getSharedPreferences(PREFERENCE_TAG, Context.MODE_PRIVATE);
        Boolean isFirst = s.getBoolean(pageName, false);
        if (!isFirst) {
            onEvent(eventId, pageName);
            SharedPreferences.Editor editor = s.edit();
            editor.putBoolean(pageName, true);
            editor.commit();
        }
    }
}
