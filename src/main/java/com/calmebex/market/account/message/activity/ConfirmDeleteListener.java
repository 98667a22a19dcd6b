/*
 * Dialog button callback that, on confirm, removes the list row at the stored position and then
 * asks the activity to delete the message with the stored id; cancelling does nothing.
 */
package com.calmebex.market.account.message.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class ConfirmDeleteListener extends MaterialDialog.ButtonCallback {
    final MessageListActivity activity;
    final int position;
    final String id;

    ConfirmDeleteListener(MessageListActivity activity, int position, String id) {
        this.activity = activity;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The delete request runs only if the adapter exists and removeItem returns true; if
        // removeItem returns false, no request is sent for this id.
        if (activity.adapter != null && activity.adapter.removeItem(position)) {
            activity.deleteMessage(id);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
    }
}
