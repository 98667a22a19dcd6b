/*
 * Confirmation dialog callback for MessageSettingActivity: the positive button calls
 * clearMessages, and the negative button does nothing.
 */
package com.calmebex.market.account.message.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class SettingClearConfirmListener extends MaterialDialog.ButtonCallback {
    final MessageSettingActivity activity;

    SettingClearConfirmListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.clearMessages();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
    }
}
