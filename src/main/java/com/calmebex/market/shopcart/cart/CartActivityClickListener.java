/*
 * Click handler that switches the cart fragment into or out of edit mode.
 */
package com.calmebex.market.shopcart.cart;

import android.view.View;

class CartActivityClickListener implements View.OnClickListener
{

    final CartFragment fragment;

    CartActivityClickListener(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v)
    {
        // Skips the toggle once the fragment is no longer attached to an activity.
        if (this.fragment.getActivity() != null)
        {
            this.fragment.toggleEditMode();
        }
    }
}
