/*
 * Buy button of BuyMinusDialog.
 */
package com.calmebex.market.view;

import android.view.View;

/**
 * The buy button: the listener is told (index 0) and the dialog closes.
 */
class BuyMinusDialogClickListener implements View.OnClickListener {

	final BuyMinusDialog dialog;

	BuyMinusDialogClickListener(BuyMinusDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onClick(dialog, 0);
		}
		// The dialog closes after the listener runs, and also when no listener is set.
		dialog.dismiss();
	}
}
