/*
 * Handles buy-dialog button clicks: the minus-id button parses the number field and passes it to
 * the dialog's listener, and every click ends by dismissing the dialog.
 */
package com.calmebex.market.view;

import android.view.View;

import com.calmebex.market.R;

class BuyDialogButtonListener implements View.OnClickListener {

	private final BuyMinusDialog buyDialog;

	BuyDialogButtonListener(BuyMinusDialog buyDialog) {
		this.buyDialog = buyDialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dlg_buy_minus) {
			if (buyDialog.listener != null) {
				int num;
				try {
					num = Integer.valueOf(buyDialog.numberEdit.getText().toString());
				} catch (NumberFormatException e) {
					buyDialog.dismiss();
					return;
				}
				buyDialog.listener.onClick(buyDialog, num);
			}
		}
		buyDialog.dismiss();
	}
}
