/*
 * Handles a selection click, dropping clicks that Utils.isNotRapidClick rejects. Otherwise it
 * sends message 4 to the detail view's handler and sets the view's selected flag. When hasWarranty
 * is set, it also records a tracking event carrying the product detail's sm_seq.
 */
package com.calmebex.market.detail;

import android.os.Message;
import android.view.View;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;

class SelectTrackClickListener implements View.OnClickListener {

	final MerchandiseInfoView detailView;

	SelectTrackClickListener(MerchandiseInfoView detailView) {
		this.detailView = detailView;
		
	}

	@Override
	public void onClick(View v) {
		if (Utils.isNotRapidClick()) {
			Message msg = detailView.mHandler.obtainMessage();
			msg.what = 4;
			detailView.mHandler.sendMessage(msg);
			detailView.selected = true;
			if (detailView.hasWarranty) {
				Track track = new Track(1);
				track.setPage_id("9").setPage_col("3058").setTrack_type("2")
						.setCol_pos_content(detailView.merchandise.getProductDetail().getSm_seq());
				TrackUtils.onTrack(track);
			}
		}
	}

}
