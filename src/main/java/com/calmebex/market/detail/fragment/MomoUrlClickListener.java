/*
 * Handles taps on the shop's contact row: it records a tracking event whose content is the shop's
 * momo URL, then opens that URL in AppWebActivity under the "content" extra.
 */
package com.calmebex.market.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calmebex.market.detail.bean.detail.Shop;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class MomoUrlClickListener implements View.OnClickListener {
	final ShopFragment shopFragment;
	final Shop shop;

	MomoUrlClickListener(ShopFragment shopFragment, Shop shop) {
		this.shopFragment = shopFragment;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
        // 商家热线埋点
        Track track = new Track(1);
        track.setPage_col("4035");
        track.setPage_id("9");
        track.setTrack_type("2");
        track.setCol_pos_content(shop.getMomoUrl());
        TrackUtils.onTrack(track);
		// The event is sent first, so it is recorded even when the fragment is detached and no
		// page opens.
		Activity activity = shopFragment.getActivity();
		if(activity != null) {
			Intent intent = new Intent(shopFragment.getActivity(), AppWebActivity.class);
			intent.putExtra("content", shop.getMomoUrl());
			activity.startActivity(intent);
		}
	}
}
