/*
 * Delete-button handler on a warranty row that wraps the row's main merchandise and warranty in an
 * EditInfo and passes it to showEditInfo, skipping the call when no listener is set.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.EditInfo;

class WarrantyEditListener implements
		android.view.View.OnClickListener {
	final ExtendedWarrantyRow row;

	WarrantyEditListener(ExtendedWarrantyRow row) {
		this.row = row;
	}

	@Override
	public void onClick(View view) {
		if (row.listener != null) {
			row.listener.showEditInfo(new EditInfo(row.main, row.warranty));
		}
	}
}
