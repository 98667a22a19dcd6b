/*
 * Click handler for a campaign row that passes the row's camp_info to showCampaign, and does
 * nothing when no listener is set.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class CampInfoClickListener implements
		android.view.View.OnClickListener {
	final CampRow holder;

	CampInfoClickListener(CampRow holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		if (holder.listener != null) {
			holder.listener.showCampaign(holder.camp_info);
		}
	}
}
