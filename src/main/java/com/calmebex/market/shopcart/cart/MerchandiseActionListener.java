/*
 * Sends merchandise item callbacks on to the fragment: a check change calls openMerchandiseDetail
 * and a quantity change calls showCampaignDialog, each with the item and its list position.
 */
package com.calmebex.market.shopcart.cart;

import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.shopcart.callback.MerchandiseCheckCallback;

class MerchandiseActionListener implements MerchandiseCheckCallback
{

    final CartFragment fragment;

    MerchandiseActionListener(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCheckChanged(final Merchandise merchandise, final int position)
    {
        this.fragment.openMerchandiseDetail(merchandise, position);
    }

    @Override
    public void onQuantityChanged(final Merchandise merchandise, final int position)
    {
        this.fragment.showCampaignDialog(merchandise, position);
    }
}
