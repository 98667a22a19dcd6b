/*
 * Any click calls setChecked(true) on the tab; this listener itself never unchecks it.
 */
package com.calmebex.market.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	private final TabView tabView;

	TabClickListener(TabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		tabView.setChecked(true);
	}
}
