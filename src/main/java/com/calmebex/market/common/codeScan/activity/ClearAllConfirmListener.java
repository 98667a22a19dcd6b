/*
 * When the user confirms the clear-history dialog, the stored history is deleted and the adapter
 * reloaded, so the list and its listener see an empty history. Only onPositive is overridden, so
 * the other buttons delete nothing.
 */
package com.calmebex.market.common.codeScan.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.storage.HistoryStorage;

/**
 * Confirm of "clear all history": the stored history is deleted and the list reloaded.
 */
class ClearAllConfirmListener extends MaterialDialog.ButtonCallback {

    final ScanHistoryActivity activity;

    ClearAllConfirmListener(ScanHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        HistoryStorage.getInstance().delete();
        // historyAdapter is read from the activity at click time, so it must have been set before
        // the dialog is confirmed.
        activity.historyAdapter.loadHistory();
    }
}
