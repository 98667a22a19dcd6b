/*
 * Confirming the phone-binding cancel dialog closes it, clears cached account data, then finishes
 * the activity without setting a result, unlike the success dialog.
 */
package com.calmebex.market.common.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.utils.AccountCacheCleaner;

class BindPhoneCancelDialogCallback extends MaterialDialog.ButtonCallback {

	final BindPhoneActivity activity;

	BindPhoneCancelDialogCallback(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		dialog.dismiss();
		AccountCacheCleaner.clearAccountData();
		activity.finish();
	}
}
