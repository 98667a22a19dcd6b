package com.calmebex.market.view;

import android.view.View;

class SlideDownAnimatorAdapter extends com.nineoldandroids.a.c {

	private final SlideDownView slideDownView;

	SlideDownAnimatorAdapter(SlideDownView slideDownView) {
		this.slideDownView = slideDownView;
	}

	@Override
	public void a(com.nineoldandroids.a.a_2 animation) {
		// Swaps the content view out for the collapsed view when this callback runs.
		slideDownView.contentView.setVisibility(View.GONE);
		slideDownView.collapsedView.setVisibility(View.VISIBLE);
	}
}
