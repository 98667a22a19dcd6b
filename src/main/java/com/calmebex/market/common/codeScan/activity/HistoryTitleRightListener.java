/*
 * Click handler for the history screen's title-bar right button. It only asks ScanHistoryActivity
 * to show the clear-all dialog; nothing is deleted here.
 */
package com.calmebex.market.common.codeScan.activity;

import android.view.View;

/**
 * The title bar's "clear" action asks before clearing the history.
 */
class HistoryTitleRightListener implements View.OnClickListener {

    final ScanHistoryActivity activity;

    HistoryTitleRightListener(ScanHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showClearAllDialog();
    }
}
