/*
 * Submit-button handler for a package footer that passes the footer's infoPre to the callback's
 * showPreInfo.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class PackageSubmitListener implements
		View.OnClickListener {
	final PackageFootRow row;

	PackageSubmitListener(PackageFootRow row) {
		this.row = row;
	}

	@Override
	public void onClick(View view) {
		row.listener.showPreInfo(row.infoPre);
	}
}
