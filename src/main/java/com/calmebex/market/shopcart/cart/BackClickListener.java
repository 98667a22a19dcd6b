/*
 * Click handler that asks the hosting activity to go back; the cast requires the fragment to be
 * attached to an FNBaseActivity.
 */
package com.calmebex.market.shopcart.cart;

import android.view.View;

import com.calmebex.market.base.FNBaseActivity;

class BackClickListener implements View.OnClickListener
{

    final CartFragment fragment;

    BackClickListener(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v)
    {
        ((FNBaseActivity) this.fragment.getActivity()).back();
    }
}
