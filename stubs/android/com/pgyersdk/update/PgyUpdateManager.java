// Stand-in for the Pgyer update SDK (com.pgyersdk.update.PgyUpdateManager), which no registry
// serves: the Pgyer build service can't be reached here, so it never has a newer build.
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {

    public static void register(Activity activity, UpdateManagerListener listener) {
        if (listener != null) {
            listener.onNoUpdateAvailable();
        }
    }
}
