/*
 * Minus-button handler for a cart item. It lowers the shown count by one and reports the new
 * quantity through updateQuantity, but only while the result stays above zero, so a count of 1 is
 * left unchanged. A tracking event for page 21, column 5003 is sent on every click, even when the
 * count does not change.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class QtyDecreaseListener implements
		View.OnClickListener {
	final ShopcartItemRow row;
	final ShopcartItemRow.ItemViewHolder holder;

	QtyDecreaseListener(ShopcartItemRow row, ShopcartItemRow.ItemViewHolder holder) {
		this.row = row;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		int num = holder.numControl.getNum() - 1;
		if (num > 0) {
			holder.editNumText.setText(num + "");
			if (row.actionListener != null) {
				row.actionListener.updateQuantity(num, row.sourceItem.getRowid(),
						row.sourceItem.getOther_qty());
			}
		}

		Track track = new Track(1);
		track.setPage_id("21").setPage_col("5003")
				.setTrack_type("2")
				.setCol_pos_content(row.sourceItem.getSm_seq());
		TrackUtils.onTrack(track);
	}
}
