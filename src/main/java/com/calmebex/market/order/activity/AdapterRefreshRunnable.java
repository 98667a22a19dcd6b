package com.calmebex.market.order.activity;

/**
 * Hands the adapter its own current data again, then notifies, forcing every row to rebind.
 */
class AdapterRefreshRunnable implements Runnable {
    final AddressBookAnimationListener owner;

    AdapterRefreshRunnable(AddressBookAnimationListener paramAddressBookAnimationListener) {
        this.owner = paramAddressBookAnimationListener;
    }

    @Override
    public void run() {
        owner.activity.adapter.setData(owner.activity.adapter.getData());
        owner.activity.adapter.notifyDataSetChanged();
    }
}
