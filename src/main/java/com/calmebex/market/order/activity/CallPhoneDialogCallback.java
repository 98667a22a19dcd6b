/*
 * Places a phone call to the stored number when the dialog's positive button is pressed.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;

class CallPhoneDialogCallback extends MaterialDialog.ButtonCallback {
    final TakeByselfDetailActivity activity;
    final String phone;

    CallPhoneDialogCallback(TakeByselfDetailActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // ACTION_CALL dials at once rather than opening the dialer, so the app needs the
        // CALL_PHONE permission. The number is appended to "tel:" unchanged.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }
}
