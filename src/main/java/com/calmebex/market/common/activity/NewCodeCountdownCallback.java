/*
 * CountdownTimer callback bound to getNewAuthCodeButton. It is driven by newCodeCountdown, which
 * RequestCaptchaCallback restarts for target 2.
 */
package com.calmebex.market.common.activity;

import com.calmebex.market.R;
import com.calmebex.market.utils.CountdownTimer;

/**
 * Drives the new phone's get-code button during its resend countdown: disabled with a grey count
 * while ticking, enabled again on finish or stop.
 */
class NewCodeCountdownCallback implements CountdownTimer.Callback {

	final BindPhoneNewActivity activity;

	NewCodeCountdownCallback(BindPhoneNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick(int leftSeconds) {
		activity.getNewAuthCodeButton.setEnabled(false);
		// The seconds left come first, followed directly by the text_bt_refresh_auth_code string
		// with no space. For example, 42 seconds shows "42" plus that string.
		activity.getNewAuthCodeButton.setText(String.format("%d%s", leftSeconds, activity.getResources().getString(R.string.text_bt_refresh_auth_code)));
		activity.getNewAuthCodeButton.setTextColor(activity.getResources().getColor(R.color.color_light_grey));
	}

	@Override
	public void onFinish() {
		// Finish and stop share one reset, so the button always ends enabled, with the get-code
		// label and red text.
		onStop();
	}

	@Override
	public void onStop() {
		activity.getNewAuthCodeButton.setEnabled(true);
		activity.getNewAuthCodeButton.setText(R.string.text_bt_get_auth_code);
		activity.getNewAuthCodeButton.setTextColor(activity.getResources().getColor(R.color.red_db384));
	}
}
