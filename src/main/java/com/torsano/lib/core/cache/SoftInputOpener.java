/*
 * Moves a KeyboardUtils.showSoftInput call onto the activity's main thread, so it can be requested
 * from any thread.
 */
package com.torsano.lib.core.cache;

import android.app.Activity;
import android.widget.EditText;

/**
 * Brings up the keyboard on an input field from any thread (e.g. a timer shortly after a screen
 * opens).
 */
public class SoftInputOpener {
    private static final SoftInputOpener INSTANCE = new SoftInputOpener();

    public static SoftInputOpener getInstance() {
        return INSTANCE;
    }

    public void showOnUiThread(final Activity activity, final EditText editText) {
        if (activity == null || editText == null) {
            return;
        }
        // runOnUiThread runs at once when already on the main thread, and otherwise posts to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.getInstance().showSoftInput(activity, editText);
            }
        });
    }
}
