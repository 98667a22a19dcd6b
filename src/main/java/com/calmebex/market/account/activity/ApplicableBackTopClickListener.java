/*
 * Click handler that smoothly scrolls the activity's goods list back to its first item, reading
 * contentRecyclerView at click time.
 */
package com.calmebex.market.account.activity;

import android.view.View;

class ApplicableBackTopClickListener implements View.OnClickListener {
    final ApplicableMerListActivity activity;

    ApplicableBackTopClickListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contentRecyclerView.smoothScrollToPosition(0);
    }
}
