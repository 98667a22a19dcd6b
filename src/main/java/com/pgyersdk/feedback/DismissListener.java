/*
 * Handles the end of a feedback dialog. For a dialog opened with shake false it releases the
 * manager's shutter sound, and for one opened with shake true it hides the overlay view. Either
 * way it clears the manager singleton.
 */
package com.pgyersdk.feedback;

import android.content.DialogInterface;
import android.view.View;

import com.pgyersdk.ui.FeedbackOverlay;

class DismissListener implements DialogInterface.OnDismissListener {
    final FeedbackManager manager;
    final boolean shake;

    DismissListener(final FeedbackManager manager, boolean shake) {
        this.manager = manager;
        this.shake = shake;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!shake) {
            if (manager.callback != null) {
                manager.callback.releaseShutterSound();
            }
        } else {
            FeedbackOverlay.view.setVisibility(View.GONE);
        }
        FeedbackManager.instance = null;
    }
}
