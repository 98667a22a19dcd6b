/*
 * Passes a click on a grid filter item to the listener given when the item was added, and does
 * nothing without one. It also keeps the builder that made it.
 */
package com.calmebex.market.view;

import android.view.View;

/**
 * Click on a grid filter item: handed to the caller's listener, if any.
 */
class GridItemClickListener implements View.OnClickListener {

	final GridFilterLayoutBuilder builder;
	private final View.OnClickListener listener;

	GridItemClickListener(GridFilterLayoutBuilder builder, View.OnClickListener listener) {
		this.builder = builder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
