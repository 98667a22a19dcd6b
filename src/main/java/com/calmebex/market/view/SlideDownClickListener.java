package com.calmebex.market.view;

import android.view.View;

class SlideDownClickListener implements View.OnClickListener {

	private final SlideDownView slideDownView;

	SlideDownClickListener(SlideDownView slideDownView) {
		this.slideDownView = slideDownView;
	}

	@Override
	public void onClick(View v) {
		// expanded holds the state from before this click. It is flipped only after expand or
		// collapse returns.
		if (!slideDownView.expanded) {
			slideDownView.expand();
		} else {
			slideDownView.collapse();
		}
		slideDownView.expanded = !slideDownView.expanded;
	}
}
