/*
 * Handles back on the filter screen. While filterPanel.removePage(false) returns true, the
 * activity stays open and onPanelBack runs; when it returns false, the activity finishes.
 */
package com.calmebex.market.search.activity;

import android.view.View;

/**
 * 实现返回键功能
 */
class DistributionFilterBackListener implements View.OnClickListener {
    final DistributionFilterActivity filterActivity;

    DistributionFilterBackListener(DistributionFilterActivity filterActivity) {
        this.filterActivity = filterActivity;
    }

    @Override
    public void onClick(View view) {
        if (filterActivity.filterPanel.removePage(false)){
            filterActivity.onPanelBack();
        }else {
            filterActivity.finish();
        }
    }
}
