/*
 * Opens BrowseFootprintListActivity from ApplicableMerListActivity, with the login gate handled by
 * Utils.checkLogin.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.utils.Utils;

/**
 * Opens the browsing footprint; a guest signs in first and onActivityResult opens it then.
 */
class ApplicableFootprintClickListener implements View.OnClickListener {
    final ApplicableMerListActivity activity;

    ApplicableFootprintClickListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When checkLogin returns true the footprint list opens at once; otherwise this handler
        // starts nothing.
        if (Utils.checkLogin(activity, 2)) {
            activity.startActivity(new Intent(activity, BrowseFootprintListActivity.class));
        }
    }
}
