/*
 * Callback for the no-match dialog in CodeScanActivity. onAny fires for whichever button closes
 * the dialog, so every choice turns scanning back on.
 */
package com.calmebex.market.common.codeScan.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * "No goods match this code": closing the dialog resumes scanning.
 */
class NoMatchDialogListener extends MaterialDialog.ButtonCallback {

    final CodeScanActivity activity;

    NoMatchDialogListener(CodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAny(MaterialDialog dialog) {
        activity.setScanningActive(true);
    }
}
