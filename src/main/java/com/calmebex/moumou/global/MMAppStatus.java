/*
 * Tracks whether the app is in the foreground by registering lifecycle callbacks on the
 * Application and keeping a state for each live activity instance. A resume marks the activity
 * FOREGROUND and, on the first resume after everything was stopped, tells MMMessageCenter the app
 * is in the foreground. A stop marks it BACKGROUND and, when every tracked activity is BACKGROUND,
 * sets isAllStoped and reports the app as backgrounded. isAllStoped starts true, so the first
 * resume counts as a move to the foreground.
 */
package com.calmebex.moumou.global;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calmebex.moumou.base.message.MMMessageCenter;

import java.util.HashMap;

public class MMAppStatus {

    enum ActivityState {
        UNKNOWN(0), CREATED(1), FOREGROUND(2), BACKGROUND(3);

        private final int value;

        private ActivityState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps a stored int back to its constant, giving UNKNOWN when nothing matches.
         */
        public static ActivityState from(int state) {
            for (ActivityState st : ActivityState.values()) {
                if (st.getValue() == state) {
                    return st;
                }
            }
            return UNKNOWN;
        }
    }

    private static class Holder {
        private static final MMAppStatus mgr = new MMAppStatus();
    }

    public static MMAppStatus get() {
        return Holder.mgr;
    }

    boolean isAllStoped = true;

    protected MMAppStatus() {
    }

    HashMap<String, ActivityState> activityStatus = new HashMap<String, ActivityState>();

    void initilize(Application application) {
        // Called from MMGlobal.initilize; without it no callbacks arrive and isAppBackground stays
        // true.
        application.registerActivityLifecycleCallbacks(callback);
    }

    public boolean isAppBackground() {
        return isAllStoped;
    }

    private Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityStopped(Activity activity) {
            String tag = getTag(activity);
            activityStatus.remove(tag);
            activityStatus.put(tag, ActivityState.BACKGROUND);

            // Any tracked activity still CREATED or FOREGROUND blocks the background report: if A
            // stops while B has been created but not yet resumed, the app does not count as
            // backgrounded.
            boolean isbg = true;
            for (String key : activityStatus.keySet()) {
                if (activityStatus.get(key).getValue() != ActivityState.BACKGROUND.getValue()) {
                    isbg = false;
                    break;
                }
            }

            if (isbg) {
                get().isAllStoped = true;
                MMMessageCenter.getInstance().onAppBackground(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            activityStatus.remove(getTag(activity));
            activityStatus.put(getTag(activity), ActivityState.FOREGROUND);

            // Only the first resume after a full stop reports to the message center; later resumes
            // just update the map.
            if (isAllStoped) {
                isAllStoped = false;
                MMMessageCenter.getInstance().onAppForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removing a destroyed activity keeps it out of later checks, but no background check
            // runs here.
            activityStatus.remove(getTag(activity));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStatus.put(getTag(activity), ActivityState.CREATED);
        }
    };

    final String getTag(Activity activity) {
        // The identity hash tells apart several live instances of the same activity class.
        return activity.getClass().getCanonicalName() + activity.hashCode();
    }
}
