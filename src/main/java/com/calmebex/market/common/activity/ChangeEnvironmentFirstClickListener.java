/*
 * Click listener that asks ChangeEnvironmentActivity to switch to index 1, the value
 * EnvironmentSwitchCallback maps to the dev environment.
 */
package com.calmebex.market.common.activity;

import android.view.View;

class ChangeEnvironmentFirstClickListener implements View.OnClickListener {

	final ChangeEnvironmentActivity activity;

	ChangeEnvironmentFirstClickListener(ChangeEnvironmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.switchEnvironment(1);
	}
}
