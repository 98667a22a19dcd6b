/*
 * Uses BuyMinusIncreaseClickListener.current to read the number, so an unreadable field counts as
 * 1.
 */
package com.calmebex.market.view;

import android.view.View;

/**
 * The minus button: one less, down to 1; the listener is told the new number.
 */
class BuyMinusDecreaseClickListener implements View.OnClickListener {

	final BuyMinusDialog dialog;

	BuyMinusDecreaseClickListener(BuyMinusDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int num = BuyMinusIncreaseClickListener.current(dialog);
		// At 1, or with no number in the field, nothing changes and the listener isn't told.
		if (num > 1) {
			num--;
			dialog.numberEdit.setText(String.valueOf(num));
			if (dialog.listener != null) {
				dialog.listener.onNumberChanged(num);
			}
		}
	}
}
