/*
 * Click handler for the whole shop frame that passes its Shop to ShopFragment.openShopUrl, the
 * same path the enter-shop row uses.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

import com.calmebex.market.detail.bean.detail.Shop;

class ShopFrameClickListener implements View.OnClickListener {
	final ShopFragment shopFragment;
	final Shop shop;

	ShopFrameClickListener(ShopFragment shopFragment, Shop shop) {
		this.shopFragment = shopFragment;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		shopFragment.openShopUrl(shop);
	}
}
