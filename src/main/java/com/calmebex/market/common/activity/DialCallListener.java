/*
 * Handles only the positive button. All other buttons keep MaterialDialog.ButtonCallback's default
 * behaviour.
 */
package com.calmebex.market.common.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.PhoneUtils;
import com.calmebex.market.R;

/**
 * The call button of the service number dialog dials that number.
 */
class DialCallListener extends MaterialDialog.ButtonCallback {

	final BindPhoneNewActivity activity;

	DialCallListener(BindPhoneNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		dialog.dismiss();
		// The number comes from the calmebex_service_center_tel_no string resource, so changing it
		// needs no code change.
		PhoneUtils.getInstance().dial(activity, activity.getString(R.string.calmebex_service_center_tel_no));
	}
}
