/*
 * Refreshes the owner's adapter when run. VVIPCardRefreshCallback posts it 200 ms after a card
 * toggle.
 */
package com.calmebex.market.order.activity;

class NotifyDataSetChangedTask implements Runnable {
    final VVIPCardRefreshCallback owner;

    NotifyDataSetChangedTask(final VVIPCardRefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
