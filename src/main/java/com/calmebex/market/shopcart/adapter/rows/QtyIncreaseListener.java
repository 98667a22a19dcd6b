/*
 * Plus-button handler for a cart item. It records a tracking event, then raises the shown count by
 * one only if the new count stays within the item's cap, updating the text and calling
 * changeQuantity; otherwise it shows the max-count message. When the row has no action listener,
 * only the tracking event happens.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class QtyIncreaseListener implements
		View.OnClickListener {
	final ShopcartItemRow row;
	final ShopcartItemRow.ItemViewHolder holder;

	QtyIncreaseListener(ShopcartItemRow row, ShopcartItemRow.ItemViewHolder holder) {
		this.row = row;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// Tracking runs before any check, so every tap is logged, including rejected ones.
		Track track = new Track(1);
		track.setPage_id("21").setPage_col("5002")
				.setTrack_type("2")
				.setCol_pos_content(row.sourceItem.getSm_seq());
		TrackUtils.onTrack(track);

		int maxNum = row.sourceItem.getMax_select();
		int limitQty = row.sourceItem.getLimit_qty();
		if (row.actionListener != null) {
			int num = holder.numControl.getNum() + 1;
			// A limit_qty of 0 leaves max_select as the only cap; with max_select 5 and a count of
			// 5, the new count 6 is rejected and the message shows.
			if (limitQty == 0)
			{
				// 无限购
				if (num <= maxNum) {
					holder.editNumText.setText(num + "");
					row.actionListener.changeQuantity(num, row.sourceItem.getRowid(),
							row.sourceItem.getOther_qty());
				} else {
					row.showMessage(
							row.getContext(),
							row.getContext().getResources().getString(
									R.string.merchandise_max_count));
				}
			}else {
				// max_select caps the count when it is below limit_qty; otherwise limit_qty does.
				if (maxNum < limitQty) {
					// With max_select 2 and limit_qty 3, the cap is 2, so a count of 2 gives 3,
					// which is rejected. When the two values are equal, the limit_qty branch
					// applies the same cap.
					if (num <= maxNum) {
						holder.editNumText.setText(num + "");
						row.actionListener.changeQuantity(num, row.sourceItem.getRowid(),
								row.sourceItem.getOther_qty());
					} else {
						row.showMessage(
								row.getContext(),
								row.getContext().getResources().getString(
										R.string.merchandise_max_count));
					}
				} else if (num <= limitQty) {
					holder.editNumText.setText(num + "");
					row.actionListener.changeQuantity(num, row.sourceItem.getRowid(),
							row.sourceItem.getOther_qty());
				} else {
					row.showMessage(
							row.getContext(),
							row.getContext().getResources().getString(
									R.string.merchandise_max_count));
				}
			}

		}
	}
}
