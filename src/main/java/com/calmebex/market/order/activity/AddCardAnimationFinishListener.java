/*
 * Waits until the card list's item animations end, then posts AddCardFinishRunnable on the
 * adapter's RecyclerView to run 500 ms later.
 */
package com.calmebex.market.order.activity;

import android.support.v7.widget.RecyclerView;

class AddCardAnimationFinishListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    final AddCardResultCallback parent;

    AddCardAnimationFinishListener(AddCardResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationsFinished() {
        // parent.parent.parent.owner walks from AddCardResultCallback to AddCardDialogCallback,
        // then to AddCardClickListener, then to the adapter.
        parent.parent.parent.owner.recyclerView.postDelayed(new AddCardFinishRunnable(this), 500);
    }
}
