/*
 * Opens BrowseFootprintListActivity on click only when Utils.checkLoginForResult(mActivity, 2)
 * returns true, and otherwise starts nothing. Both calls use mActivity as the context.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.utils.Utils;

class FootprintEntryClickListener implements View.OnClickListener {
    final ApplicableMerListActivity activity;

    FootprintEntryClickListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Utils.checkLoginForResult(this.activity.mActivity, 2)) {
            this.activity.startActivity(new Intent(this.activity.mActivity, BrowseFootprintListActivity.class));
        }
    }
}
