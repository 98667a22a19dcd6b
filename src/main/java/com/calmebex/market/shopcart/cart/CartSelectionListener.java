/*
 * Cart view callback that reacts to an edit-mode switch by jumping the list back to its first row
 * and querying the cart again; message and item-count notifications are ignored.
 */
package com.calmebex.market.shopcart.cart;

import com.calmebex.market.shopcart.callback.BaseCartViewCallback;

class CartSelectionListener extends BaseCartViewCallback
{

    final CartFragment fragment;

    CartSelectionListener(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void setEditMode(final boolean isInEditMode)
    {
        // Scrolls only when the list and a non-empty adapter exist; the cart query runs either
        // way.
        if (this.fragment.listView != null && this.fragment.cartAdapter != null && this.fragment.cartAdapter.getCount() > 0)
        {
            this.fragment.listView.setSelection(0);
        }
        this.fragment.queryCart(true, true);
    }

    @Override
    public void showMessage(final int messageType, final String message)
    {
    }

    @Override
    public void onItemCountChanged(final int itemCount)
    {
    }
}
