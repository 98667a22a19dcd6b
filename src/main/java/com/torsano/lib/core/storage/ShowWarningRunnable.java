/*
 * Shows a toast of a fixed string resource through the owner's context; installApk posts it to the
 * UI thread.
 */
package com.torsano.lib.core.storage;

import com.torsano.lib.R;
import com.torsano.lib.core.cache.ToastManager;

class ShowWarningRunnable implements Runnable {

    final AppUpdater owner;

    ShowWarningRunnable(AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastManager.getInstance().show(owner.mContext, R.string.ex_str_content_please_not_mark_app);
    }
}
