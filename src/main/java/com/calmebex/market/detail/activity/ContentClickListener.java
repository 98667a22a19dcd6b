/*
 * Forwards a click to animateSimilarityOut, the same method ActivityTouchListener calls on touch,
 * so both views lead to one method.
 */
package com.calmebex.market.detail.activity;

import android.view.View;

class ContentClickListener implements View.OnClickListener {

    final MerDetailActivity activity;

    ContentClickListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.animateSimilarityOut();
    }


}
