/*
 * On click, smoothly scrolls the cart list back to its first row, and does nothing when the list
 * is null.
 */
package com.calmebex.market.shopcart.cart;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {

    final CartFragment fragment;

    ScrollToTopListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listView != null) {
            fragment.listView.smoothScrollToPosition(0);
        }
    }
}
