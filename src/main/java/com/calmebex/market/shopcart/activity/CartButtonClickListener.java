/*
 * Opens the cart screen when the attached view is clicked, launching CartActivity from the product
 * list activity that owns this listener.
 */
package com.calmebex.market.shopcart.activity;

import android.content.Intent;
import android.view.View;

class CartButtonClickListener implements View.OnClickListener {

    final ProductListActivity activity;

    CartButtonClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CartActivity.class);
        activity.startActivity(intent);
    }
}
