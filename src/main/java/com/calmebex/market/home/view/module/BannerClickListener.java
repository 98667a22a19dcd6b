/*
 * Pager playback listener that answers an item tap by calling performClick on the tapped view, so
 * that view's own click handling runs.
 */
package com.calmebex.market.home.view.module;

import android.view.View;

import com.calmebex.market.home.view.BannerViewPager;

class BannerClickListener extends BannerViewPager.PlaybackListenerAdapter {

	final ShopRecModule.BannerAdapter adapter;

	BannerClickListener(ShopRecModule.BannerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(View v) {
		v.performClick();
	}
}
