/*
 * Click handler for the guidance button that finishes the hosting activity, doing nothing when
 * getActivity returns null.
 */
package com.calmebex.market.common.category;

import android.view.View;

class GuidanceButtonClickListener implements View.OnClickListener {
    final GuidanceFragment owner;

    GuidanceButtonClickListener(GuidanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.getActivity() != null) {
            owner.getActivity().finish();
        }
    }
}
