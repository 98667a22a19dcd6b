/*
 * Sends a tap on the close control of the similar goods panel to
 * MerDetailActivity.animateSimilarityOut().
 */
package com.calmebex.market.detail.activity;

import android.view.View;

/**
 * Closes the similar goods panel.
 */
class SimilarCloseListener implements View.OnClickListener {
    final MerDetailActivity activity;

    SimilarCloseListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animateSimilarityOut();
    }
}
