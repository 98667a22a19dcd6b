package com.calmebex.market.view;

import android.view.View;

class MinusClickListener implements View.OnClickListener {

	private final BuyMinusDialog buyDialog;

	MinusClickListener(BuyMinusDialog buyDialog) {
		this.buyDialog = buyDialog;
	}

	@Override
	public void onClick(View view) {
		// A field that does not hold an integer leaves the count as it is.
		int num;
		try {
			num = Integer.valueOf(buyDialog.numberEdit.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}

		// The count never goes below 1, and the listener hears only real changes.
		if (num > 1) {
			num--;
			buyDialog.numberEdit.setText(num + "");
			buyDialog.listener.onNumberChanged(num);
		}
	}
}
