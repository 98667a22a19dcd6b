/*
 * Drives the activity's retrieve-code button from CountdownTimer events. Each tick shows the
 * remaining count in light grey, and both finish and stop restore the enabled red get-code label.
 */
package com.calmebex.market.common.activity;

import com.calmebex.market.R;
import com.calmebex.market.utils.CountdownTimer;

class BindPhoneCountdownListener implements CountdownTimer.Callback {

	final BindPhoneActivity activity;

	BindPhoneCountdownListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.retrieveCodeButton.setEnabled(true);
		activity.retrieveCodeButton.setText(R.string.text_bt_get_auth_code);
		activity.retrieveCodeButton.setTextColor(activity.getResources().getColor(R.color.red_db384));
	}

	/**
	 * The button is not disabled here; the send-code callbacks disable it in onBegin before the
	 * timer starts.
	 */
	@Override
	public void onTick(int count) {
		// The count comes before the label, so count 42 yields "42" followed by the refresh string
		// resource.
		String countString = String.format("%d%s", count, activity.getResources().getString(R.string.text_bt_refresh_auth_code));
		activity.retrieveCodeButton.setText(countString);
		activity.retrieveCodeButton.setTextColor(activity.getResources().getColor(R.color.color_light_grey));
	}

	@Override
	public void onStop() {
		// Stop resets exactly like finish, so the button is clickable again at once.
		activity.retrieveCodeButton.setEnabled(true);
		activity.retrieveCodeButton.setText(R.string.text_bt_get_auth_code);
		activity.retrieveCodeButton.setTextColor(activity.getResources().getColor(R.color.red_db384));
	}
}
