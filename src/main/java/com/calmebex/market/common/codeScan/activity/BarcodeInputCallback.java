/*
 * Reads the barcode typed into the manual-entry dialog and passes it to
 * CodeScanActivity.handleInputResult. The first argument of that call says whether the entry
 * counts as cancelled.
 */
package com.calmebex.market.common.codeScan.activity;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;

/**
 * The typed code dialog: confirm looks the typed number up like a scan (an empty one counts as a
 * cancel); cancel resumes scanning.
 */
class BarcodeInputCallback extends MaterialDialog.ButtonCallback {

    final CodeScanActivity activity;

    BarcodeInputCallback(CodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The dialog's custom view or its field may be missing. The number then falls back to an
        // empty string, which is reported as a cancel.
        EditText input = dialog.getCustomView() == null ? null
                : (EditText) dialog.getCustomView().findViewById(R.id.et_barcode);
        // trim means input made only of spaces, e.g. "  ", has length 0 and counts as empty.
        String number = input == null ? "" : input.getText().toString().trim();
        activity.handleInputResult(number.length() == 0, number);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        activity.handleInputResult(true, null);
    }
}
