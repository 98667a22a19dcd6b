/*
 * Runnable that hides the search activity's selectionSlidingLayout when run; it keeps only the
 * activity reference.
 */
package com.calmebex.market.search.activity;

class HideRefreshRunnable implements Runnable{
    final SearchListActivity searchActivity;

    HideRefreshRunnable(SearchListActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void run() {
        searchActivity.selectionSlidingLayout.hide();
    }
}
