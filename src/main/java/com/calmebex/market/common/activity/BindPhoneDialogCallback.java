/*
 * Button handler for a MaterialDialog whose context must be an Activity, because the positive
 * button casts it in order to start BindPhoneActivity.
 */
package com.calmebex.market.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * "Bind" of the coupon's bind-phone dialog opens the bind phone page (plain bind); "later" only
 * closes the dialog.
 */
class BindPhoneDialogCallback extends MaterialDialog.ButtonCallback {

	final Context context;

	BindPhoneDialogCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		dialog.dismiss();
		// The cast below throws ClassCastException if the dialog was built with a non-Activity
		// context.
		Intent intent = new Intent(context, BindPhoneActivity.class);
		intent.putExtra("typePhoneBind", 0);
		((Activity) context).startActivity(intent);
	}

	@Override
	public void onNegative(MaterialDialog dialog) {
		dialog.dismiss();
	}
}
