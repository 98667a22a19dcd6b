/*
 * Starts another installed app through its launcher intent, passing an optional Bundle, and
 * reports through the return value whether it could.
 */
package com.torsano.lib.core.cache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens an installed plug-in app by its package name with the given extras.
 */
public class PluginLauncher {
    private static final PluginLauncher INSTANCE = new PluginLauncher();

    public static PluginLauncher getInstance() {
        return INSTANCE;
    }

    /** False when no such package is installed. */
    public boolean launch(Activity activity, String packageName, Bundle extras) {
        // Null here means the package is not installed or has no launchable activity; that case is
        // only logged.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Logger.getInstance().e("plugin ====> not installed: " + packageName);
            return false;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        return true;
    }
}
