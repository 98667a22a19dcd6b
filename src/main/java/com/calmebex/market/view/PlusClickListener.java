/*
 * Raises the buy dialog's count by one on each click, up to maxNum, and reports the new value
 * through onNumberChanged; otherwise it shows a short toast.
 */
package com.calmebex.market.view;

import android.view.View;
import android.widget.Toast;

class PlusClickListener implements View.OnClickListener {

	private final BuyMinusDialog buyDialog;

	PlusClickListener(BuyMinusDialog buyDialog) {
		this.buyDialog = buyDialog;
	}

	@Override
	public void onClick(View view) {
		String text = buyDialog.numberEdit.getText().toString();
		int num = text.isEmpty() ? 0 : Integer.valueOf(text);
		// Example: maxNum 3 and text "2" gives 3; text "3", or a maxNum of 0 or less, shows the
		// toast.
		if ((buyDialog.maxNum > 0) && (num < buyDialog.maxNum)) {
			num++;
			buyDialog.numberEdit.setText(num + "");
			buyDialog.listener.onNumberChanged(num);
		} else {
			Toast.makeText(buyDialog.context, "已达到最大购买数", Toast.LENGTH_SHORT).show();
		}
	}
}
