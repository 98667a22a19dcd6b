/*
 * Routes clicks on both alert-dialog buttons: OK calls okListener with which 0, cancel calls
 * cancelListener with which 1, and every click then dismisses the dialog, with or without a
 * listener.
 */
package com.calmebex.market.view;

import android.view.View;

import com.calmebex.market.R;

class AlertDialogClickListener implements View.OnClickListener {

	private final AlertDialog alertDialog;

	AlertDialogClickListener(AlertDialog alertDialog) {
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dlg_alert_btn_ok) {
			if (alertDialog.okListener != null) {
				alertDialog.okListener.onClick(alertDialog, 0);
			}
		} else if (id == R.id.dlg_alert_btn_cancel) {
			if (alertDialog.cancelListener != null) {
				alertDialog.cancelListener.onClick(alertDialog, 1);
			}
		}
		alertDialog.dismiss();
	}
}
