/*
 * On click, resets the owning fragment's pager scroll position, which is the same step
 * DetailHandler takes for message 428.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	BackClickListener( MerDetailFragment owner ) {
		this.owner = owner;
	}
	
	final MerDetailFragment owner;
	
	@Override
	public void onClick( View v ) {
		owner.pagerView.resetScrollPosition();
	}
}
