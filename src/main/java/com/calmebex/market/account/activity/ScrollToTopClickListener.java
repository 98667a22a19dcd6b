/*
 * Animates contentRecyclerView back to position 0 on click, with smooth scrolling rather than the
 * instant jump that the keyword listener uses.
 */
package com.calmebex.market.account.activity;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final ApplicableMerListActivity activity;

    ScrollToTopClickListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.contentRecyclerView.smoothScrollToPosition(0);
    }
}
