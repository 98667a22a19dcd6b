/*
 * Click handler that asks the cart fragment to confirm deleting its selected items. It does
 * nothing when the selection is null or empty.
 */
package com.calmebex.market.shopcart.cart;

import android.view.View;

class CartCheckoutClickListener implements View.OnClickListener {
    final CartFragment cartFragment;

    CartCheckoutClickListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onClick(View v) {
        if (cartFragment.selectedItems != null && cartFragment.selectedItems.size() > 0) {
            cartFragment.confirmDelete(cartFragment.getActivity());
        }
    }
}
