/*
 * Timeout callback that lets the user close the given dialog with the back button or by touching
 * outside it, ignoring any failure.
 */
package com.calmebex.market.utils.progress;

import com.afollestad.materialdialogs.MaterialDialog;

final class CancelableDialogCallback implements LoadingDialog.DialogCallback {
	@Override
	public void onDialogReady(MaterialDialog dialog) {
		try {
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
		} catch (Exception e) {
		}
	}
}
