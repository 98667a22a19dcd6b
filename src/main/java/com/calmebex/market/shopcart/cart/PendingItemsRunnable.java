/*
 * Runnable that, when the fragment's rows list is non-empty, sets the shared fromType marker and
 * sends those rows to modifyNumber; a null or empty rows list does nothing.
 */
package com.calmebex.market.shopcart.cart;

class PendingItemsRunnable implements Runnable
{
    final CartFragment fragment;

    PendingItemsRunnable(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (this.fragment.rows != null && this.fragment.rows.size() > 0)
        {
            CartFragment.fromType = "21";
            this.fragment.modifyNumber(this.fragment.rows, false);
        }
    }
}
