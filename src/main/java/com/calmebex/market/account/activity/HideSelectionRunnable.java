/*
 * Hides the activity's selectionLayout when run; unlike the sort listeners, it does not check that
 * field for null.
 */
package com.calmebex.market.account.activity;

class HideSelectionRunnable implements Runnable {
    final ApplicableMerListActivity activity;

    HideSelectionRunnable(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.selectionLayout.hide();
    }
}
