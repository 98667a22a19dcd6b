/*
 * Forwards any click on the view it is attached to to MerDetailActivity.back.
 */
package com.calmebex.market.detail.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MerDetailActivity activity;

    BackClickListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }

}
