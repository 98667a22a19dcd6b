/*
 * Click handler that opens the shopping cart screen from ApplicableMerListActivity, with no login
 * check first.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.shopcart.activity.CartActivity;

class ApplicableShopcartClickListener implements View.OnClickListener {
    final ApplicableMerListActivity activity;

    ApplicableShopcartClickListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CartActivity.class));
    }
}
