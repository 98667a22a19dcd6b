/*
 * Plus button of BuyMinusDialog; its static current is the number parsing both buttons share.
 */
package com.calmebex.market.view;

import android.view.View;

/**
 * The plus button: one more, up to the dialog's maxNum; the listener is told the new number.
 */
class BuyMinusIncreaseClickListener implements View.OnClickListener {

	final BuyMinusDialog dialog;

	BuyMinusIncreaseClickListener(BuyMinusDialog dialog) {
		this.dialog = dialog;
	}

	/** The number shown, or 1 when the field holds no number. */
	static int current(BuyMinusDialog dialog) {
		try {
			// Spaces around the number are ignored; an empty field reads as 1, so a plus then
			// shows 2.
			return Integer.parseInt(dialog.numberEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	@Override
	public void onClick(View v) {
		int num = current(dialog);
		// At maxNum nothing changes and the listener is not told.
		if (num < dialog.maxNum) {
			num++;
			dialog.numberEdit.setText(String.valueOf(num));
			if (dialog.listener != null) {
				dialog.listener.onNumberChanged(num);
			}
		}
	}
}
