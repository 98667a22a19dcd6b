/*
 * On cancel, writes directly into the manager's package-visible fields, marking no dialog as
 * showing and dropping its progress dialog.
 */
package com.pgyersdk.feedback;

import android.content.DialogInterface;

/**
 * A cancelled feedback dialog drops its builder, so the next showDialog builds a new one.
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final FeedbackManager manager;
    final boolean shake;

    CancelListener(final FeedbackManager manager, boolean shake) {
        this.manager = manager;
        this.shake = shake;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        manager.showingDialog = false;
        manager.progressDialog = null;
    }
}
