/*
 * Waits for the activity's RecyclerView item animations to end, then posts an
 * AdapterRefreshRunnable on that view to run 500 milliseconds later.
 */
package com.calmebex.market.order.activity;

import android.support.v7.widget.RecyclerView;

class AddressBookAnimationListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {

    final AddressBookActivity activity;

    AddressBookAnimationListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationsFinished() {
        activity.recyclerView.postDelayed(new AdapterRefreshRunnable(this), 500);
    }
}
