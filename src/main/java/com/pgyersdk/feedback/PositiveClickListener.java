/*
 * Handles the positive button. It clears the dialog's showing flag so the click alone cannot close
 * it, holds the dialog as pending and submits the entered fields with shake false. submitFeedback
 * restores the flag only after validation passes.
 */
package com.pgyersdk.feedback;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final FeedbackManager manager;

    PositiveClickListener(final FeedbackManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        FeedbackManager.setDialogShowing(dialog, false);
        FeedbackManager.instance.pendingDialog = dialog;
        manager.screenshotFile = manager.progressDialog.attachedFile;
        manager.submitFeedback(
                manager.context, manager.progressDialog.getEmailInput().getText()
                        .toString(), manager.progressDialog.getDescriptionInput().getText()
                        .toString(), manager.screenshotFile, manager.screenshotPath, false);
    }
};
