/*
 * Dialog button callback that starts a phone call to the stored number through the search activity
 * once the positive button is pressed.
 */
package com.calmebex.market.search.activity;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;

class CallPhoneDialogCallback extends MaterialDialog.ButtonCallback {

    final SearchActivity activity;
    final String phoneNumber;

    CallPhoneDialogCallback(SearchActivity searchActivity, String number) {
        activity = searchActivity;
        phoneNumber = number;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // Builds a tel: URI by plain concatenation, and ACTION_CALL dials directly instead of
        // opening the dialer, so the app needs the call permission.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
    }
}
