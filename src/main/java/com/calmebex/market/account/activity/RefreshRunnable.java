/*
 * Notifies both merAdapter and sortAdapter that their data changed, so the list and the sort bar
 * rebind in the same run.
 */
package com.calmebex.market.account.activity;

class RefreshRunnable implements Runnable {
    final ApplicableMerListActivity activity;

    RefreshRunnable(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.merAdapter.notifyDataSetChanged();
        this.activity.sortAdapter.notifyDataSetChanged();
    }
}
