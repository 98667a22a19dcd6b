/*
 * Runs when the recycler view's item animations finish, then posts a NotifyAdapterRunnable that
 * refreshes the whole adapter 500 ms later.
 */
package com.calmebex.market.order.activity;

import android.support.v7.widget.RecyclerView;

import com.calmebex.market.view.header.HeaderRecyclerAdapter;

class ItemAnimatorFinishListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {

    private final ManageAddressBookActivity activity;
    /**
     * Package-visible so the posted runnable can reach the adapter.
     */
    final HeaderRecyclerAdapter adapter;

    ItemAnimatorFinishListener(ManageAddressBookActivity activity, HeaderRecyclerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onAnimationsFinished() {
        activity.recyclerView.postDelayed(new NotifyAdapterRunnable(this), 500);
    }
}
