/*
 * Click listener that asks ChangeEnvironmentActivity to switch to index 2, the value
 * EnvironmentSwitchCallback maps to the beta environment.
 */
package com.calmebex.market.common.activity;

import android.view.View;

class ChangeEnvironmentSecondClickListener implements View.OnClickListener {

	final ChangeEnvironmentActivity activity;

	ChangeEnvironmentSecondClickListener(ChangeEnvironmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.switchEnvironment(2);
	}
}
