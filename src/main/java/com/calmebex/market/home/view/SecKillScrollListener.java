/*
 * Turns a scroll that comes to rest with the last item showing into a bounce of the parent, sized
 * by the stored fling strength, and decays that strength as the list scrolls.
 */
package com.calmebex.market.home.view;

import android.support.v7.widget.RecyclerView;

class SecKillScrollListener extends RecyclerView.OnScrollListener {
	final SecKillRecyclerView recyclerView;

	SecKillScrollListener(SecKillRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (!this.recyclerView.restoring
				&& this.recyclerView.isLastItemVisible()
				&& newState == RecyclerView.SCROLL_STATE_IDLE) {
			if (!this.recyclerView.scroller.isFinished()) {
				this.recyclerView.scroller.abortAnimation();
				this.recyclerView.scroller.forceFinished(true);
			}
			// flingNormalized in -1..0 gives a distance of 0..300 px over 150..50 ms; for example,
			// -0.47 gives 141 px over 103 ms.
			this.recyclerView.scroller
					.startScroll(
							0,
							0,
							(int) (this.recyclerView.flingNormalized * -300f + 0.5f),
							0,
							(int) (150 + this.recyclerView.flingNormalized * 100f + 0.5f));
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (!this.recyclerView.restoring) {
			// Each scroll step keeps 95% of the strength, so a long glide to the end leaves a
			// smaller bounce.
			this.recyclerView.flingNormalized *= 0.95f;
		}
	}
}
