/*
 * Touch-area click handler that reports guidance completion to the fragment's listener, which must
 * already be set.
 */
package com.calmebex.market.common.category;

import android.view.View;

class GuidanceTouchClickListener implements View.OnClickListener {
    final GuidanceFragment owner;

    GuidanceTouchClickListener(GuidanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.guidanceListener.onGuidanceDone();
    }
}
