/*
 * Lets the grid ask the activity's adapter how many columns each position spans; the adapter must
 * be set before layout.
 */
package com.calmebex.market.shopcart.activity;

import android.support.v7.widget.GridLayoutManager;

class ProductSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final ProductListActivity activity;

    ProductSpanSizeLookup(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter.getSpanSize(position);
    }
}
