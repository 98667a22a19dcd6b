package com.calmebex.market.view;

class SlideDownAnimatorListener implements com.nineoldandroids.a.af.b {

	private final SlideDownView slideDownView;

	SlideDownAnimatorListener(SlideDownView slideDownView) {
		this.slideDownView = slideDownView;
	}

	/**
	 * Left empty, so updates change nothing on slideDownView.
	 */
	@Override
	public void a(com.nineoldandroids.a.af animation) {
		// Animation updates are ignored here.
	}
}
