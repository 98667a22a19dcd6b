/*
 * Row click handler for a combo sub-item that asks the callback to show extended-warranty choices,
 * passing the item's sm_seq, rowid and warranty alternatives.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class ComboRemoveListener implements
		View.OnClickListener {
	final ComboItemRow row;

	ComboRemoveListener(ComboItemRow row) {
		this.row = row;
	}

	@Override
	public void onClick(View view) {
		row.listener.showExtendedWarranty(row.merchandise.getSm_seq(),
				row.merchandise.getRowid(),row.merchandise.getExtended_warranty_alternative());
	}
}
