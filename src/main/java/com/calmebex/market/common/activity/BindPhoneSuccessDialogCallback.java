/*
 * Confirming the bind-success dialog dismisses it and clears cached account data. It then sets
 * RESULT_OK before finishing, since an activity result must be set before finish for the caller to
 * receive it.
 */
package com.calmebex.market.common.activity;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.utils.AccountCacheCleaner;

class BindPhoneSuccessDialogCallback extends MaterialDialog.ButtonCallback {

	final BindPhoneActivity activity;

	BindPhoneSuccessDialogCallback(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		dialog.dismiss();

		AccountCacheCleaner.clearAccountData();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
