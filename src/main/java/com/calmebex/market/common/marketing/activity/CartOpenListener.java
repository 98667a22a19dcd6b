/*
 * Click handler that opens the shopping cart screen as a new activity started from the marketing
 * activity.
 */
package com.calmebex.market.common.marketing.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.shopcart.activity.CartActivity;

class CartOpenListener implements View.OnClickListener {
    final MarketingActivity activity;

    CartOpenListener(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public void onClick(View view) {
        // An explicit intent with no extras, so the cart screen receives no data from this page.
        Intent intent = new Intent(activity, CartActivity.class);
        activity.startActivity(intent);
    }
}
