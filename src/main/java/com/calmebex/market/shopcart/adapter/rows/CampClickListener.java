/*
 * Click handler for a cart item row that asks the row's action listener to show the campaign list,
 * passing the item's rowid, campaign data and sm_seq.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import java.util.ArrayList;

class CampClickListener implements
		View.OnClickListener {
	final ShopcartItemRow row;

	CampClickListener(ShopcartItemRow row) {
		this.row = row;
	}

	@Override
	public void onClick(View view) {
		row.actionListener.showCampaignList(row.sourceItem.getRowid(),
				(ArrayList) row.sourceItem.getCamp_data(),
				row.sourceItem.getSm_seq());
	}
}
