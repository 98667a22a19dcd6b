/*
 * Opens the cart screen on click with a plain intent that carries no extras, started from the
 * similar list without waiting for a result.
 */
package com.calmebex.market.search.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.shopcart.activity.CartActivity;

class SimilarListCartClickListener implements View.OnClickListener {
    private final SimilarListActivity activity;

    SimilarListCartClickListener(SimilarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent shopcart_intent = new Intent(activity, CartActivity.class);
        activity.startActivity(shopcart_intent);
    }
}
