/*
 * Delayed task from notifySelection that passes the adapter's root filter to selectionListener,
 * and skips the call when no listener is set.
 */
package com.calmebex.market.search.fragment.list.filter;

class FilterSelectRunnable implements Runnable {
    final CategoryFragment.CategoryFilterAdapter adapter;

    FilterSelectRunnable(CategoryFragment.CategoryFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.filterData.selectionListener != null)
            adapter.filterData.selectionListener.onSelect(adapter.filterData.rootFilter);
    }
}
