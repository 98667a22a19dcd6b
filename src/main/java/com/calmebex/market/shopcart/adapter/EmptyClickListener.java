/*
 * Click listener that holds its parent ShopCartListAdapter; its onClick body is empty, so a click
 * on its view does nothing.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ShopCartListAdapter parentAdapter;

    EmptyClickListener(ShopCartListAdapter parent) {
        this.parentAdapter = parent;
    }

    @Override
    public void onClick(View v) {
    }
}
