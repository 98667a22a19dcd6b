/*
 * Re-sets the address adapter of the listener's activity to its own current data and notifies it,
 * which forces the address list to redraw.
 */
package com.calmebex.market.order.activity;

class AdapterRefreshRunnable implements Runnable {
    final AddressBookAnimationListener owner;

    AdapterRefreshRunnable(AddressBookAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.addressAdapter.setData(owner.activity.addressAdapter.getData());
        owner.activity.addressAdapter.notifyDataSetChanged();
    }
}
