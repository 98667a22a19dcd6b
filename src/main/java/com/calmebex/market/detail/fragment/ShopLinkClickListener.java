/*
 * Click handler for the enter-shop row that opens the bound Shop's URL through
 * ShopFragment.openShopUrl, like the shop frame handler.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

import com.calmebex.market.detail.bean.detail.Shop;

class ShopLinkClickListener implements View.OnClickListener {
	final ShopFragment shopFragment;
    final Shop shop;

    ShopLinkClickListener(ShopFragment shopFragment, Shop shop) {
        this.shopFragment = shopFragment;
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        shopFragment.openShopUrl(shop);

    }
}
