/*
 * Click handler that opens the URL of the cart announcement in the in-app web activity.
 */
package com.calmebex.market.shopcart.cart;

import android.view.View;

import com.calmebex.market.html5.activity.AppWebActivity;

class CartAnnouncementClickListener implements View.OnClickListener
{
    final CartFragment fragment;

    CartAnnouncementClickListener(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v)
    {
        // The URL is read from cartInfo at click time, so cartInfo and its announcement must be
        // non-null by then.
        AppWebActivity.start2(this.fragment.getActivity(), this.fragment.cartInfo.getCart_announcement().getUrl());
    }
}
