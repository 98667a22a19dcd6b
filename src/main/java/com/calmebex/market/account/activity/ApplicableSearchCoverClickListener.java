/*
 * Click handler for the cover that lies behind the open filter panel.
 */
package com.calmebex.market.account.activity;

import android.view.View;

/**
 * A tap beside the open filter panel closes it and drops the choices not confirmed.
 */
class ApplicableSearchCoverClickListener implements View.OnClickListener {
    final ApplicableMerListActivity activity;

    ApplicableSearchCoverClickListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSearchCoverShown(false);
        // rootFilter may be null here; the pending keys are restored either way.
        if (activity.rootFilter != null) {
            activity.rootFilter.restore();
        }
        activity.restoreFilterKeys();
    }
}
