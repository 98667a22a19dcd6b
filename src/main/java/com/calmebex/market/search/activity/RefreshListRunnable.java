/*
 * Redraws the search lists. It sets the result adapter's header height to the current bottom edge
 * of shortcutWordsLayout, then refreshes both the result adapter and the sort adapter.
 */
package com.calmebex.market.search.activity;

class RefreshListRunnable implements Runnable{
    final SearchListActivity searchActivity;

    RefreshListRunnable(SearchListActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void run() {
        // getBottom() is 0 until shortcutWordsLayout has been laid out, so posting this after
        // layout gives the real header height.
        searchActivity.contentAdapter.setHeaderHeight(searchActivity.shortcutWordsLayout.getBottom());
        searchActivity.contentAdapter.notifyDataSetChanged();
        searchActivity.sortAdapter.notifyDataSetChanged();
    }
}
