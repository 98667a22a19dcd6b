/*
 * Forwards a click on the attached view to the product list activity's back method.
 */
package com.calmebex.market.shopcart.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ProductListActivity activity;

    BackClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
