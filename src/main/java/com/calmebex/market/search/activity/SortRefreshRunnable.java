/*
 * Reads the activity's package-visible selectionSlidingLayout when it runs, not when it is built;
 * if the layout is still null, running it does nothing.
 */
package com.calmebex.market.search.activity;

/**
 * Closes the sort option panel after a sort option was tapped; the panel's hide callback then
 * applies the option tagged on it (its "refresh" flag is set).
 */
class SortRefreshRunnable implements Runnable {

    final SearchListActivity activity;

    SortRefreshRunnable(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.selectionSlidingLayout != null) {
            activity.selectionSlidingLayout.hide();
        }
    }
}
