/*
 * Handles the two buttons of the dialog that RegisterCheckCallback opens for error code 9005. Each
 * button records a tracking event on page 31 with its own page column, then dismisses the dialog.
 * The positive button sends the user to login with the typed phone number, and the negative button
 * clears the phone field so another number can be entered.
 */
package com.calmebex.market.account.auth.activity;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class DuplicateAccountDialogListener extends MaterialDialog.ButtonCallback {

    @Override
    public void onPositive(MaterialDialog dialog) {
        Track track = new Track(1);
        track.setPage_id("31").setPage_col("6156").setTrack_type("2");
        TrackUtils.onTrack(track);
        dialog.dismiss();
        // The typed number travels as the regist_phone_num extra, and the register screen is
        // finished after the login screen starts.
        Intent intent = new Intent(registerCallback.activity, LoginActivity.class);
        intent.putExtra("regist_phone_num", registerCallback.activity.phoneEdit.getEditableText().toString());
        registerCallback.activity.startActivity(intent);
        registerCallback.activity.finish();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        Track track = new Track(1);
        track.setPage_id("31").setPage_col("6155").setTrack_type("2");
        TrackUtils.onTrack(track);
        dialog.dismiss();
        registerCallback.activity.phoneEdit.getEditableText().clear();
    }
    /**
     * Reaches the register activity through the callback that opened the dialog.
     */
    final RegisterCheckCallback registerCallback;

    DuplicateAccountDialogListener(RegisterCheckCallback registerCallback) {
        this.registerCallback = registerCallback;
    }
}
