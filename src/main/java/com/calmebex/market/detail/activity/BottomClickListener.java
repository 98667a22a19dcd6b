/*
 * Forwards a click on its view to the detail activity's animateSimilarityIn, the counterpart of
 * the touch and content listeners.
 */
package com.calmebex.market.detail.activity;

import android.view.View;

class BottomClickListener implements View.OnClickListener {

    final MerDetailActivity activity;

    BottomClickListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animateSimilarityIn();
    }

}
