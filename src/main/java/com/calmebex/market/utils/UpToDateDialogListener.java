/*
 * The callback for the OK button of the up-to-date dialog built in VersionCheckCallback.
 * onPositive is empty, so pressing the button adds no action beyond the dialog's own handling.
 */
package com.calmebex.market.utils;

import com.afollestad.materialdialogs.MaterialDialog;

class UpToDateDialogListener extends MaterialDialog.ButtonCallback {

    final VersionCheckCallback owner;

    UpToDateDialogListener(VersionCheckCallback versionCheckCallback) {
        this.owner = versionCheckCallback;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {

    }
}
