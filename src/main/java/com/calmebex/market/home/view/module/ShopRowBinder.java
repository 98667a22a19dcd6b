/*
 * Chooses a row layout from a shop's picture list size: fewer than three pictures go to
 * bindCompactShop, three or more go to bindShop.
 */
package com.calmebex.market.home.view.module;

import java.util.List;

class ShopRowBinder implements ShopRecModule.ShopBinder {

	final ShopRecModule module;
	final List shops;

	ShopRowBinder(ShopRecModule module, List shops) {
		this.module = module;
		this.shops = shops;
	}

	@Override
	public void bind(ShopRecModule.ShopHolder.ShopViews views, ShopRecModule.ModuleData.BannerData.ShopData shop) {
		if (shops.size() < 3) {
			module.bindCompactShop(views, shop);
		} else {
			module.bindShop(views, shop);
		}
	}

}
