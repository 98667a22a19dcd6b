/*
 * Handles taps on the download notification's button. Status "0" restarts the stored update, which
 * resumes from the end of its partial file. Any other status pauses the running task and redraws
 * the notification with the start icon.
 */
package com.torsano.lib.core.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ButtonReceiver extends BroadcastReceiver {

    final AppUpdater owner;

    ButtonReceiver(AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AppUpdater.ACTION_BUTTON)) {
            String buttonId = intent.getExtras().getString(
                    AppUpdater.INTENT_BUTTON_ID_TAG);
            String btnStatus = intent.getExtras().getString(
                    AppUpdater.INTENT_BUTTON_STATUS_TAG);

            if (buttonId.equals(AppUpdater.BUTTON_START_ID)) {
                // Resume clears isUpdate so the start guard lets the call through, and false keeps
                // the partial file.
                if (btnStatus.equals("0")) {
                    if (owner.currentUpdate != null) {
                        owner.isUpdate = false;
                        owner.startVersionedDownload(owner.currentUpdate.name, owner.currentUpdate.version, owner.currentUpdate.url, false);
                    }
                } else {
                    // The loop reads this flag on its next chunk.
                    owner.currentUpdate.task.paused = true;
                    owner.isUpdate = false;
                    owner.showNotification(true, owner.currentUpdate);
                    owner.notificationManager.notify(owner.currentUpdate.id,
                            owner.currentUpdate.notification);
                }
            }
        }
    }

}
