/*
 * Callback run by the item animator once its running animations end. It makes the address adapter
 * rebind every row.
 */
package com.calmebex.market.order.activity;

import android.support.v7.widget.RecyclerView;

/**
 * After an address was deleted while the list was still animating: once the animations end, the
 * address book list is drawn again from its data.
 */
class DeleteAnimationFinishedListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    final AddressBookActivity activity;

    DeleteAnimationFinishedListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationsFinished() {
        // A full refresh, not a per-item one, redraws every row from the adapter's current data
        // once nothing is moving.
        activity.addressAdapter.notifyDataSetChanged();
    }
}
