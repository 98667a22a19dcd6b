/*
 * Click listener that asks ChangeEnvironmentActivity to switch to index 3, the value
 * EnvironmentSwitchCallback maps to the preview environment.
 */
package com.calmebex.market.common.activity;

import android.view.View;

class ChangeEnvironmentThirdClickListener implements View.OnClickListener {

	final ChangeEnvironmentActivity activity;

	ChangeEnvironmentThirdClickListener(ChangeEnvironmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.switchEnvironment(3);
	}
}
