/*
 * Process-wide singleton that starts activities and tracks live ones in two independent
 * registries: a flat list fed by addActivity(activity), and named groups fed by addActivity(group,
 * activity). clearActivity and finishAll act only on the flat list, and finish(group) acts only on
 * that group, so an activity kept in both must be added to and removed from each. Finishing
 * activities are pruned from the flat list when one is added or a class is cleared; a group is
 * emptied only by removeActivity or finish(group). Registry methods synchronize on the instance;
 * the start methods keep no state.
 */
package com.torsano.lib.core.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Starts activities and keeps the live ones: all of them, and named groups that can be finished
 * together.
 */
public class ActivityNavigator {
    private static final ActivityNavigator INSTANCE = new ActivityNavigator();
    /**
     * Holds strong references, so an activity stays here until removeActivity, clearActivity,
     * finishAll or pruning drops it.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    private final Map<String, List<Activity>> groups = new HashMap<String, List<Activity>>();

    public static ActivityNavigator getInstance() {
        return INSTANCE;
    }

    /* ---------------- stack ---------------- */

    public synchronized void addActivity(Activity activity) {
        // Dropping finishing entries first keeps the list from growing with activities that never
        // called removeActivity.
        prune();
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void addActivity(String group, Activity activity) {
        // A group is created on first use and stays in the map, even after removeActivity empties
        // it, until finish(group) removes it.
        List<Activity> list = groups.get(group);
        if (list == null) {
            list = new ArrayList<Activity>();
            groups.put(group, list);
        }
        if (activity != null && !list.contains(activity)) {
            list.add(activity);
        }
    }

    public synchronized void removeActivity(String group, Activity activity) {
        List<Activity> list = groups.get(group);
        if (list != null) {
            list.remove(activity);
        }
    }

    /** Finishes every live activity of the given class. */
    public synchronized void clearActivity(Class<?> clazz) {
        prune();
        // Iterates a copy because matching entries are removed from the list inside the loop; the
        // class must match exactly, so subclasses of clazz are left running.
        for (Activity a : new ArrayList<Activity>(activities)) {
            if (a.getClass() == clazz) {
                a.finish();
                activities.remove(a);
            }
        }
    }

    /** Finishes every activity of the group and forgets the group. */
    public synchronized void finish(String group) {
        // The group is removed before its activities are finished, so a repeated call finds
        // nothing; the same activities stay in the flat list until pruned or removed.
        List<Activity> list = groups.remove(group);
        if (list != null) {
            for (Activity a : list) {
                if (!a.isFinishing()) {
                    a.finish();
                }
            }
        }
    }

    public synchronized void finishAll() {
        for (Activity a : new ArrayList<Activity>(activities)) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }

    private void prune() {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next();
            if (a.isFinishing()) {
                it.remove();
            }
        }
    }

    /* ---------------- start ---------------- */

    public void startActivity(Context from, Intent intent) {
        // A non-Activity context, such as the application context, has no task to start into, so
        // FLAG_ACTIVITY_NEW_TASK is added; the flag is set on the caller's own Intent.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public void startActivity(Context from, Class<?> to) {
        startActivity(from, to, null);
    }

    public void startActivity(Context from, Class<?> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(from, intent);
    }

    public void startActivityForResult(Activity from, Class<?> to, int requestCode) {
        startActivityForResult(from, to, null, requestCode);
    }

    public void startActivityForResult(Activity from, Class<?> to, Bundle extras, int requestCode) {
        Intent intent = new Intent(from, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivityForResult(intent, requestCode);
    }

    public void start(Context from, Intent intent) {
        startActivity(from, intent);
    }

    public void start(Context from, Class<?> to) {
        startActivity(from, to, null);
    }

    public void start(Context from, Class<?> to, Bundle extras) {
        startActivity(from, to, extras);
    }

    public void open(Context from, Class<?> to, Bundle extras) {
        startActivity(from, to, extras);
    }

    public void startForResult(Activity from, Class<?> to, int requestCode) {
        startActivityForResult(from, to, null, requestCode);
    }

    public void startForResult(Activity from, Class<?> to, Bundle extras, int requestCode) {
        startActivityForResult(from, to, extras, requestCode);
    }
}
