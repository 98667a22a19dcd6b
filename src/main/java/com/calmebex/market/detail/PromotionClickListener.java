/*
 * Maps a clicked promotion's type to a message on the detail view's handler. Types 1 to 5 and 8
 * send message 1 with the activity URL, and type 9 sends message 20 with it. Types 6 and 7 send
 * messages 3 and 2 with no payload, and other types do nothing. Types 1 to 5, 8 and 9 also record
 * a marketing tracking event.
 */
package com.calmebex.market.detail;

import android.os.Message;
import android.view.View;

import com.calmebex.market.detail.bean.detail.Promotion;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;

class PromotionClickListener implements View.OnClickListener {
	final MerchandiseInfoView detailView;
	final Promotion promotion;

	PromotionClickListener(MerchandiseInfoView detailView, Promotion promotion) {
		this.detailView = detailView;
		this.promotion = promotion;
	}

	@Override
	public void onClick(View v) {
		switch (promotion.getType()) {
		// Types 1 to 5 have no statements and fall through to case 8.
		case 1:

		case 2:
			
		case 3: 
			
		case 4:
			
		case 5:
			
		case 8:			
			if (!Utils.isEmpty(promotion.getActUrl())) {
					Message msg = detailView.mHandler.obtainMessage();
					msg.what = 1;
					msg.obj = promotion.getActUrl();
					detailView.mHandler.sendMessage(msg);
					
			}
			// The tracking event is recorded even when no URL message was sent.
			Track track=new Track();
			track.setEventID("marketing_merch_detail");
			TrackUtils.onTrack(track);
			break;
			
		case 6:
			// Only a non-empty getCampCombList() result is checked; the list itself is not
			// attached to the message.
			if (!Utils.isEmpty(promotion.getCampCombList())) {
				Message msg = detailView.mHandler.obtainMessage();
				msg.what = 3;
				detailView.mHandler.sendMessage(msg);
			}
			break;
			
		case 7:
			if (!Utils.isEmpty(promotion.getCampCombList())) {
				Message msg = detailView.mHandler.obtainMessage();
				msg.what = 2;
				detailView.mHandler.sendMessage(msg);
			}
			break;
			
		case 9:
			if (!Utils.isEmpty(promotion.getActUrl())) {
				Message favorable = detailView.mHandler.obtainMessage();
				favorable.obj=promotion.getActUrl();
				favorable.what = 20;
				detailView.mHandler.sendMessage(favorable);
			}
			Track zengpin=new Track();
			zengpin.setEventID("marketing_merch_detail");
			TrackUtils.onTrack(zengpin);
			break;
		default:
			break;
		}
	}
}
