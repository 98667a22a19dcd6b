/*
 * Opens CartActivity from ApplicableMerListActivity when the cart entry view is clicked, using the
 * activity itself as the intent's context; no extras are passed.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.shopcart.activity.CartActivity;

class CartEntryClickListener implements View.OnClickListener {
    final ApplicableMerListActivity activity;

    CartEntryClickListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, CartActivity.class));
    }
}
