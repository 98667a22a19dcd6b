/*
 * Click listener that asks ChangeEnvironmentActivity to switch to index 4, the value
 * EnvironmentSwitchCallback maps to the online environment.
 */
package com.calmebex.market.common.activity;

import android.view.View;

class ChangeEnvironmentFourthClickListener implements View.OnClickListener {

	final ChangeEnvironmentActivity activity;

	ChangeEnvironmentFourthClickListener(ChangeEnvironmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.switchEnvironment(4);
	}
}
